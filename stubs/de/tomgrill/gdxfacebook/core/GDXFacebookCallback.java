// Replacement for part of gdx-facebook, which is not served.
package de.tomgrill.gdxfacebook.core;

public interface GDXFacebookCallback{
	void onSuccess(Result result);

	void onError(GDXFacebookError error);

	void onCancel();

	void onFail(Throwable exception);
}
