/*
 * Asks the platform to send a text; the Android version fills in a message for the user to send.
 */
package game.client.core.feature;

public interface SMSSender{
	void sendSMS(String phoneNumber,String content);
}
