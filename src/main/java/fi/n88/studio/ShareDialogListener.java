/*
 * Reads a Facebook web dialog result according to the action FacebookLogin recorded for that
 * dialog: a feed post sets a pending flag, and an app request with a request id calls the invite
 * callback with true.
 */
package fi.n88.studio;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.internal.WebDialog;

/** A posted feed is reported on the next resume, a sent request at once; cancel reports nothing. */
class ShareDialogListener implements WebDialog.OnCompleteListener{

	final FacebookLogin facebookLogin;

	ShareDialogListener(FacebookLogin facebookLogin){
		this.facebookLogin=facebookLogin;
	}

	@Override
	public void onComplete(Bundle values,FacebookException error){
		// Errors, a user cancel among them, and empty results return before any flag is set or
		// callback made.
		if(error!=null||values==null){
			return;
		}
		// The key that counts depends on the recorded action, post_id for feed and request for
		// apprequests; any other action is ignored.
		if("feed".equals(facebookLogin.dialogAction)&&values.getString("post_id")!=null){
			facebookLogin.sharePending=true;
		}
		else if("apprequests".equals(facebookLogin.dialogAction)&&
		        values.getString("request")!=null&&facebookLogin.inviteCallback!=null){
			facebookLogin.inviteCallback.doInvite(true);
		}
	}
}
