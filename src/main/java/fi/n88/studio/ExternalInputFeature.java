/*
 * Implements the game's external text input with a native edit field. show attaches the field to
 * the launcher's root layout, fills and focuses it, and raises the soft keyboard. The done action
 * and the back key both end in the inherited onImeBack.
 */
package fi.n88.studio;

import android.view.KeyEvent;
import android.view.inputmethod.*;
import android.widget.TextView;

import game.client.core.feature.ExternalInput;

/** Shows the field over the game view; on done, dismisses it as the back key does. */
class ExternalInputFeature extends InputDismissListener implements ExternalInput{

	ExternalInputFeature(AndroidLauncher launcher,InputField field,InputMethodManager imManager){
		super(launcher,field,imManager);
	}

	@Override
	public void show(final String text,final TextInputCallBack callback){
		// Views may only be touched from the UI thread, so all of the work is posted there.
		launcher.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// The field is added only when it has no parent, because adding a view that
				// already has a parent throws.
				if(field.getParent()==null){
					launcher.rootLayout.addView(field);
				}
				field.setText(text);
				// Places the cursor after the last character: text "abc" gives position 3.
				field.setSelection(text.length());
				field.setOnEditorActionListener(new TextView.OnEditorActionListener(){
					@Override
					public boolean onEditorAction(TextView view,int actionId,KeyEvent event){
						// Other IME actions return false and get the default handling.
						if(actionId!=EditorInfo.IME_ACTION_DONE){
							return false;
						}
						// The keyboard is hidden and the field removed before the callback, so the
						// game receives the final text after the overlay is gone.
						onImeBack();
						callback.onTextInput(field.getText().toString());
						return true;
					}
				});
				field.requestFocus();
				imManager.showSoftInput(field,InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
