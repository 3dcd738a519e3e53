package fi.n88.studio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** libGDX asks native EGL, which Robolectric lacks, for OpenGL ES 2; a device's GL answers yes. */
@Implements(className="com.badlogic.gdx.backends.android.AndroidGraphics",isInAndroidSdk=false)
public class ShadowAndroidGraphics{
	@Implementation
	protected boolean checkGL20(){
		return true;
	}
}
