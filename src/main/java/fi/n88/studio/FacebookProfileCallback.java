/*
 * Success handler for the profile request made after sign-in. It stores the profile id on the
 * shared FacebookLogin, then hands that object's access token to the game's callback.
 */
package fi.n88.studio;

import de.tomgrill.gdxfacebook.core.*;

import game.client.login.openid.OpenIDLogin;

/** Keeps the user's id from the "me" profile and answers with the token; fails as sign-in does. */
class FacebookProfileCallback extends FacebookSignInCallback{

	FacebookProfileCallback(FacebookLogin facebookLogin,
	        OpenIDLogin.FacebookAccessTokenCallBack callback){
		super(facebookLogin,callback);
	}

	@Override
	public void onSuccess(Result result){
		// A result that is not JSON, or has no id, goes to onFail, and the token callback is
		// skipped.
		try{
			facebookLogin.userId=((JsonResult)result).getJsonValue().getString("id");
		}
		catch(Exception e){
			onFail(e);
			return;
		}
		callback.getAccessToken(facebookLogin.accessToken);
	}
}
