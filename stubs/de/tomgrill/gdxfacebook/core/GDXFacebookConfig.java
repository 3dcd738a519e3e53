// Replacement for gdx-facebook's settings (gdx-facebook is not served).
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookConfig{
	public String APP_ID;
	public String PREF_FILENAME;
	public String GRAPH_API_VERSION;
}
