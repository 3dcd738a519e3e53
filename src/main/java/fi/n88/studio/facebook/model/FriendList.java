/*
 * Wraps a JSON array of friends, reading each entry either as a raw string or as an object whose
 * id builds a Friend.
 */
package fi.n88.studio.facebook.model;

import org.json.*;

public class FriendList{
	final JSONArray friends;

	public FriendList(String json) throws JSONException{
		friends=new JSONArray(json);
	}

	public int length(){
		return friends.length();
	}

	public String getString(int index) throws JSONException{
		return friends.getString(index);
	}

	public Friend getFriend(int index) throws JSONException{
		// Throws JSONException when the entry is not an object or has no id.
		return new Friend(friends.getJSONObject(index).getString("id"));
	}
}
