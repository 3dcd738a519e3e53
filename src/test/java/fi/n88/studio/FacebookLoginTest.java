/*
 * Exercises FacebookLogin, the OpenIDLogin the launcher registers, against a local HTTP server
 * that answers Graph API requests: every https URL in this JVM is rerouted to it, each request's
 * path and query is recorded in asked, and graph maps paths to JSON bodies. The test is itself the
 * token callback, collecting tokens and messages in got. The user's part is played through the
 * stub GDXFacebook's signInUser, through the web dialog's completion listener, and through pausing
 * and resuming the activity, on which the like, share and vote results are reported.
 */
package fi.n88.studio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.sun.net.httpserver.HttpServer;

import game.client.GameClient;
import game.client.login.openid.OpenIDLogin;

import java.io.IOException;
import java.net.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest implements OpenIDLogin.FacebookAccessTokenCallBack{
	ActivityController<AndroidLauncher> controller=Robolectric.buildActivity(AndroidLauncher.class);
	AndroidLauncher launcher=controller.setup().get();
	FacebookLogin login=(FacebookLogin)((GameClient)launcher.getApplicationListener()).configuration
	        .get(OpenIDLogin.class);
	Map<String,String> graph=new HashMap<String,String>();
	/**
	 * A Vector, because the server's handler thread adds requests while the test thread reads
	 * them.
	 */
	List<String> asked=new Vector<String>();
	List<String> got=new ArrayList<String>();
	HttpServer server=serveGraph();

	/** The Graph API, at https://graph.facebook.com as this JVM sees it. */
	HttpServer serveGraph(){
		try{
			// Port 0 lets the system pick a free port for each test.
			server=HttpServer.create(new InetSocketAddress("localhost",0),0);
			server.createContext("/",exchange->{
				URI uri=exchange.getRequestURI();
				asked.add(uri.getPath()+"?"+uri.getQuery());
				// Paths with no body set get an error body, and the status is 400 when a body's
				// third character is e: "{'error':{}}" gives 400, while "{'data':[]}" and the id
				// body give 200.
				byte[] body=graph.getOrDefault(uri.getPath(),"{'error':{}}").getBytes();
				exchange.sendResponseHeaders(body[2]=='e' ? 400 : 200,body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
			// The port goes through a system property because the URL stream handler factory can
			// be set only once per JVM: later instances fail that call and land in the catch, and
			// the first handler still finds their server through the property.
			System.setProperty("graph.port",""+server.getAddress().getPort());
			// Returning null for other protocols keeps Java's built-in handlers for them.
			URL.setURLStreamHandlerFactory(protocol->!protocol.equals("https") ? null
			        : new URLStreamHandler(){
				        @Override
				        protected URLConnection openConnection(URL url) throws IOException{
					        // getFile keeps the path and query, so only the host changes and the
					        // request goes over plain HTTP to the local server.
					        return new URL("http://localhost:"+System.getProperty("graph.port")+
					                url.getFile()).openConnection();
				        }
			        });
		}
		catch(Throwable alreadyRouted){
		}
		return server;
	}

	@After
	public void stop(){
		// Stopping with no delay frees the port before the next test starts another server.
		server.stop(0);
	}

	@Override
	public void getAccessToken(String accessToken){
		got.add(accessToken);
	}

	@Override
	public void getException(String message){
		got.add(message);
	}

	/**
	 * The like, share and vote results below are reported only when the activity comes back, so
	 * tests pause and resume to trigger them.
	 */
	void resume(){
		controller.pause().resume();
	}

	@Test
	public void signsInAndReadsTheProfile(){
		graph.put("/v2.6/me","{\"id\":\"u1\"}");
		login.install();
		// Before signInUser the sign-in is cancelled and its message reaches getException; after
		// it, T1 is passed on and the profile request sets userId to u1, while the cancelled
		// attempt sends no request at all.
		login.loginFacebook(this);
		login.gdxFacebook.signInUser("T1");
		login.loginFacebook(this);
		assertEquals("[Can not signin fb, T1]",got.toString());
		assertEquals("[/v2.6/me?access_token=T1]",asked.toString());
		assertEquals("u1",login.userId);
	}

	@Test
	public void likeIsCheckedOffTheMainThreadUntilLiked() throws Exception{
		login.accessToken="T1";
		login.userId="u1";
		// like opens the page p1 for a result, with request code 99999.
		login.like("p1",liked->got.add("like "+liked),null);
		ShadowActivity.IntentForResult page=shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals("99999 https://www.facebook.com/p1",
		        page.requestCode+" "+page.intent.getDataString());
		// While the test holds login's monitor the resume sends no request, so the check waits on
		// that monitor away from the main thread; the request shows up only once the block ends.
		synchronized(login){
			resume();
			assertTrue(asked.isEmpty());
		}
		// The first check gets the default error body and the second an empty list; only the
		// third, with p1 listed, reports liked, once, and shows a thank-you toast.
		BillingTest.await(()->asked.size()>0);
		graph.put("/v2.5/u1/likes/p1","{'data':[]}");
		resume();
		BillingTest.await(()->asked.size()>1);
		graph.put("/v2.5/u1/likes/p1","{'data':[{'id':'p1'}]}");
		resume();
		BillingTest.await(()->got.size()>0);
		// The third request must still carry the user's token.
		assertTrue(asked.get(2).matches("/v2.5/u1/likes/p1\\?.*access_token=T1.*"));
		assertEquals("[like true]",got.toString());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cảm ơn bạn đã like"));
	}

	@Test
	public void shareIsReportedOnTheResumeAfterThePost(){
		// Sharing opens a feed web dialog carrying the link and the picture.
		login.share(shared->got.add("share "+shared),"http://game/link","http://game/p.png","","");
		assertTrue(login.webDialog.isShowing());
		assertEquals("feed http://game/link http://game/p.png",login.dialogAction+" "+
		        login.dialogParams.getString("link")+" "+login.dialogParams.getString("picture"));
		// An error completion reports nothing on the next resume; a completion with a post_id
		// reports true on the resume after it.
		login.webDialog.getOnCompleteListener().onComplete(null,new FacebookException());
		resume();
		assertTrue(got.isEmpty());
		Bundle posted=new Bundle();
		posted.putString("post_id","1_2");
		login.webDialog.getOnCompleteListener().onComplete(posted,null);
		resume();
		assertEquals("[share true]",got.toString());
	}

	@Test
	public void voteOpensTheStoreAndIsReportedOnce(){
		// vote opens the market URL and reports true once, however many resumes follow.
		login.vote(voted->got.add("vote "+voted));
		assertEquals("market://details?id="+launcher.getPackageName(),
		        shadowOf(launcher).getNextStartedActivity().getDataString());
		resume();
		resume();
		assertEquals("[vote true]",got.toString());
		String store="https://play.google.com/store/apps/details?id="+launcher.getPackageName();
		// With activity checking on, the market URL resolves to nothing, so vote must open the
		// Play store web URL, which is made to resolve here; a null callback is accepted.
		shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(
		        new Intent(Intent.ACTION_VIEW,Uri.parse(store)),new ResolveInfo());
		shadowOf(launcher.getApplication()).checkActivities(true);
		login.vote(null);
		assertEquals(store,shadowOf(launcher).getNextStartedActivity().getDataString());
	}

	@Test
	public void invitesEachInvitableFriendOnce(){
		// Two pages of friends, the first linking to the second by an https URL that the rerouting
		// sends to the local server.
		graph.put("/v2.5/me/invitable_friends","{'data':[{'id':'a'},{'id':'b'},{'id':'c'}],"+
		        "'paging':{'next':'https://graph.facebook.com/v2.5/p2?until=1'}}");
		graph.put("/v2.5/p2","{'data':[{'id':'d'},{'id':'e'},{'id':'f'}],'paging':{}}");
		login.accessToken="T1";
		login.invite(invited->got.add("invite "+invited),"game","Play",Arrays.asList(7L),10);
		// Both pages are fetched before the dialog opens.
		assertEquals(2,asked.size());
		assertEquals("apprequests",login.dialogAction);
		String[] to=login.dialogParams.getString("to").split(",");
		// Sorting makes the check independent of the order of the ids in to, which must be b, c, e
		// and f.
		Arrays.sort(to);
		assertEquals("[b, c, e, f]",Arrays.toString(to));
		Bundle sent=new Bundle();
		sent.putString("request","r1");
		// A completion carrying a request id reports the invite as sent.
		login.webDialog.getOnCompleteListener().onComplete(sent,null);
		assertEquals("[invite true]",got.toString());
	}
}
