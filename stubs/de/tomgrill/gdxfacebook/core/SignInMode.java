// Replacement for part of gdx-facebook, which is not served.
package de.tomgrill.gdxfacebook.core;

public enum SignInMode{
	/**
	 * Only READ here; gdx-facebook also has PUBLISH.
	 */
	READ
}
