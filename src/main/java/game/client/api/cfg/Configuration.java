/*
 * Type-keyed store of shared services: values are stored and fetched by exact Class, and get
 * returns null for a type that was never put.
 */
package game.client.api.cfg;

import java.util.*;

public class Configuration{
	private final Map<Class<?>,Object> values=new HashMap<Class<?>,Object>();

	public <T> void put(Class<T> type,T value){
		values.put(type,value);
	}

	public <T> T get(Class<T> type){
		return type.cast(values.get(type));
	}
}
