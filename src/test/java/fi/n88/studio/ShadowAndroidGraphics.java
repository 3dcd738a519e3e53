/*
 * Forces checkGL20 to true whenever Robolectric loads libGDX's AndroidGraphics, so the launcher's
 * graphics setup goes past that check.
 */
package fi.n88.studio;

import org.robolectric.annotation.*;

/** Answers libGDX's OpenGL ES 2 check as a device's EGL would: Robolectric has no EGL. */
@Implements(className="com.badlogic.gdx.backends.android.AndroidGraphics",isInAndroidSdk=false)
public class ShadowAndroidGraphics{
	@Implementation
	protected boolean checkGL20(){
		return true;
	}
}
