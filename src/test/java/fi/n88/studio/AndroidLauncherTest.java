package fi.n88.studio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import game.client.GameClient;
import game.client.api.event.Event;
import game.client.core.feature.*;
import game.client.core.image.ImageDownloader;
import game.client.core.ui.screen.State;
import game.client.login.openid.OpenIDLogin;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest{
	ActivityController<AndroidLauncher> controller=Robolectric.buildActivity(AndroidLauncher.class);
	AndroidLauncher launcher=controller.setup().get();
	GameClient game=(GameClient)launcher.getApplicationListener();
	List<String> got=new ArrayList<String>();

	@Test
	public void startsTheGameFullScreen(){
		int immersive=View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		View decor=launcher.getWindow().getDecorView();
		assertEquals(immersive,decor.getSystemUiVisibility()&immersive);
		assertTrue(launcher.rootLayout.getChildAt(0) instanceof android.opengl.GLSurfaceView);
		assertSame(launcher.rootLayout,shadowOf(launcher).getContentView());
		assertNotEquals(0,launcher.getWindow().getAttributes().flags&
		        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,launcher.getRequestedOrientation());
		assertFalse(launcher.onKeyDown(KeyEvent.KEYCODE_BACK,
		        new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK)));
		for(Class<?> feature:new Class<?>[]{SMSSender.class,PhoneCaller.class,
		        AvatarFilePicker.class,IAPPurchaser.class,ExternalInput.class,OpenIDLogin.class,
		        ImageDownloader.class,game.client.api.NetworkInfoResolver.class,
		        game.client.api.ClientInfo.class}){
			assertNotNull(feature.getName(),game.configuration.get(feature));
		}
		assertTrue(ShadowLog.getLogsForTag("1102Activity").stream()
		        .anyMatch(l->l.msg.startsWith("Device model=")));
		decor.setSystemUiVisibility(0);
		controller.pause().resume();
		assertEquals(immersive,decor.getSystemUiVisibility()&immersive);
		controller.pause().stop().destroy();
	}

	@Test
	public void sendsSmsAndDials(){
		game.configuration.get(SMSSender.class).sendSMS("0912345678","NAP 100");
		Intent sms=shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO,sms.getAction());
		assertEquals("smsto:0912345678",sms.getDataString());
		assertEquals("NAP 100",sms.getStringExtra("sms_body"));
		game.configuration.get(PhoneCaller.class).call("1900");
		Intent dial=shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL,dial.getAction());
		assertEquals("tel:1900",dial.getDataString());
	}

	@Test
	public void picksAvatar(){
		AvatarFilePicker picker=game.configuration.get(AvatarFilePicker.class);
		picker.pickAvatar(image->got.add(new String(image)));
		ShadowActivity.IntentForResult pick=shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT,pick.intent.getAction());
		assertEquals("image/*",pick.intent.getType());
		Uri uri=Uri.parse("content://images/1");
		shadowOf(launcher.getContentResolver()).registerInputStream(uri,
		        new ByteArrayInputStream("PNG".getBytes()));
		shadowOf(launcher).receiveResult(pick.intent,Activity.RESULT_CANCELED,null);
		assertTrue(got.isEmpty());
		shadowOf(launcher).receiveResult(pick.intent,Activity.RESULT_OK,new Intent().setData(uri));
		assertEquals("[PNG]",got.toString());
	}

	@Test
	public void postsNetworkEvents(){
		game.setState((State)Proxy.newProxyInstance(State.class.getClassLoader(),
		        new Class<?>[]{State.class},(proxy,method,args)->{
			        if(method.getName().equals("processEvent")){
				        for(Event event:(List<Event>)args[0]){
					        got.add(""+event.type);
				        }
			        }
			        return method.getReturnType()==boolean.class ? false : null;
		        }));
		launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ConnectivityManager)launcher.getSystemService(ConnectivityManager.class))
		        .setActiveNetworkInfo(null);
		launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(got.isEmpty());
		game.render();
		assertEquals("["+NetworkState.ISCONNECTED.getValue()+", "+NetworkState.ISLOST.getValue()+"]",
		        got.toString());
		controller.pause();
		game.render();
		assertEquals(""+NetworkState.ISLOST.getValue(),got.get(2));
	}

	@Test
	public void takesTextInput(){
		ExternalInput input=game.configuration.get(ExternalInput.class);
		input.show("abc",text->got.add(text));
		InputField field=(InputField)launcher.rootLayout.getChildAt(1);
		assertEquals("abc",field.getText().toString());
		field.setText("abcd");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("[abcd]",got.toString());
		assertNull(field.getParent());
		input.show("x",text->got.add(text));
		assertSame(launcher.rootLayout,field.getParent());
		field.onKeyPreIme(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
		assertNull(field.getParent());
		assertEquals(1,got.size());
	}
}
