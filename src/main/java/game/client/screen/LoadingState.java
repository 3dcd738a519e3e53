/*
 * Shows a loading screen: each render clears the screen and updates and draws the shared Stage
 * until the LoadingListener reports loaded. It then replaces itself with a one-off transition
 * state built inside render. That state adds a group to the Stage on enter, draws one frame and
 * hands over to nextState once it has a context. On leave it removes that group again. The Stage
 * is fetched from the Configuration on every use rather than kept in a field.
 */
package game.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import game.client.api.cfg.Configuration;
import game.client.api.event.Event;
import game.client.core.ui.screen.State;
import game.client.core.ui.screen.StateAbstract;
import game.client.core.ui.screen.StateContext;

import java.util.Collections;
import java.util.List;

public class LoadingState extends StateAbstract  {

	Configuration configuration;
	final State nextState;
	private final LoadingListener loadingListener;

	public LoadingState(Configuration configuration, State nextState, LoadingListener loadingListener){
		this.configuration = configuration;
		this.nextState = nextState;
		this.loadingListener = loadingListener;
	}

	@Override
	public String getStateId(){
		return "Loading";
	}

	@Override
	public void back() {
	}

	@Override
	public void setStateContext(StateContext stateContext) {
		this.stateContext = stateContext;
	}

	/**
	 * Must be set through setStateContext before render reaches the loaded branch, since it is
	 * dereferenced there without a null check.
	 */
	private StateContext stateContext;
	private boolean inited;


	@Override
	public void onEnter(State previousState) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void render() {
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		// A fresh empty group is made on each call and is only used if the transition state below
		// is created.
		Group group = new Group();
		if (loadingListener.isLoaded()){
			// Loading finished: switch to a transition state that hands over to the next state
			stateContext.setState(new StateAbstract() {
				private StateContext context;

				@Override
				public String getStateId() {
					return nextState.getStateId();
				}

				@Override
				public void back() {
				}

				@Override
				public void setStateContext(StateContext stateContext) {
					this.context = stateContext;
				}

				@Override
				public void onEnter(State previousState) {
					configuration.get(Stage.class).addActor(group);
				}

				@Override
				public void onResume() {
				}

				@Override
				public void render() {
					Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
					configuration.get(Stage.class).act();
					configuration.get(Stage.class).draw();
					// Without a context the transition keeps drawing each frame and never
					// switches, so the handover waits for setStateContext.
					if (context != null) {
						context.setState(nextState);
					}
				}

				@Override
				public void pause() {
				}

				@Override
				public void dispose() {
				}

				@Override
				public void onLeave() {
					// Takes the group added in onEnter back off the shared Stage, so it does not
					// stay there after nextState takes over.
					group.remove();
				}

				@Override
				public boolean isInited() {
					return true;
				}

				@Override
				public List<Event> processEvent(List<Event> events) {
					return Collections.emptyList();
				}
			});
		} else {
			// Still loading: the Stage is updated and drawn so its actors keep animating.
			configuration.get(Stage.class).act();
			configuration.get(Stage.class).draw();
		}
	}
    @Override
	public void pause() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void onLeave() {
	}

	@Override
	public boolean isInited() {
		return this.inited;
	}

 	@Override
	public List<Event> processEvent(List<Event> events) {
		return Collections.emptyList();
	}
}
