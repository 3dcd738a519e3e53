/*
 * Declares a single boolean query through which an implementer reports whether its loading has
 * finished.
 */
package game.client.screen;

public interface LoadingListener{
	boolean isLoaded();
}
