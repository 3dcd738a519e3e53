/*
 * Drives AndroidLauncher under Robolectric and checks, through the GameClient it hosts, what the
 * launcher sets up: immersive landscape full screen, the SMS, dial, avatar-picking, billing and
 * text-input features registered in the game's configuration, and connectivity broadcasts turned
 * into game events. Each test gets a fresh activity from the field initializers and reaches the
 * launcher's features through game.configuration. Callbacks collect their results in got, so a
 * test can compare one list at its end.
 */
package fi.n88.studio;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.view.inputmethod.EditorInfo;

import game.client.GameClient;
import game.client.api.event.Event;
import game.client.core.feature.*;
import game.client.screen.LoadingState;

import java.io.ByteArrayInputStream;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest{
	ActivityController<AndroidLauncher> controller=Robolectric.buildActivity(AndroidLauncher.class);
	/**
	 * setup() runs the activity through create, start and resume; JUnit makes a new instance per
	 * test, so each test gets its own launcher and game.
	 */
	AndroidLauncher launcher=controller.setup().get();
	/**
	 * The cast holds only while the launcher hosts a GameClient; every test below reaches the
	 * features through that game's configuration.
	 */
	GameClient game=(GameClient)launcher.getApplicationListener();
	List<Object> got=new ArrayList<Object>();

	@Test
	public void startsTheGameFullScreen(){
		int immersive=SYSTEM_UI_FLAG_HIDE_NAVIGATION|SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		View decor=launcher.getWindow().getDecorView();
		// Masking with the two flags lets the launcher set other visibility bits without failing
		// the check.
		assertEquals(immersive,decor.getSystemUiVisibility()&immersive);
		assertTrue(launcher.rootLayout.getChildAt(0) instanceof android.opengl.GLSurfaceView);
		assertSame(launcher.rootLayout,shadowOf(launcher).getContentView());
		assertNotEquals(0,launcher.getWindow().getAttributes().flags&
		        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,launcher.getRequestedOrientation());
		// The launcher must return false for Back rather than claim the key.
		assertFalse(launcher.onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(0,KeyEvent.KEYCODE_BACK)));
		// Each of these feature types must have an implementation registered in the game's
		// configuration by the time setup ends.
		for(Class<?> feature:new Class<?>[]{SMSSender.class,PhoneCaller.class,
		        AvatarFilePicker.class,IAPPurchaser.class,ExternalInput.class}){
			assertNotNull(game.configuration.get(feature));
		}
		// The first line logged under the tag 1102Activity must report the device model.
		assertTrue(ShadowLog.getLogsForTag("1102Activity").get(0).msg.startsWith("Device model="));
		// Clearing the flags, then pausing and resuming, shows that resume sets immersive mode
		// again, not only create.
		decor.setSystemUiVisibility(0);
		controller.pause().resume();
		assertEquals(immersive,decor.getSystemUiVisibility()&immersive);
		controller.pause().stop().destroy();
	}

	@Test
	public void sendsSmsAndDials(){
		// getNextStartedActivity takes intents off the shadow's queue in order, so the second call
		// below sees the dial intent, not the SMS one.
		game.configuration.get(SMSSender.class).sendSMS("0912345678","NAP 100");
		Intent sms=shadowOf(launcher).getNextStartedActivity();
		// Action, data URI and body are joined so one assertion shows all three: smsto: plus the
		// number, and the message in the sms_body extra.
		assertEquals(Intent.ACTION_SENDTO+" smsto:0912345678 NAP 100",
		        sms.getAction()+" "+sms.getDataString()+" "+sms.getStringExtra("sms_body"));
		game.configuration.get(PhoneCaller.class).call("1900");
		Intent dial=shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL+" tel:1900",dial.getAction()+" "+dial.getDataString());
	}

	@Test
	public void picksAvatar(){
		// The callback turns the picked bytes back into text, so the registered bytes PNG show up
		// as the single entry "PNG".
		game.configuration.get(AvatarFilePicker.class).pickAvatar(image->got.add(new String(image)));
		ShadowActivity.IntentForResult pick=shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT+" image/*",
		        pick.intent.getAction()+" "+pick.intent.getType());
		Uri uri=Uri.parse("content://images/1");
		// The launcher reads the picked image through the content resolver, so the URI must be
		// registered before the result arrives.
		shadowOf(launcher.getContentResolver()).registerInputStream(uri,
		        new ByteArrayInputStream("PNG".getBytes()));
		// The canceled result comes first and must reach no callback; only the OK result carrying
		// the URI delivers bytes, leaving exactly one entry in got.
		shadowOf(launcher).receiveResult(pick.intent,Activity.RESULT_CANCELED,null);
		shadowOf(launcher).receiveResult(pick.intent,Activity.RESULT_OK,new Intent().setData(uri));
		assertEquals("[PNG]",got.toString());
	}

	@Test
	public void postsNetworkEvents(){
		// The replacement state records each event's type and draws nothing, so only event
		// delivery is observed.
		game.setState(new LoadingState(null,null,null){
			@Override
			public List<Event> processEvent(List<Event> events){
				for(Event event:events){
					got.add(event.type);
				}
				return events;
			}

			@Override
			public void render(){
			}
		});
		// Robolectric starts with an active network, so this first broadcast counts as connected;
		// idling the main looper runs the receiver.
		launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// With no active network, the next broadcast counts as lost.
		shadowOf(launcher.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// Broadcasts only queue events; none reaches the state until game.render() processes them.
		assertTrue(got.isEmpty());
		game.render();
		// The expected list is connected, lost, and one more lost by the render that follows the
		// pause.
		controller.pause();
		game.render();
		assertEquals(Arrays.asList(NetworkState.ISCONNECTED.getValue(),NetworkState.ISLOST.getValue(),
		        NetworkState.ISLOST.getValue()),got);
	}

	@Test
	public void takesTextInput(){
		ExternalInput input=game.configuration.get(ExternalInput.class);
		// show places an InputField holding the given text as the root layout's second child,
		// after the GL view.
		input.show("abc",text->got.add(text));
		InputField field=(InputField)launcher.rootLayout.getChildAt(1);
		assertEquals("abc",field.getText().toString());
		field.append("d");
		// Done hands the edited text to the callback and detaches the field.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("[abcd]",got.toString());
		assertNull(field.getParent());
		// Showing again reattaches the same field instance rather than a new one.
		input.show("x",text->got.add(text));
		assertSame(launcher.rootLayout,field.getParent());
		// Back before the IME closes the field without calling the callback, so got keeps its
		// single entry.
		field.onKeyPreIme(KeyEvent.KEYCODE_BACK,new KeyEvent(1,KeyEvent.KEYCODE_BACK));
		assertNull(field.getParent());
		assertEquals(1,got.size());
	}
}
