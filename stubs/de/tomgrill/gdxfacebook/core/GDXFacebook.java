// Replacement for gdx-facebook. Signing in is the Facebook service's part, which is not rebuilt: it
// answers cancel unless a test's own call to signInUser has signed a user in. A graph request is
// real: an HTTP GET to the Graph API with the signed-in user's token.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.*;

import java.net.*;

public class GDXFacebook{
	final GDXFacebookConfig config;
	GDXFacebookAccessToken accessToken;

	GDXFacebook(GDXFacebookConfig config){
		this.config=config;
	}

	/** Plays the user's part of the sign-in dialog. */
	public void signInUser(String token){
		accessToken=new GDXFacebookAccessToken(token);
	}

	/**
	 * Mode and permissions are ignored here, where gdx-facebook asks the user for them.
	 */
	public void signIn(SignInMode mode,Array<String> permissions,GDXFacebookCallback callback){
		if(accessToken==null){
			callback.onCancel();
		}
		else{
			callback.onSuccess(new SignInResult(accessToken));
		}
	}

	public void newGraphRequest(GDXFacebookGraphRequest request,GDXFacebookCallback callback){
		try{
			String url="https://graph.facebook.com/"+config.GRAPH_API_VERSION+"/"+request.node;
			if(request.useCurrentAccessToken&&accessToken!=null){
				url+="?access_token="+URLEncoder.encode(accessToken.getToken(),"UTF-8");
			}
			HttpURLConnection connection=(HttpURLConnection)new URL(url).openConnection();
			if(connection.getResponseCode()<400){
				callback.onSuccess(new JsonResult(StreamUtils.copyStreamToString(
				        connection.getInputStream(),4096,"UTF-8")));
			}
			else{
				callback.onError(new GDXFacebookError(StreamUtils.copyStreamToString(
				        connection.getErrorStream(),4096,"UTF-8")));
			}
		}
		catch(Exception e){
			callback.onFail(e);
		}
	}
}
