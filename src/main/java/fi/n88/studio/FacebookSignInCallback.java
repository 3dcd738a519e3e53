/*
 * Receives the outcome of the sign-in started by FacebookLogin.loginFacebook. On success it stores
 * the token on the shared FacebookLogin and chains into fetchProfile with the caller's callback,
 * so the caller hears back only after the profile request; error, cancel and failure each report
 * the same message through getException.
 */
package fi.n88.studio;

import de.tomgrill.gdxfacebook.core.GDXFacebookAccessToken;
import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.Result;
import de.tomgrill.gdxfacebook.core.SignInResult;

import game.client.login.openid.OpenIDLogin;

class FacebookSignInCallback implements GDXFacebookCallback{

	final FacebookLogin facebookLogin;

	final OpenIDLogin.FacebookAccessTokenCallBack callback;

	FacebookSignInCallback(FacebookLogin facebookLogin,OpenIDLogin.FacebookAccessTokenCallBack callback){
		this.facebookLogin=facebookLogin;
		this.callback=callback;
	}

	@Override
	public void onSuccess(Result result){
		// The cast is unchecked, so only a SignInResult may reach this callback.
		handleSignIn((SignInResult)result);
	}

	public void handleSignIn(SignInResult result){

		FacebookLogin.logger.info("FB SUCCES"+result);

		GDXFacebookAccessToken accessToken=result.getAccessToken();

		// Stored in the field that notifyLikeCallBack later uses for its page-like check.
		facebookLogin.accessToken=accessToken.getToken();

		facebookLogin.fetchProfile(callback);

	}

	@Override
	public void onError(GDXFacebookError error){
		FacebookLogin.logger.info("FB SINGING...."+error);
		callback.getException("Can not signin fb");

	}

	@Override
	public void onCancel(){
		FacebookLogin.logger.info("FB CANCEL");
		callback.getException("Can not signin fb");

	}

	@Override
	public void onFail(Throwable exception){
		FacebookLogin.logger.info("FB FAIL"+exception);
		callback.getException("Can not signin fb");

	}
}
