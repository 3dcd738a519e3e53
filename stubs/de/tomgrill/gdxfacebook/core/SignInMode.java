// Replacement for gdx-facebook's sign-in mode (gdx-facebook is not served).
package de.tomgrill.gdxfacebook.core;

public enum SignInMode{
	READ
}
