package fi.n88.studio;

import android.view.KeyEvent;
import android.view.inputmethod.*;
import android.widget.TextView;

import game.client.core.feature.ExternalInput;

class ExternalInputFeature implements ExternalInput{

	final AndroidLauncher launcher;

	final InputField field;

	final InputMethodManager imManager;

	final InputDismissListener dismissListener;

	ExternalInputFeature(AndroidLauncher launcher,InputField field,InputMethodManager imManager){
		this.launcher=launcher;
		this.field=field;
		this.imManager=imManager;
		dismissListener=new InputDismissListener(launcher,field,imManager);
	}

	@Override
	public void show(final String text,final TextInputCallBack callback){
		launcher.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				if(field.getParent()==null){
					launcher.rootLayout.addView(field);
				}
				field.setText(text);
				field.setSelection(text.length());
				field.setOnEditorActionListener(new TextView.OnEditorActionListener(){
					@Override
					public boolean onEditorAction(TextView view,int actionId,KeyEvent event){
						if(actionId!=EditorInfo.IME_ACTION_DONE){
							return false;
						}
						dismissListener.onImeBack();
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
