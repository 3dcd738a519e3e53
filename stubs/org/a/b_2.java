// Replacement for the logger: writes each message to android.util.Log under the class's name.
package org.a;

import android.util.Log;

public class b_2{
	private final String tag;

	b_2(String tag){
		this.tag=tag;
	}

	public void c(String message){
		Log.d(tag,message);
	}
}
