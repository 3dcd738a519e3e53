/*
 * Asks the platform to let the user pick an avatar image, which comes back to the callback as
 * bytes.
 */
package game.client.core.feature;

public interface AvatarFilePicker{
	void pickAvatar(AvatarPickCallBack callback);

	interface AvatarPickCallBack{
		void onAvatarPicked(byte[] image);
	}
}
