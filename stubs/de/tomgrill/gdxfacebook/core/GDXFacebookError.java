// Replacement for part of gdx-facebook, which is not served.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookError{
	private final String errorMessage;

	public GDXFacebookError(String errorMessage){
		this.errorMessage=errorMessage;
	}

	@Override
	public String toString(){
		return errorMessage;
	}
}
