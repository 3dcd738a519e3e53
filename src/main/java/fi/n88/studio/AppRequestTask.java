/*
 * Runnable that fetches the invitable friends for the current access token and opens an
 * app-request web dialog addressed to all of them, with the message as text and the source as the
 * request data.
 */
package fi.n88.studio;

import android.os.Bundle;

import fi.n88.studio.facebook.model.Friend;

import java.util.List;

class AppRequestTask implements Runnable{

	final FacebookLogin facebookLogin;

	final String source;

	final int limit;

	final List<Long> exceptIds;

	final String message;

	AppRequestTask(FacebookLogin facebookLogin,String source,int limit,List<Long> exceptIds,
	        String message){
		this.facebookLogin=facebookLogin;
		this.source=source;
		this.limit=limit;
		this.exceptIds=exceptIds;
		this.message=message;
	}

	@Override
	public void run(){
		StringBuilder to=new StringBuilder();
		for(Friend friend:facebookLogin.fetchInvitableFriends(facebookLogin.accessToken,limit,
		        exceptIds)){
			// Builds a comma-separated id list, adding a separator only once something is written:
			// ids 7 and 9 give "7,9", and no friends give an empty string.
			to.append(to.length()==0 ? "" : ",").append(friend.getId());
		}
		Bundle params=new Bundle();
		params.putString("message",message);
		params.putString("to",to.toString());
		params.putString("data",source);
		facebookLogin.showWebDialog("apprequests",params);
	}
}
