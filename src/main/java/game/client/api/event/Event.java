/*
 * Event that carries only an integer type, such as a network state code.
 */
package game.client.api.event;

public class Event{
	public final int type;

	public Event(int type){
		this.type=type;
	}
}
