// Replacement for part of gdx-facebook, which is not served.
package de.tomgrill.gdxfacebook.core;

public class SignInResult extends Result{
	private final GDXFacebookAccessToken accessToken;

	public SignInResult(GDXFacebookAccessToken accessToken){
		this.accessToken=accessToken;
	}

	public GDXFacebookAccessToken getAccessToken(){
		return accessToken;
	}
}
