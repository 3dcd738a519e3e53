/*
 * Platform check of whether a network connection is up right now, answered fresh on each call.
 */
package game.client.api;

public interface NetworkInfoResolver{
	boolean isNetworkAvailable();
}
