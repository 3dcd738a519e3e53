// Stand-in for the Facebook SDK's web dialog: a plain dialog that holds the action, its parameters
// and the listener. Completing it is the user's part; a test plays it through the listener.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;

public class WebDialog extends Dialog{
	public interface OnCompleteListener{
		void onComplete(Bundle values,FacebookException error);
	}

	final String action;
	final Bundle parameters;
	OnCompleteListener onCompleteListener;

	WebDialog(Context context,String action,Bundle parameters){
		super(context);
		this.action=action;
		this.parameters=parameters;
	}

	public OnCompleteListener getOnCompleteListener(){
		return onCompleteListener;
	}

	public static class Builder{
		final WebDialog dialog;

		public Builder(Context context,String action,Bundle parameters){
			dialog=new WebDialog(context,action,parameters);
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
