// Replacement for part of gdx-facebook, which is not served.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookAccessToken{
	private final String token;

	public GDXFacebookAccessToken(String token){
		this.token=token;
	}

	public String getToken(){
		return token;
	}
}
