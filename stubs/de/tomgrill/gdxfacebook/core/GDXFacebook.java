// Replacement for gdx-facebook. Signing in is the Facebook service's part, which is not rebuilt: it
// answers cancel unless a test's own call to signInUser has signed a user in. A graph request is
// real: an HTTP GET to the Graph API with the signed-in user's token.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.Array;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GDXFacebook{
	final GDXFacebookConfig config;
	GDXFacebookAccessToken accessToken;
	GDXFacebookAccessToken signedInUser;

	GDXFacebook(GDXFacebookConfig config){
		this.config=config;
	}

	/** Plays the user's part of the sign-in dialog. */
	public void signInUser(String token){
		signedInUser=new GDXFacebookAccessToken(token);
	}

	public void signIn(SignInMode mode,Array<String> permissions,GDXFacebookCallback callback){
		if(signedInUser==null){
			callback.onCancel();
			return;
		}
		accessToken=signedInUser;
		callback.onSuccess(new SignInResult(accessToken));
	}

	public void newGraphRequest(GDXFacebookGraphRequest request,GDXFacebookCallback callback){
		try{
			String url="https://graph.facebook.com/"+config.GRAPH_API_VERSION+"/"+request.node;
			if(request.useCurrentAccessToken&&accessToken!=null){
				url+="?access_token="+URLEncoder.encode(accessToken.getToken(),"UTF-8");
			}
			HttpURLConnection connection=(HttpURLConnection)new URL(url).openConnection();
			boolean ok=connection.getResponseCode()<400;
			InputStream in=ok ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body=new ByteArrayOutputStream();
			byte[] buffer=new byte[4096];
			for(int n;(n=in.read(buffer))>0;){
				body.write(buffer,0,n);
			}
			in.close();
			if(ok){
				callback.onSuccess(new JsonResult(body.toString("UTF-8")));
			}
			else{
				callback.onError(new GDXFacebookError(body.toString("UTF-8")));
			}
		}
		catch(Exception e){
			callback.onFail(e);
		}
	}
}
