/*
 * Asks the platform to call a number; the Android version only opens the dialer.
 */
package game.client.core.feature;

public interface PhoneCaller{
	void call(String phoneNumber);
}
