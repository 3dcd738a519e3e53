/*
 * Builds the feed dialog parameters when it is constructed and opens the feed web dialog when it
 * is run.
 */
package fi.n88.studio;

import android.os.Bundle;

class FeedShareTask implements Runnable{

	final FacebookLogin facebookLogin;

	final Bundle params=new Bundle();

	FeedShareTask(FacebookLogin facebookLogin,String picture,String caption,String description){
		this.facebookLogin=facebookLogin;
		// The link is read once, here, so later changes to shareLink do not affect this task.
		params.putString("link",facebookLogin.shareLink);
		params.putString("picture",picture);
		params.putString("caption",caption);
		params.putString("description",description);
	}

	@Override
	public void run(){
		facebookLogin.showWebDialog("feed",params);
	}
}
