/*
 * Facebook friend reduced to the id string used to address app requests.
 */
package fi.n88.studio.facebook.model;

public class Friend{
	final String id;

	public Friend(String id){
		this.id=id;
	}

	public String getId(){
		return id;
	}
}
