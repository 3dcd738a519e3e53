package fi.n88.studio;

/** Network events posted to the game, by Event type. */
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
