/*
 * Gives a state the means to switch the game to another state.
 */
package game.client.core.ui.screen;

public interface StateContext{
	void setState(State state);
}
