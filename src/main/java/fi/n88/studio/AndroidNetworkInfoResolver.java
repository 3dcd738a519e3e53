/*
 * Answers the game client's network check from Android's connectivity service, using the launcher
 * activity as the context for the service lookup.
 */
package fi.n88.studio;

import android.content.Context;
import android.net.*;

import game.client.api.NetworkInfoResolver;

class AndroidNetworkInfoResolver implements NetworkInfoResolver{

	final AndroidLauncher launcher;

	AndroidNetworkInfoResolver(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public boolean isNetworkAvailable(){
		NetworkInfo info=((ConnectivityManager)launcher.getSystemService(
		        Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable instead of failing.
		return info!=null&&info.isConnected();
	}
}
