/*
 * Hosts the libGDX game on Android and bridges it to platform services. onCreate builds the
 * device, SMS, phone, avatar, network, input and purchase adapters, hands them to a GameClient
 * whose view sits in a RelativeLayout, and then sets up the billing helper. Purchases follow one
 * path: IAPPurchaserAdapter calls purchaseItem, which stores the shared purchaseCallback and
 * launches the billing flow, and the reply comes back through onActivityResult to that same
 * callback. onResume registers a network receiver and reports pending Facebook like, share and
 * vote actions, and onPause unregisters the receiver.
 */
package fi.n88.studio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import game.client.GameClient;
import game.client.api.ConnectorNetty;
import game.client.api.CurrencyFormatterDefault;
import game.client.api.HttpClientMetaDataResolverDefault;
import game.client.api.queue.LockBasedEventQueue;
import game.client.api.serializer.GameClientSerializerDefault;
import game.client.core.feature.AvatarFilePicker;
import game.client.core.feature.AvatarUploaderDefault;
import game.client.core.feature.IAPPurchaser;
import game.client.core.feature.PhoneCaller;
import game.client.core.feature.SMSSender;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLauncher extends AndroidApplication{
    /**
     * Passed to AppEventsLogger.activateApp on every resume.
     */
    public final String facebookAppId = "YOUR_FACEBOOK_APP_ID";
	Handler handler=new Handler();
	String testSku="android.test.purchased";
	RelativeLayout rootLayout;
	private View gameView;
	private FacebookLogin facebookLogin;
	private BroadcastReceiver networkReceiver;

	@Override
	protected void attachBaseContext(Context base){
		super.attachBaseContext(base);
		// Runs in attachBaseContext, before onCreate, so classes kept in secondary dex files can
		// be loaded by everything that follows.
		android.support.multidex.MultiDex.install(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Crash reporting is started before the rest of the setup, so failures later in onCreate
		// can be reported.
		io.fabric.sdk.android.Fabric.with(this,new com.crashlytics.android.Crashlytics());
		FacebookSdk.sdkInitialize(getApplicationContext());

		AndroidApplicationConfiguration config=new AndroidApplicationConfiguration();
		config.useWakelock=true;

		// Must be created first: the device info, SMS sender, phone caller and avatar picker below
		// all come from this helper.
		gameManager=new PlatformHelper(this);
		// Init image module with cache size set to 1/8 of app memory
		BitmapCache.getInstance().initCache();

		DeviceInfo clientInfo=gameManager.buildDeviceInfo();

		SMSSender smsSender=gameManager.createSmsSender();

		PhoneCaller phoneCaller=gameManager.createPhoneCaller();

		AvatarFilePicker avatarFilePicker=gameManager.createAvatarPicker();

		AndroidNetworkInfoResolver networkInfoResolver=new AndroidNetworkInfoResolver(this);

		configureHttpKeepAlive();

		IAPPurchaser purchaser=new IAPPurchaserAdapter(this);

		// StrictMode exists only from API 9. Permitting everything lets blocking network calls,
		// such as the invitable friends fetch, run on the main thread.
		if(Build.VERSION.SDK_INT>8)
		{
			StrictMode.ThreadPolicy policy=
			        new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		InputMethodManager imManager=
		        (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Native text field for the game's text input: single line, with a Done action and its own
		// label, full width and 160 pixels tall.
		InputField inputEditText=new InputField(this);
		inputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		inputEditText.setImeActionLabel("Xong",EditorInfo.IME_ACTION_DONE);
		inputEditText.setSingleLine(true);

		RelativeLayout.LayoutParams layoutParams=
		        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,160);
		inputEditText.setLayoutParams(layoutParams);
		// The same field and input method manager go to both the back-dismiss listener and
		// ExternalInputFeature, so both act on one keyboard session.
		inputEditText.setOnEditTextImeBackListener(new InputDismissListener(this,inputEditText,
				imManager));
		ExternalInputFeature externalInputFeature=
				new ExternalInputFeature(this,inputEditText,imManager);

		facebookLogin=new FacebookLogin(this);
		rootLayout=new RelativeLayout(this);
		// Every platform adapter built above is injected here; initializeForView returns the view
		// that renders the game, which becomes the only child of rootLayout.
		gameView=initializeForView(new GameClient(new CurrencyFormatterDefault(),
		        new GameClientSerializerDefault(),new HttpClientMetaDataResolverDefault(),
		        networkInfoResolver,clientInfo,new LockBasedEventQueue(),new ConnectorNetty(),
		        new AndroidImageDownloader(),facebookLogin,smsSender,phoneCaller,avatarFilePicker,
		        purchaser,new AvatarUploaderDefault(),externalInputFeature),config);
		rootLayout.addView(gameView);
		setContentView(rootLayout);
		// Keeps the screen on at the window level, in addition to the wakelock requested in
		// config.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		try{
			goldPrefix="gold_";
			String base64EncodedPublicKey="YOUR_BASE64_ENCODED_PUBLIC_KEY";

			// If construction throws, the catch only prints the error and billingHelper stays
			// null; onActivityResult checks for that case before forwarding to it.
			billingHelper=
			        new fi.n88.studio.billing.BillingHelper(this,base64EncodedPublicKey);

			// Start setup with the given listener.
			billingHelper.startSetup(new BillingSetupListener(this));


		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		gameManager.logDebugInfo();
		gameManager.restoreImmersiveMode();

		gameManager.registerUiVisibilityListener();
	}

	/**
	 * Disables HTTP keep-alive only on devices below API level 8; newer devices keep the default.
	 */
	private void configureHttpKeepAlive(){
		if(Build.VERSION.SDK_INT<8){
			System.setProperty("http.keepAlive","false");
		}
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);

		// 99999 is the request code FacebookLogin.like uses when it opens the Facebook page; an OK
		// result triggers the normal back handling.
		if(requestCode==99999){
			if(resultCode==Activity.RESULT_OK){
				this.onBackPressed();
			}
		}

		else if(requestCode==purchaseRequestCode){
			if(data!=null){
				// Defaults to 0 when the extra is missing and is only logged; the branch below
				// depends on the activity resultCode instead.
				int responseCode=data.getIntExtra("RESPONSE_CODE",0);
				String purchaseData=data.getStringExtra("INAPP_PURCHASE_DATA");
				Log.d("1102Activity","purchaseData"+purchaseData);
				String dataSignature=data.getStringExtra("INAPP_DATA_SIGNATURE");
				Log.d("1102Activity","dataSignature"+dataSignature);
				Log.d("1102Activity","responseCode"+responseCode);
				Log.d("1102Activity","resultCode"+resultCode);
				if(resultCode==Activity.RESULT_OK){
					try{
						JSONObject jo=new JSONObject(purchaseData);
						String sku=jo.getString("productId");
						// The callback set by the latest purchaseItem or queryInventory gets the
						// signature first and the raw purchase JSON second; productId is read only
						// for the message.
						purchaseCallback.getData(dataSignature,purchaseData);
						showMessage("Bạn đã mua thành công sản phẩm "+sku+
						        ". Bạn sẽ được cộng Vàng vào tài khoản của mình sau giây lát. cảm ơn");

					}
					catch(JSONException e){
						showMessage("Failed to parse purchase data.");
						e.printStackTrace();
					}
				}
				else{
					showMessage("purcharse fail :"+resultCode);
				}
			}

		}
		else{
			// Any other request code, such as results of pickers started by the platform helper,
			// is passed to gameManager.
			if(this.gameManager!=null){
				this.gameManager.handleActivityResult(requestCode,resultCode,data);
			}
		}
		Log.d("1102Activity","onActivityResult("+requestCode+","+resultCode+","+data);
		// Every result reaches the billing helper, including ones already handled above.
		if(billingHelper==null)
			return;

		if(billingHelper.handleActivityResult(requestCode,resultCode,data)){
			Log.d("1102Activity","onActivityResult handled by IABUtil.");
		}

	}

	/**
	 * Created in onCreate; stays null when billing setup throws there.
	 */
	fi.n88.studio.billing.BillingHelper billingHelper;

	/**
	 * consumeItem does nothing while this is null.
	 */
	fi.n88.studio.billing.Inventory inventory;

	String goldPrefix;

	/**
	 * Request code for the billing flow; onActivityResult matches on it to recognise purchase
	 * replies.
	 */
	private final int purchaseRequestCode=10001;

	/**
	 * One callback shared by purchases, inventory queries and inventory replays: each purchaseItem
	 * or queryInventory call replaces it, so only the latest caller is answered. volatile makes a
	 * write visible to other threads that read it.
	 */
	volatile IAPPurchaser.PurcharseDataCallBack purchaseCallback;

	int requestCounter;

	/**
	 * These listeners are built at field initialisation with this activity, so they exist before
	 * onCreate runs.
	 */
	fi.n88.studio.billing.OnPurchaseFinishedListener purchaseFinishedListener=new PurchaseFinishedListener(this);

	fi.n88.studio.billing.OnQueryInventoryFinishedListener inventoryReloadListener=new InventoryReloadListener(this);

	/**
	 * Replays every purchase in the inventory to the current purchaseCallback as signature and
	 * original JSON, the same pair a fresh purchase delivers; it always returns true.
	 */
	boolean onInventoryLoaded(fi.n88.studio.billing.Inventory inventory){

		for(fi.n88.studio.billing.Purchase purchase:inventory.getAllPurchases()){
			purchaseCallback.getData(purchase.getSignature(),purchase.getOriginalJson());
		}
		return true;
	}

	/**
	 * Always returns false at once; the outcome arrives later through onActivityResult and
	 * purchaseFinishedListener, under request code 10001.
	 */
	public boolean purchaseItem(String sku,String developerPayload,
	        IAPPurchaser.PurcharseDataCallBack pcb){
		purchaseCallback=pcb;

		billingHelper.launchPurchaseFlow(this,sku,purchaseRequestCode,purchaseFinishedListener,
		        developerPayload);

		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		// Runs on every focus change, gained or lost, so the system bars are hidden again after
		// dialogs or the keyboard. From API 19 the sticky immersive flags hide the status and
		// navigation bars while keeping the layout stable.
		if(Build.VERSION.SDK_INT<19){
			getWindow().getDecorView().setSystemUiVisibility(View.GONE);
		}
		else{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			        |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			        |View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	PlatformHelper gameManager;

	/**
	 * Consumption runs on the UI thread through ConsumeTask, and only after an inventory has been
	 * loaded.
	 */
	public void consumeItem(String sku,String developerPayload){
		Log.d("1102Activity","Consume Item"+sku);

		if(null!=inventory){

			runOnUiThread(new ConsumeTask(this,sku,developerPayload));

		}

	}

	/**
	 * Stores the callback before posting the query, so results delivered through the query
	 * listeners reach this caller.
	 */
	public void queryInventory(IAPPurchaser.PurcharseDataCallBack getPurchaseData){
		this.purchaseCallback=getPurchaseData;
		Log.d("1102Activity","Query Inventory");

		runOnUiThread(new InventoryQueryTask(this));

	}

	fi.n88.studio.billing.OnQueryInventoryFinishedListener queryInventoryListener=new InventoryQueryListener(this);

	/**
	 * Any exception is swallowed, so a failed start produces no callback at all.
	 */
	public void startInventoryQuery(){
		try{
			billingHelper.queryInventoryAsync(queryInventoryListener);
		}
		catch(Exception e){
		}
	}

	fi.n88.studio.billing.OnConsumeFinishedListener consumeFinishedListener=
	        new ConsumeFinishedListener(this);

	@Override
	protected void onPause(){
		super.onPause();
		// If unregistering throws, for example because no receiver is registered, the lost-network
		// event is skipped too, since both share one try block.
		try{
			unregisterReceiver(networkReceiver);
			gameManager.postNetworkEvent(NetworkState.ISLOST.getValue());
		}
		catch(Exception e){
			// Nothing to do
		}

	}

	@Override
	protected void onResume(){
		super.onResume();
		// gameManager runs its own resume steps before orientation and receivers are set up.
		gameManager.onResume();
		// Locks the activity to landscape on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		try{
			final IntentFilter intentFilter=new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			// A new receiver is registered on each resume and unregistered in onPause, so at most
			// one is active while the activity is in the foreground.
			networkReceiver=new NetworkChangeReceiver(this);
			registerReceiver(networkReceiver,intentFilter);
			AppEventsLogger.activateApp(this,facebookAppId);

			// The like check makes a blocking Graph API request, so it runs on a separate thread;
			// share and vote only show toasts and run on this thread.
			new Thread(){
				@Override
				public void run(){
					facebookLogin.notifyLikeCallBack();
				}
			}.start();
			facebookLogin.notifyShareCallBack();
			facebookLogin.notifyVoteCallBack();

		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode,android.view.KeyEvent event){
		// Returning false without calling super means the back key is not handled here and the
		// Activity's default back handling never sees the key press.
		if(keyCode==KeyEvent.KEYCODE_BACK) return false;
		return super.onKeyDown(keyCode,event);
	}

	/**
	 * Only writes to the error log; nothing is shown to the user.
	 */
	void showMessage(String message){
		Log.e("1102Activity","**** ROYAL MESASGE: "+message);
	}

}
