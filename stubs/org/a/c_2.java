// Replacement for the logger factory: gives a logger that writes to android.util.Log.
package org.a;

public class c_2{
	public static b_2 a(Class<?> type){
		return new b_2(type.getSimpleName());
	}
}
