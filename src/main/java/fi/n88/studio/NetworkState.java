/*
 * Network states paired with the numeric codes posted to the game as event types.
 */
package fi.n88.studio;

enum NetworkState{
	ISCONNECTED(1),ISLOST(2);

	private final int value;

	NetworkState(int value){
		this.value=value;
	}

	int getValue(){
		return value;
	}
}
