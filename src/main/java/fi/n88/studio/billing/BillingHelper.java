/*
 * Client for the Play in-app billing service, reached through its bound AIDL interface, for
 * one-time products. startSetup binds the service and must finish before any other call, since
 * every other call uses the service it stores. A purchase starts with launchPurchaseFlow, and the
 * activity's result must then be passed to handleActivityResult, which checks the signature and
 * calls the listener kept from the launch. Inventory queries and consumes run on AsyncTask threads
 * and report back on the UI thread. Every purchase must pass the signature check against the app's
 * public key before it reaches a listener.
 */
package fi.n88.studio.billing;

import android.app.*;
import android.content.*;
import android.os.*;

import com.android.vending.billing.IInAppBillingService;

import java.security.*;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

public class BillingHelper{
	/**
	 * The first four codes are the billing service's own; VERIFICATION_FAILED is set here when a
	 * signature does not check.
	 */
	public static final int OK=0;
	public static final int USER_CANCELED=1;
	public static final int BILLING_UNAVAILABLE=3;
	public static final int ERROR=6;
	public static final int VERIFICATION_FAILED=-1003;

	public interface OnSetupFinishedListener{
		void onSetupFinished(int response);
	}

	final Context context;
	final String base64PublicKey;
	/**
	 * Set when the service connects and cleared when it disconnects; null until setup connects.
	 */
	IInAppBillingService service;
	/**
	 * The request code and listener of the one purchase in progress; the listener is cleared when
	 * its result arrives.
	 */
	int purchaseRequestCode;
	OnPurchaseFinishedListener purchaseListener;

	public BillingHelper(Context context,String base64PublicKey){
		// The application context outlives any activity, so the service binding does not hold on
		// to an activity.
		this.context=context.getApplicationContext();
		this.base64PublicKey=base64PublicKey;
	}

	public void startSetup(final OnSetupFinishedListener listener){
		Intent intent=new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Service intents must be explicit on newer Android versions, so the store package is
		// named.
		intent.setPackage("com.android.vending");
		ServiceConnection connection=new ServiceConnection(){
			@Override
			public void onServiceConnected(ComponentName name,IBinder binder){
				service=IInAppBillingService.Stub.asInterface(binder);
				// Stays unavailable if the support check throws.
				int response=BILLING_UNAVAILABLE;
				try{
					// Asks about billing API version 3 for the inapp product type.
					response=service.isBillingSupported(3,context.getPackageName(),"inapp");
				}
				catch(Exception e){
				}
				listener.onSetupFinished(response);
			}

			@Override
			public void onServiceDisconnected(ComponentName name){
				service=null;
			}
		};
		// A false return means there is no service to bind, so setup fails at once and no
		// connection callback follows.
		if(!context.bindService(intent,connection,Context.BIND_AUTO_CREATE)){
			listener.onSetupFinished(BILLING_UNAVAILABLE);
		}
	}

	public void queryInventoryAsync(final OnQueryInventoryFinishedListener listener){
		final Inventory inventory=new Inventory();
		new AsyncTask<Void,Void,Integer>(){
			@Override
			protected Integer doInBackground(Void... none){
				try{
					// A null continuation token asks for the first page of owned purchases.
					Bundle owned=service.getPurchases(3,context.getPackageName(),"inapp",null);
					int response=owned.getInt("RESPONSE_CODE");
					ArrayList<String> data=owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatures=
					        owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					// The loop runs only when the response is OK, so a failed call returns its
					// code with an empty inventory; the data and signature lists are paired by
					// index.
					for(int i=0;response==OK&&i<data.size();i++){
						// Entries whose signature fails are dropped, so the listener sees only
						// verified purchases.
						if(verify(data.get(i),signatures.get(i))){
							inventory.addPurchase(new Purchase(data.get(i),signatures.get(i)));
						}
					}
					return response;
				}
				catch(Exception e){
					// Any remote or parse failure, including a service that never connected, gives
					// ERROR.
					return ERROR;
				}
			}

			@Override
			protected void onPostExecute(Integer response){
				// Runs on the UI thread; the inventory is empty unless the query succeeded.
				listener.onQueryInventoryFinished(response,inventory);
			}
		}.execute();
	}

	public void launchPurchaseFlow(Activity activity,String sku,int requestCode,
	        OnPurchaseFinishedListener listener,String developerPayload){
		try{
			Bundle buy=
			        service.getBuyIntent(3,context.getPackageName(),sku,"inapp",developerPayload);
			// A non-OK code ends the flow at once, with no purchase.
			int response=buy.getInt("RESPONSE_CODE");
			if(response!=OK){
				listener.onPurchaseFinished(response,null);
				return;
			}
			// Stored before the flow starts, so handleActivityResult can match the result to it.
			purchaseRequestCode=requestCode;
			purchaseListener=listener;
			// The buy intent's sender opens the store's purchase screen, and its result comes back
			// to the activity's onActivityResult under this request code.
			activity.startIntentSenderForResult(
			        ((PendingIntent)buy.getParcelable("BUY_INTENT")).getIntentSender(),requestCode,
			        new Intent(),0,0,0);
		}
		catch(Exception e){
			listener.onPurchaseFinished(ERROR,null);
		}
	}

	/** Returns false unless the result belongs to the purchase flow in progress. */
	public boolean handleActivityResult(int requestCode,int resultCode,Intent data){
		// A result with another request code, or any result when no flow is pending, is left to
		// the caller.
		if(purchaseListener==null||requestCode!=purchaseRequestCode){
			return false;
		}
		OnPurchaseFinishedListener listener=purchaseListener;
		// The listener is cleared first, so a repeated result for the same code is not reported
		// twice.
		purchaseListener=null;
		// A cancel maps to USER_CANCELED and any other non-OK result to ERROR; an OK result is
		// refined below.
		int response=resultCode==Activity.RESULT_CANCELED ? USER_CANCELED : ERROR;
		Purchase purchase=null;
		try{
			if(resultCode==Activity.RESULT_OK){
				// Set before reading, so missing extras, a bad signature or JSON that cannot be
				// parsed all end as VERIFICATION_FAILED.
				response=VERIFICATION_FAILED;
				String purchaseData=data.getStringExtra("INAPP_PURCHASE_DATA");
				String signature=data.getStringExtra("INAPP_DATA_SIGNATURE");
				if(verify(purchaseData,signature)){
					purchase=new Purchase(purchaseData,signature);
					response=OK;
				}
			}
		}
		catch(Exception e){
		}
		// The listener is called exactly once here, with purchase null unless the response is OK.
		listener.onPurchaseFinished(response,purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase,final OnConsumeFinishedListener listener){
		new AsyncTask<Void,Void,Integer>(){
			@Override
			protected Integer doInBackground(Void... none){
				try{
					// Consumes by purchase token and passes on the service's code, which is OK on
					// success.
					return service.consumePurchase(3,context.getPackageName(),purchase.token);
				}
				catch(Exception e){
					return ERROR;
				}
			}

			@Override
			protected void onPostExecute(Integer response){
				listener.onConsumeFinished(response,purchase);
			}
		}.execute();
	}

	/** True only when the signature is the app key's SHA1withRSA signature of the data. */
	boolean verify(String signedData,String signature){
		try{
			Signature check=Signature.getInstance("SHA1withRSA");
			// The Base64 key is decoded to X.509 bytes and turned into an RSA public key on every
			// call.
			check.initVerify(KeyFactory.getInstance("RSA").generatePublic(
			        new X509EncodedKeySpec(Decoder.decode(base64PublicKey))));
			// The signature covers the exact UTF-8 bytes of the JSON string, so the data must be
			// passed exactly as received.
			check.update(signedData.getBytes("UTF-8"));
			return check.verify(Decoder.decode(signature));
		}
		catch(Exception e){
			// Null or malformed input, a bad key or bad Base64 gives false instead of throwing.
			return false;
		}
	}
}
