/*
 * Builds a GameClient with most collaborators null and libGDX's GL, graphics and application
 * replaced by reflective proxies, then renders frame by frame. The game must stay in its loading
 * state, drawing the stage, until the asset manager finishes an asset that takes two updates, then
 * hand over to its main state. A counting actor and the stage's actor count show what each frame
 * did, and the final state must be a class nested in GameClient.
 */
package game.client;

import static org.junit.Assert.*;

import com.badlogic.gdx.*;
import com.badlogic.gdx.assets.*;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.utils.*;

import fi.n88.studio.FacebookLogin;
import game.client.api.queue.LockBasedEventQueue;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameClientTest{
	int draws;

	/** Answers as a device would: every shader compiles. */
	<T> T fake(Class<T> type){
		// Every call on the proxy succeeds: it writes 1, which is GL_TRUE, into the first slot of
		// any IntBuffer argument, so compile and link status queries pass, and it returns 1 for
		// int, 0 for float, false, an empty string, Gdx.gl for GL20, or else null.
		return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(),new Class<?>[]{type},
		        (proxy,method,args)->{
			        for(Object arg:args==null ? new Object[0] : args){
				        if(arg instanceof IntBuffer){
					        ((IntBuffer)arg).put(0,1);
				        }
			        }
			        Class<?> r=method.getReturnType();
			        return r==int.class ? 1 : r==float.class ? 0f : r==boolean.class ? false
			                : r==String.class ? "" : r==GL20.class ? Gdx.gl : null;
		        }));
	}

	@Test
	public void loadsThenHandsOverToTheGame(){
		Gdx.gl=Gdx.gl20=fake(GL20.class);
		Gdx.graphics=fake(Graphics.class);
		Gdx.app=fake(Application.class);
		// Loads libGDX's native library, which the buffers and batch made in create() call into.
		GdxNativesLoader.load();
		GameClient game=new GameClient(null,null,null,null,null,new LockBasedEventQueue(),null,
		        null,new FacebookLogin(),null,null,null,null,null,null);
		game.create();
		Stage stage=game.configuration.get(Stage.class);
		stage.addActor(new Actor(){
			@Override
			public void draw(Batch batch,float parentAlpha){
				draws++;
			}
		});
		// One asset that takes two updates to load
		game.configuration.get(AssetManager.class).setLoader(Object.class,
		        new SynchronousAssetLoader<Object,AssetLoaderParameters<Object>>(name->null){
			        @Override
			        public Object load(AssetManager m,String name,FileHandle f,
			                AssetLoaderParameters<Object> p){
				        return name;
			        }

			        @Override
			        public Array<AssetDescriptor> getDependencies(String name,FileHandle f,
			                AssetLoaderParameters<Object> p){
				        return new Array<AssetDescriptor>();
			        }
		        });
		game.configuration.get(AssetManager.class).load("level",Object.class);
		game.render();
		// The first frame draws the stage once while the asset is still loading.
		assertEquals("1 Loading",draws+" "+game.state.getStateId());
		game.render();
		// The second frame finishes the asset and switches to the main state, which leaves two
		// actors on the stage.
		assertEquals("2 Main",stage.getActors().size+" "+game.state.getStateId());
		game.render();
		game.render();
		assertEquals(3,draws);
		assertEquals(1,stage.getActors().size);
		// After two more frames the counting actor has drawn three times and one actor remains.
		assertSame(GameClient.class,game.state.getClass().getEnclosingClass());
	}
}
