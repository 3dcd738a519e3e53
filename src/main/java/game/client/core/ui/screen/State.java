/*
 * Lifecycle of one game screen. When switched in, a state gets setStateContext and then onEnter.
 * It renders every frame, gets queued events through processEvent, and gets onLeave when replaced.
 */
package game.client.core.ui.screen;

import game.client.api.event.Event;

import java.util.List;

public interface State{
	String getStateId();

	void back();

	void setStateContext(StateContext stateContext);

	void onEnter(State previousState);

	void onResume();

	void render();

	void pause();

	void dispose();

	void onLeave();

	boolean isInited();

	List<Event> processEvent(List<Event> events);
}
