/*
 * Social login and Facebook actions the game asks of the platform: sign-in with or without an
 * existing token, token checks, like, share, vote and friend invites. Each asynchronous action
 * reports through its own callback interface with a boolean result. Sign-in instead returns either
 * the access token or an error message.
 */
package game.client.login.openid;

import java.util.List;

public interface OpenIDLogin{
	void install();

	void loginGoogle();

	void loginFacebook(FacebookAccessTokenCallBack callback);

	void loginFacebook(String token,FacebookAccessTokenCallBack callback);

	boolean checkValidToken(String facebookToken);

	String checkFbAccessToken();

	void like(String source,FacebookLikeCallBack facebookCallBack,String app_link_url);

	boolean isLike(String token,String likeSource);

	void share(FacebookShareCallBack callback,String url,String picture,String caption,
	        String description);

	void vote(VoteCallBack callback);

	void invite(FacebookInviteCallBack inviteCallBack,String source,String message,List<Long> ids,
	        int facebookLimit);

	interface FacebookAccessTokenCallBack{
		void getAccessToken(String accessToken);

		void getException(String message);
	}

	interface FacebookLikeCallBack{
		void doLike(boolean liked);
	}

	interface FacebookShareCallBack{
		void doShare(boolean shared);
	}

	interface VoteCallBack{
		void doVote(boolean voted);
	}

	interface FacebookInviteCallBack{
		void doInvite(boolean invited);
	}
}
