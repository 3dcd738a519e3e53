/*
 * Constants for the Facebook setup: the app id and the name of the preferences file that holds the
 * Facebook session.
 */
package game.client.core.connector;

public class ServerConfig{
	/** The Facebook app id, in Base64. */
	public static final String APP_FB_ID="WU9VUl9GQUNFQk9PS19BUFBfSUQ=";

	public static final String PREF_FILENAME="fb_session";
}
