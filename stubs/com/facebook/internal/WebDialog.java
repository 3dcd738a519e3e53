// Stand-in for the Facebook SDK's web dialog: a plain dialog that holds its listener. Completing
// it is the user's part, which a test plays through that listener.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;

public class WebDialog extends Dialog{
	public interface OnCompleteListener{
		void onComplete(Bundle values,FacebookException error);
	}

	OnCompleteListener onCompleteListener;

	WebDialog(Context context){
		super(context);
	}

	public OnCompleteListener getOnCompleteListener(){
		return onCompleteListener;
	}

	public static class Builder{
		final WebDialog dialog;

		public Builder(Context context,String action,Bundle parameters){
			// Action and parameters are ignored here, unlike the SDK's builder, which loads the
			// dialog's page from them.
			dialog=new WebDialog(context);
		}

		public Builder setOnCompleteListener(OnCompleteListener listener){
			dialog.onCompleteListener=listener;
			return this;
		}

		public WebDialog build(){
			return dialog;
		}
	}
}
