/*
 * Supplies Android-backed features for the game client: device info, SMS and dial intents, an
 * avatar picker, immersive-mode upkeep and network events. The avatar picker keeps its callback in
 * a field and starts an activity. The launcher must then pass its activity result to
 * handleActivityResult, which reads the chosen image and calls that callback. buildDeviceInfo must
 * run before logDebugInfo, which prints the stored deviceInfo.
 */
package fi.n88.studio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.utils.StreamUtils;

import game.client.GameClient;
import game.client.api.event.Event;
import game.client.core.feature.*;

import java.io.InputStream;

class PlatformHelper implements View.OnSystemUiVisibilityChangeListener{

	/**
	 * Request code that picks out the avatar picker's result from other activity results.
	 */
	static final int AVATAR_REQUEST_CODE=1001;

	final AndroidLauncher launcher;

	DeviceInfo deviceInfo;

	/**
	 * Callback of the latest pick; each new pick replaces it.
	 */
	AvatarFilePicker.AvatarPickCallBack avatarCallback;

	PlatformHelper(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	DeviceInfo buildDeviceInfo(){
		deviceInfo=new DeviceInfo();
		deviceInfo.model=Build.MODEL;
		deviceInfo.androidVersion=Build.VERSION.RELEASE;
		// If the package lookup fails, appVersion stays null and prints as "null".
		try{
			deviceInfo.appVersion=launcher.getPackageManager()
			        .getPackageInfo(launcher.getPackageName(),0).versionName;
		}
		catch(Exception e){
		}
		return deviceInfo;
	}

	SMSSender createSmsSender(){
		return new SMSSender(){
			@Override
			public void sendSMS(String phoneNumber,String content){
				// The smsto: URI opens a messaging app addressed to the number with the body
				// filled in, and the user still sends it.
				Intent intent=new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+phoneNumber));
				intent.putExtra("sms_body",content);
				launcher.startActivity(intent);
			}
		};
	}

	PhoneCaller createPhoneCaller(){
		return new PhoneCaller(){
			@Override
			public void call(String phoneNumber){
				// ACTION_DIAL only fills in the dialer; the user places the call.
				launcher.startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNumber)));
			}
		};
	}

	AvatarFilePicker createAvatarPicker(){
		return new AvatarFilePicker(){
			@Override
			public void pickAvatar(AvatarPickCallBack callback){
				avatarCallback=callback;
				Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
				// Any image type may be chosen.
				intent.setType("image/*");
				launcher.startActivityForResult(intent,AVATAR_REQUEST_CODE);
			}
		};
	}

	void handleActivityResult(int requestCode,int resultCode,Intent data){
		// Ignores other request codes, a cancelled pick, an empty result and a missing callback.
		if(requestCode!=AVATAR_REQUEST_CODE||resultCode!=Activity.RESULT_OK||data==null||
		        avatarCallback==null){
			return;
		}
		try{
			InputStream in=launcher.getContentResolver().openInputStream(data.getData());
			// The whole image is read into memory and handed to the callback as bytes.
			avatarCallback.onAvatarPicked(StreamUtils.copyStreamToByteArray(in));
			in.close();
		}
		catch(Exception e){
			Log.e("1102Activity","Can not read avatar",e);
		}
	}

	void logDebugInfo(){
		// Prints "Device null" if buildDeviceInfo has not run.
		Log.d("1102Activity","Device "+deviceInfo);
	}

	void restoreImmersiveMode(){
		// Calls the launcher's focus handler as if focus had been gained, so it runs again.
		launcher.onWindowFocusChanged(true);
	}

	void registerUiVisibilityListener(){
		launcher.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
	}

	/** Hides the bars again whenever the system shows them. */
	@Override
	public void onSystemUiVisibilityChange(int visibility){
		// A cleared fullscreen flag means the system bars are showing, for example after a swipe
		// from the screen edge.
		if((visibility&View.SYSTEM_UI_FLAG_FULLSCREEN)==0){
			restoreImmersiveMode();
		}
	}

	void onResume(){
		restoreImmersiveMode();
	}

	void postNetworkEvent(int value){
		((GameClient)launcher.getApplicationListener()).postEvent(new Event(value));
	}
}
