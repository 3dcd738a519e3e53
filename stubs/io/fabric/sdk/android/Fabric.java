// Stand-in for the crash-reporting kit's entry point: a crash-reporting service is not rebuilt
// here, so it starts nothing and records nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric{
	/**
	 * Empty body, unlike the real Fabric.with, which sets up Fabric and starts each kit passed.
	 */
	public static void with(Context context,Object... kits){
	}
}
