/*
 * EditText that tells one registered listener when the back key is released while the soft
 * keyboard is up, so the overlay field can be removed.
 */
package fi.n88.studio;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

class InputField extends EditText{

	interface OnEditTextImeBackListener{
		void onImeBack();
	}

	private OnEditTextImeBackListener imeBackListener;

	InputField(Context context){
		super(context);
	}

	void setOnEditTextImeBackListener(OnEditTextImeBackListener listener){
		imeBackListener=listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode,KeyEvent event){
		// Only the key-up of back triggers it, so one press calls the listener once; the event
		// still goes on to the default handling afterwards.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP&&
		        imeBackListener!=null){
			imeBackListener.onImeBack();
		}
		return super.onKeyPreIme(keyCode,event);
	}
}
