/*
 * Shows platform text input filled with the given text and passes the entered text to the
 * callback.
 */
package game.client.core.feature;

public interface ExternalInput{
	void show(String text,TextInputCallBack callback);

	interface TextInputCallBack{
		void onTextInput(String text);
	}
}
