// Replacement for gdx-facebook's error: the Graph API's error answer.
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
