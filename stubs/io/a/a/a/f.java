// Stand-in for the crash-reporting kit's entry point: a crash-reporting service is not rebuilt
// here, so it starts nothing and records nothing.
package io.a.a.a;

import android.content.Context;

public class f{
	public static void a(Context context,Object... kits){
	}
}
