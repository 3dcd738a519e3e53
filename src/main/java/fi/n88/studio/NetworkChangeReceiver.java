/*
 * On each connectivity broadcast, reads the current network state and posts it to the game as a
 * numeric event: 1 when connected, 2 when lost.
 */
package fi.n88.studio;

import android.content.*;

class NetworkChangeReceiver extends BroadcastReceiver{

	final AndroidLauncher launcher;

	NetworkChangeReceiver(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public void onReceive(Context context,Intent intent){
		// The intent's own content is ignored, and the state is read fresh from the connectivity
		// service.
		NetworkState state=new AndroidNetworkInfoResolver(launcher).isNetworkAvailable()
		        ? NetworkState.ISCONNECTED : NetworkState.ISLOST;
		launcher.gameManager.postNetworkEvent(state.getValue());
	}
}
