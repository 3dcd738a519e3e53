/*
 * Dismisses the native input field by hiding the soft keyboard for the field's window and
 * detaching the field from the launcher's root layout; ExternalInputFeature builds on it.
 */
package fi.n88.studio;

import android.view.inputmethod.InputMethodManager;

class InputDismissListener implements InputField.OnEditTextImeBackListener{

	final AndroidLauncher launcher;

	final InputField field;

	final InputMethodManager imManager;

	InputDismissListener(AndroidLauncher launcher,InputField field,InputMethodManager imManager){
		this.launcher=launcher;
		this.field=field;
		this.imManager=imManager;
	}

	@Override
	public void onImeBack(){
		// The keyboard is hidden first, while the field is still attached and has a window token.
		imManager.hideSoftInputFromWindow(field.getWindowToken(),0);
		launcher.rootLayout.removeView(field);
	}
}
