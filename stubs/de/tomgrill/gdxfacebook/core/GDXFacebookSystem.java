// Replacement for gdx-facebook's installer (gdx-facebook is not served).
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookSystem{
	public static GDXFacebook install(GDXFacebookConfig config){
		return new GDXFacebook(config);
	}
}
