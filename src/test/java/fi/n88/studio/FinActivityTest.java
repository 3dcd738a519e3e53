/*
 * Checks that creating FinActivity shows the goodbye toast, finishes and calls System.exit(0); a
 * security manager records the exit code and throws, which keeps the test JVM alive.
 */
package fi.n88.studio;

import static org.junit.Assert.*;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinActivityTest{
	@Test
	public void saysGoodbyeAndExits(){
		// Starts at -1, so the check fails if exit is never called.
		final int[] status={-1};
		ActivityController<FinActivity> controller=Robolectric.buildActivity(FinActivity.class);
		// checkPermission allows everything, including the later reset of the manager; only exit
		// is trapped.
		System.setSecurityManager(new SecurityManager(){
			@Override
			public void checkPermission(Permission permission){
			}

			@Override
			public void checkExit(int code){
				status[0]=code;
				throw new SecurityException();
			}
		});
		try{
			controller.create();
		}
		catch(SecurityException trappedExit){
		}
		// Removing the manager lets later tests exit and run normally.
		System.setSecurityManager(null);
		assertEquals(0,status[0]);
		assertTrue(controller.get().isFinishing());
		assertEquals("Thoát ứng dụng ...",ShadowToast.getTextOfLatestToast());
	}
}
