/*
 * Base class for states; it adds nothing, so subclasses implement every State method.
 */
package game.client.core.ui.screen;

public abstract class StateAbstract implements State{
}
