// Replacement for part of gdx-facebook, which is not served.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookGraphRequest{
	String node;
	boolean useCurrentAccessToken;

	public void setNode(String node){
		this.node=node;
	}

	public void useCurrentAccessToken(){
		useCurrentAccessToken=true;
	}
}
