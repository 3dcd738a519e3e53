/*
 * Queue that any thread may post events to, while the render loop takes them all at once; a single
 * lock guards the list.
 */
package game.client.api.queue;

import game.client.api.event.Event;

import java.util.*;
import java.util.concurrent.locks.ReentrantLock;

public class LockBasedEventQueue{
	private final ReentrantLock lock=new ReentrantLock();
	private List<Event> events=new ArrayList<Event>();

	public void post(Event event){
		lock.lock();
		try{
			events.add(event);
		}
		finally{
			lock.unlock();
		}
	}

	/** Takes all queued events, oldest first; a frame with none allocates nothing. */
	public List<Event> poll(){
		lock.lock();
		try{
			if(events.isEmpty()){
				return Collections.emptyList();
			}
			// Hands over the list itself and starts a new one, so nothing is copied and later
			// posts go to the new list.
			List<Event> polled=events;
			events=new ArrayList<Event>();
			return polled;
		}
		finally{
			lock.unlock();
		}
	}
}
