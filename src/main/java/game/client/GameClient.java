/*
 * Root libGDX listener of the game. The constructor puts every platform service into a
 * Configuration keyed by type. create installs login, adds a Stage and an AssetManager, and enters
 * a loading state that leads into a main state drawing the stage. Each frame drains the shared
 * event queue, hands any events to the current state and then renders it. Other threads reach the
 * game only through postEvent, which queues events for the next frame; setState is also the
 * StateContext that states use to move on.
 */
package game.client;

import com.badlogic.gdx.*;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;

import game.client.api.*;
import game.client.api.cfg.Configuration;
import game.client.api.event.Event;
import game.client.api.queue.LockBasedEventQueue;
import game.client.api.serializer.GameClientSerializerDefault;
import game.client.core.feature.*;
import game.client.core.image.ImageDownloader;
import game.client.core.ui.screen.*;
import game.client.login.openid.OpenIDLogin;
import game.client.screen.*;

import java.util.*;

public class GameClient implements ApplicationListener,StateContext{
	/**
	 * Registry shared with the states; a value is found only under the exact class it was stored
	 * under.
	 */
	public final Configuration configuration=new Configuration();
	/**
	 * Null until create runs, which is why the lifecycle methods check it.
	 */
	State state;

	public GameClient(CurrencyFormatterDefault currencyFormatter,
	        GameClientSerializerDefault serializer,
	        HttpClientMetaDataResolverDefault metaDataResolver,
	        NetworkInfoResolver networkInfoResolver,ClientInfo clientInfo,
	        LockBasedEventQueue eventQueue,ConnectorNetty connector,ImageDownloader imageDownloader,
	        OpenIDLogin openIDLogin,SMSSender smsSender,PhoneCaller phoneCaller,
	        AvatarFilePicker avatarFilePicker,IAPPurchaser purchaser,
	        AvatarUploaderDefault avatarUploader,ExternalInput externalInput){
		// Each service is stored under its declared type, and lookups must use that same type, not
		// a subtype.
		configuration.put(CurrencyFormatterDefault.class,currencyFormatter);
		configuration.put(GameClientSerializerDefault.class,serializer);
		configuration.put(HttpClientMetaDataResolverDefault.class,metaDataResolver);
		configuration.put(NetworkInfoResolver.class,networkInfoResolver);
		configuration.put(ClientInfo.class,clientInfo);
		configuration.put(LockBasedEventQueue.class,eventQueue);
		configuration.put(ConnectorNetty.class,connector);
		configuration.put(ImageDownloader.class,imageDownloader);
		configuration.put(OpenIDLogin.class,openIDLogin);
		configuration.put(SMSSender.class,smsSender);
		configuration.put(PhoneCaller.class,phoneCaller);
		configuration.put(AvatarFilePicker.class,avatarFilePicker);
		configuration.put(IAPPurchaser.class,purchaser);
		configuration.put(AvatarUploaderDefault.class,avatarUploader);
		configuration.put(ExternalInput.class,externalInput);
	}

	@Override
	public void create(){
		// Login is installed before any state exists.
		configuration.get(OpenIDLogin.class).install();
		final Stage stage=new Stage();
		final AssetManager assetManager=new AssetManager();
		// Stored so that states can fetch this same stage and asset manager through the
		// configuration.
		configuration.put(Stage.class,stage);
		configuration.put(AssetManager.class,assetManager);
		// Main state: it clears the screen and draws the stage each frame, and its other hooks do
		// nothing.
		State mainState=new StateAbstract(){
			@Override
			public String getStateId(){
				return "Main";
			}

			@Override
			public void back(){
			}

			@Override
			public void setStateContext(StateContext stateContext){
			}

			@Override
			public void onEnter(State previousState){
			}

			@Override
			public void onResume(){
			}

			@Override
			public void render(){
				Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
				stage.act();
				stage.draw();
			}

			@Override
			public void pause(){
			}

			@Override
			public void dispose(){
			}

			@Override
			public void onLeave(){
			}

			@Override
			public boolean isInited(){
				return true;
			}

			@Override
			public List<Event> processEvent(List<Event> events){
				// Takes the events and returns no follow-up events.
				return Collections.emptyList();
			}
		};
		// The loading state is given the main state to enter next; its listener reports loaded
		// once the asset manager finishes, and each check loads a bit more.
		setState(new LoadingState(configuration,mainState,new LoadingListener(){
			@Override
			public boolean isLoaded(){
				return assetManager.update();
			}
		}));
	}

	@Override
	public void render(){
		// Takes everything posted since the last frame in one locked swap, so events from other
		// threads are handled on the render thread.
		List<Event> events=configuration.get(LockBasedEventQueue.class).poll();
		if(!events.isEmpty()){
			state.processEvent(events);
		}
		state.render();
	}

	@Override
	public void resize(int width,int height){
		// Passing true centres the camera on the new size.
		configuration.get(Stage.class).getViewport().update(width,height,true);
	}

	@Override
	public void pause(){
		// The GL thread may pause or resume before create
		if(state!=null){
			state.pause();
		}
	}

	@Override
	public void resume(){
		if(state!=null){
			state.onResume();
		}
	}

	@Override
	public void dispose(){
		if(state!=null){
			state.dispose();
		}
	}

	@Override
	public void setState(State next){
		// The old state leaves before the new one is set up and entered; the field changes last,
		// so during onEnter it still refers to the old state.
		State old=state;
		if(old!=null){
			old.onLeave();
		}
		next.setStateContext(this);
		// onEnter gets the previous state, or null on the first switch.
		next.onEnter(old);
		state=next;
	}

	public void postEvent(Event event){
		// The queue takes its lock on post, so any thread may call this; the event is handled on
		// the next frame.
		configuration.get(LockBasedEventQueue.class).post(event);
	}
}
