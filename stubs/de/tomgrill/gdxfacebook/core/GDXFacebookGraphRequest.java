// Replacement for gdx-facebook's graph request (gdx-facebook is not served).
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
