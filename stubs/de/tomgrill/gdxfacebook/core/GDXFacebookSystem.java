// Replacement for part of gdx-facebook, which is not served.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookSystem{
	public static GDXFacebook install(GDXFacebookConfig config){
		return new GDXFacebook(config);
	}
}
