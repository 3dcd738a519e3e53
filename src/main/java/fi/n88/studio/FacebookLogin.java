/*
 * Implements the game's OpenID login interface on Android using gdx-facebook, Graph API calls over
 * HttpUtil and view intents. install must run first, since loginFacebook and fetchProfile use the
 * gdxFacebook object it creates; sign-in then continues in FacebookSignInCallback, which stores
 * accessToken and fetches the profile. Like, share and vote follow a pending-callback pattern:
 * each call stores its callback, like and vote open an outside screen, and when the activity
 * resumes the matching notify method reports once and clears the callback and flag. Only the like
 * is checked against the Graph API before it is reported.
 */
package fi.n88.studio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.utils.Array;
import com.facebook.internal.WebDialog;

import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookConfig;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;
import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;
import de.tomgrill.gdxfacebook.core.SignInMode;

import fi.n88.studio.billing.Decoder;
import fi.n88.studio.facebook.model.Friend;
import fi.n88.studio.facebook.model.FriendList;
import fi.n88.studio.facebook.net.HttpUtil;

import game.client.core.connector.ServerConfig;
import game.client.login.openid.OpenIDLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.json.JSONObject;

public class FacebookLogin implements OpenIDLogin{

	/** Logger. */
	final static Logger logger=LoggerFactory.getLogger(FacebookLogin.class);

	/**
	 * The activity is needed by every method that starts intents, posts to the UI thread or shows
	 * toasts; the no-argument constructor leaves it null.
	 */
	public FacebookLogin(Activity activity){
		this.activity=activity;
	}

	public FacebookLogin(){
	}

	/** Vote callback (the callback object will be persisted by this). */
	VoteCallBack voteCallback;

	/** Access token. */
	String accessToken="";

	/** User identifier. */
	String userId="";

	/**
	 * Set by share to the URL being shared.
	 */
	String shareLink="";

	/**
	 * Identifier of the page to like.
	 */
	private String likePageId;

	/** Whether a vote callback is pending. */
	public boolean votePending;

	/**
	 * Null until install succeeds.
	 */
	GDXFacebook gdxFacebook;

	/** Current activity. */
	Activity activity;

	/** Figure out if this is pending. */
	public boolean likePending;

	private FacebookLikeCallBack likeCallback;

	/** Share callback function to be applied when notified. */
	FacebookShareCallBack shareCallback;

	/** Whether a share callback is pending. */
	public boolean sharePending;

	/** Invitation callback function to be applied when notified. */
	FacebookInviteCallBack inviteCallback;

	/** Dialog window. */
	WebDialog webDialog=null;

	/** Action to perform in the dialog. */
	String dialogAction=null;

	/** Bundle of parameter to push to facebook by the dialog. */
	Bundle dialogParams=null;

	/**
	 * The pending flag and callback are set before leaving the app, so notifyVoteCallBack reports
	 * the vote on the next resume. When no app handles the market scheme, the same store page
	 * opens as a web URL.
	 */
	@Override
	public void vote(VoteCallBack callback){
		try{
			this.voteCallback=callback;
			votePending=true;
			Uri uri=Uri.parse("market://details?id="+activity.getPackageName());
			Intent gotoMarket=new Intent(Intent.ACTION_VIEW,uri);
			activity.startActivity(gotoMarket);
		}
		catch(ActivityNotFoundException e){
			Uri uri=Uri.parse("https://play.google.com/store/apps/details?id="+
			        activity.getPackageName());
			Intent gotoMarket=new Intent(Intent.ACTION_VIEW,uri);
			activity.startActivity(gotoMarket);
		}
	}

	@Override
	public void install(){
		try{
			GDXFacebookConfig config=new GDXFacebookConfig();
			// The app id is decoded from ServerConfig at install time; if anything here throws,
			// the error is only printed and gdxFacebook stays null.
			config.APP_ID=
			        new String(Decoder.decode(ServerConfig.APP_FB_ID));
			config.PREF_FILENAME=ServerConfig.PREF_FILENAME;
			config.GRAPH_API_VERSION="v2.6";
			gdxFacebook=GDXFacebookSystem.install(config);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void loginGoogle(){

	}

	@Override
	public void loginFacebook(final FacebookAccessTokenCallBack callback){
		logger.info("FB SINGING....");

		// Read permissions asked for at sign-in; the result goes to FacebookSignInCallback, which
		// continues with fetchProfile.
		final Array<String> permissions=new Array<String>();
		permissions.add("email");
		permissions.add("public_profile");
		permissions.add("user_friends");
		gdxFacebook.signIn(SignInMode.READ,permissions,
		        new FacebookSignInCallback(this,callback));
	}

	@Override
	public void loginFacebook(String token,FacebookAccessTokenCallBack callback){

	}

	@Override
	public boolean checkValidToken(String facebookToken){
		return true;
	}

	@Override
	public String checkFbAccessToken(){
		return null;
	}

	/**
	 * Fetch facebook profile.
	 * 
	 * @param callback
	 *            Caller to be notified.
	 */
	public void fetchProfile(final FacebookAccessTokenCallBack callback){
		// Requests the "me" node with the current access token; FacebookProfileCallback gets this
		// object and the caller's callback.
		final GDXFacebookGraphRequest request=new GDXFacebookGraphRequest();
		request.setNode("me");
		request.useCurrentAccessToken();

		gdxFacebook.newGraphRequest(request,
		        new FacebookProfileCallback(this,callback));
	}

	/**
	 * Sends GET to the Graph path likeSource/likes/compId and returns the first entry of "data" as
	 * a string, or an empty string when there is none. For source 123 and page 456 the URL ends in
	 * /v2.5/123/likes/456. An error body and any other failure are rethrown as a plain Exception.
	 */
	public String checkPageLiked(String accessToken,String likeSource,String compId)
	        throws Exception{
		Bundle params=new Bundle();
		params.putString("format","json");
		params.putString("access_token",accessToken);
		try{
			String searchResults=HttpUtil.request(
			        "https://graph.facebook.com/v2.5/"+likeSource+"/likes/"+compId,"GET",
			        params);
			JSONObject jsonProfile=new JSONObject(searchResults);
			if(!jsonProfile.isNull("error")){
				throw new Exception(searchResults);
			}
			else{
				String jsonLiker="";
				if(!jsonProfile.isNull("data")){
					String jsonLikers=jsonProfile.getString("data");
					FriendList likers=new FriendList(jsonLikers);
					if(likers.length()>0){
						jsonLiker=likers.getString(0);
					}
				}
				return jsonLiker;
			}
		}
		catch(Exception e){
			throw new Exception(e.toString());
		}
	}

	@Override
	public void like(final String source,final FacebookLikeCallBack facebookCallBack,
	        String app_link_url){
		// State is stored before any intent starts, so notifyLikeCallBack can check this page on
		// the next resume.
		this.likeCallback=facebookCallBack;
		this.likePageId=source;
		likePending=true;
		final String urlOfFacebookIdPage="https://www.facebook.com/";
		try{

			// getPackageInfo throws when the Facebook app is missing, which the catch below turns
			// into the web page fallback.
			PackageInfo info=activity.getPackageManager().getPackageInfo("com.facebook.katana",0);
			if(null!=info&&info.applicationInfo.enabled){
				Intent viewIntent=
				        new Intent("android.intent.action.VIEW",Uri.parse("fb://page/"+source));
				viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
				        Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Uses request code 99999, which AndroidLauncher.onActivityResult answers with
				// back handling when the result is OK.
				activity.startActivityForResult(viewIntent,99999);
			}
			else{
				String newUri=urlOfFacebookIdPage+source;
				Intent viewIntent=new Intent("android.intent.action.VIEW",Uri.parse(newUri));
				viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
				        Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(viewIntent,99999);
			}
		}
		catch(Exception e){
			String newUri=urlOfFacebookIdPage+source;
			Intent viewIntent=new Intent("android.intent.action.VIEW",Uri.parse(newUri));
			viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivityForResult(viewIntent,99999);
		}

	}

	/**
	 * Runs off the main thread. Only a named liker counts as a like, reported on the UI thread;
	 * else the callback and flag stay set, so the next resume tries again.
	 */
	public synchronized void notifyLikeCallBack(){
		if(likeCallback!=null&&likePending){
			Log.d("FB","OnLikeCallBack");
			try{
				// userId is passed as the liking source and likePageId as the page to look for.
				String liker=checkPageLiked(accessToken,userId,likePageId);
				Log.d("FB","Timed Like:"+liker);
				if(liker.length()==0){
					return;
				}
				// Copied to a local because the runnable runs later on the UI thread, after
				// likeCallback has been cleared below.
				final FacebookLikeCallBack callback=likeCallback;
				activity.runOnUiThread(new Runnable(){
					@Override
					public void run(){
						callback.doLike(true);
						Toast.makeText(activity,"Cảm ơn bạn đã like fanpage."+"Chức bạn chơi game vui vẻ !"
						        ,Toast.LENGTH_SHORT).show();
					}
				});
				likeCallback=null;
				likePending=false;
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isLike(String token,String likeSource){
		return false;
	}

	@Override
	public void share(FacebookShareCallBack callback,String url,String picture,String caption,
	        String description){
		// The callback and link are stored first; the feed dialog is built on the UI thread by
		// FeedShareTask, and any exception from posting it is dropped.
		this.shareCallback=callback;
		this.shareLink=url;
		try{
			activity.runOnUiThread(new FeedShareTask(this,picture,caption,description));

		}
		catch(Exception e){
		}
	}

	/**
	 * Reports success without checking anything once sharePending is set; it shows a toast, so it
	 * must be called on a thread with a looper, as onResume does.
	 */
	public void notifyShareCallBack(){
		if(shareCallback!=null&&sharePending){
			Log.d("FB","OnShareCallBack");
			try{
				shareCallback.doShare(true);
				Toast.makeText(activity,"Cảm ơn bạn đã share app."+"Chức bạn chơi game vui vẻ !"
				        ,Toast.LENGTH_SHORT).show();
				shareCallback=null;
				sharePending=false;
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports the vote as done whenever the user comes back after vote opened the store, without
	 * checking the store.
	 */
	public void notifyVoteCallBack(){
		if(voteCallback!=null&&votePending){
			Log.d("FB","OnVoteCallBack");
			try{
				voteCallback.doVote(true);
				Toast.makeText(activity,
				        "Cảm ơn bạn đã bình chọn app."+"Chức bạn chơi game vui vẻ !"
				                ,Toast.LENGTH_SHORT).show();
				voteCallback=null;
				votePending=false;
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * The web dialog reports completion to ShareDialogListener; the progress dialog is prepared
	 * fullscreen but not shown here.
	 */
	final void showWebDialog(String dialogAction,Bundle dialogParams){
		// Prepare dialog call
		webDialog=
		        new WebDialog.Builder(activity,dialogAction,dialogParams)
		                .setOnCompleteListener(new ShareDialogListener(this)).build();
		progressDialog=new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Prepare the call params
		this.dialogAction=dialogAction;
		this.dialogParams=dialogParams;
		// Open dialog
		webDialog.show();
	}

	@Override
	public void invite(final FacebookInviteCallBack inviteCallBack,String source,String message,
	        List<Long> ids,int facebookLimit){
		this.inviteCallback=inviteCallBack;
		try{
			// The invite dialog is built on the UI thread by AppRequestTask with the given source,
			// limit, excluded ids and message.
			activity.runOnUiThread(new AppRequestTask(this,source,facebookLimit,ids,message));
		}
		catch(Exception e){
		}
	}

	/**
	 * Pages through the invitable friends list, returning at most limit friends, or all of them
	 * when limit is negative; limit 0 returns an empty list. On each page the first
	 * exceptIds.size() entries are skipped by position, not by id, and the rest are shuffled
	 * before being taken. Example: limit 5, page of 8, two excluded ids: entries 2 to 7 are
	 * shuffled and 5 are kept, so no further page is loaded. Any failure returns the friends
	 * collected so far.
	 */
	List<Friend> fetchInvitableFriends(String accessToken,int limit,List<Long> exceptIds){
		boolean loadMoreFriends=false;
		int loadMoreCount=0;
		// Number of friends taken so far, across all pages
		int count=0;
		Bundle params=new Bundle();
		params.putString("format","json");
		params.putString("access_token",accessToken);
		params.putString("fields","id,first_name,picture");
		List<Friend> tempJsonList=new ArrayList<Friend>();
		List<Friend> results=new ArrayList<Friend>();
		try{
			String searchResults=HttpUtil.request(
			        "https://graph.facebook.com/v2.5/me/invitable_friends","GET",params);
			JSONObject jsonProfile=new JSONObject(searchResults);
			if(!jsonProfile.isNull("error")){
				throw new Exception(searchResults);
			}
			else{
				do{
					loadMoreFriends=false;
					tempJsonList.clear();
					jsonProfile=new JSONObject(searchResults);
					if(!jsonProfile.isNull("data")){
						String jsonFriends=jsonProfile.getString("data");
						FriendList friends=new FriendList(jsonFriends);
						// An empty page sets this to 0, which ends the loop.
						loadMoreCount=friends.length();
						int frStart=0;
						if(exceptIds!=null){
							if(exceptIds.size()>0){
								frStart=exceptIds.size();
							}
						}
						for(int i=frStart;i<friends.length();i++){
							tempJsonList.add(friends.getFriend(i));
						}
						Collections.shuffle(tempJsonList);
						for(int i=0;i<tempJsonList.size();i++){
							if(count==limit&&limit>=0){
								break;
							}
							else{
								results.add(tempJsonList.get(i));
								count++;
							}
						}
						if(!jsonProfile.isNull("paging")){
							String jsonPaging=jsonProfile.getString("paging");
							jsonProfile=new JSONObject(jsonPaging);
							if(!jsonProfile.isNull("next")){
								String nextPageURL=jsonProfile.getString("next");
								String untilText="until=";
								// The value after the last "until=" decides whether another page
								// is loaded; when the URL has no "until=", lastIndexOf gives -1,
								// so the value starts at the sixth character of the URL.
								int startUntil=nextPageURL.lastIndexOf(untilText)+untilText.length();
								String untilValue=
								        nextPageURL.substring(startUntil,nextPageURL.length());
								if(!untilValue.equals("")&&
								        (results.size()<limit||limit<0)){
									loadMoreFriends=true;
									// The next page is fetched here and parsed again at the top of
									// the loop; an error body ends the loop through the catch.
									searchResults=
											HttpUtil.request(nextPageURL,"GET",new Bundle());
									jsonProfile=new JSONObject(searchResults);
									if(!jsonProfile.isNull("error")){
										throw new Exception(searchResults);
									}
								}
								else{
									loadMoreFriends=false;
								}
							}
						}
					}
				}
				while(loadMoreFriends&&loadMoreCount>0
				        &&(results.size()<limit||limit<0));
			}
		}
		catch(Exception e){
			return results;
		}
		return results;
	}

	private ProgressDialog progressDialog;

}
