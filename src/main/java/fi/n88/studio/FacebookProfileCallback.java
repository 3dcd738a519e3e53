package fi.n88.studio;

import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.JsonResult;
import de.tomgrill.gdxfacebook.core.Result;

import game.client.login.openid.OpenIDLogin;

class FacebookProfileCallback implements GDXFacebookCallback{

	final FacebookLogin facebookLogin;

	final OpenIDLogin.FacebookAccessTokenCallBack callback;

	FacebookProfileCallback(FacebookLogin facebookLogin,
	        OpenIDLogin.FacebookAccessTokenCallBack callback){
		this.facebookLogin=facebookLogin;
		this.callback=callback;
	}

	@Override
	public void onSuccess(Result result){
		try{
			facebookLogin.pageId=((JsonResult)result).getJsonValue().getString("id");
		}
		catch(Exception e){
			onFail(e);
			return;
		}
		callback.getAccessToken(facebookLogin.accessToken);
	}

	@Override
	public void onError(GDXFacebookError error){
		FacebookLogin.logger.c("FB PROFILE ERROR"+error);
		callback.getException("Can not signin fb");
	}

	@Override
	public void onCancel(){
		callback.getException("Can not signin fb");
	}

	@Override
	public void onFail(Throwable exception){
		FacebookLogin.logger.c("FB PROFILE FAIL"+exception);
		callback.getException("Can not signin fb");
	}
}
