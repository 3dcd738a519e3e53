// Stand-in for Google Play's billing service, which is not rebuilt: it owns nothing until a test's
// own buy() call, and it signs with a key of its own, never the app's.
package com.android.vending.billing;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.util.Base64;

import java.security.*;
import java.util.*;

import org.json.JSONObject;

public class InAppBillingService extends Service{
	final ArrayList<String> skus=new ArrayList<String>();
	final ArrayList<String> data=new ArrayList<String>();
	final ArrayList<String> signatures=new ArrayList<String>();

	/** Plays the user's purchase in the Play UI: returns the result it hands back. */
	public Intent buy(String sku,String developerPayload) throws Exception{
		String json=new JSONObject().put("productId",sku).put("developerPayload",developerPayload)
		        .put("purchaseToken",UUID.randomUUID().toString()).toString();
		Signature signer=Signature.getInstance("SHA1withRSA");
		// Each purchase is signed with a freshly generated RSA key, so no fixed verification key
		// can accept it.
		signer.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
		signer.update(json.getBytes("UTF-8"));
		skus.add(sku);
		data.add(json);
		signatures.add(Base64.encodeToString(signer.sign(),Base64.NO_WRAP));
		return new Intent().putExtra("RESPONSE_CODE",0).putExtra("INAPP_PURCHASE_DATA",json)
		        .putExtra("INAPP_DATA_SIGNATURE",signatures.get(signatures.size()-1));
	}

	public boolean owns(String sku){
		return skus.contains(sku);
	}

	@Override
	public IBinder onBind(Intent intent){
		return new IInAppBillingService.Stub(){
			@Override
			public int isBillingSupported(int apiVersion,String packageName,String type){
				return apiVersion>=3&&"inapp".equals(type) ? 0 : 3;
			}

			@Override
			public Bundle getBuyIntent(int apiVersion,String packageName,String sku,String type,
			        String developerPayload){
				Bundle bundle=new Bundle();
				bundle.putInt("RESPONSE_CODE",owns(sku) ? 7 : 0);
				bundle.putParcelable("BUY_INTENT",PendingIntent.getActivity(InAppBillingService.this,
				        0,new Intent("com.android.vending.billing.PURCHASE"),
				        PendingIntent.FLAG_IMMUTABLE));
				return bundle;
			}

			@Override
			public Bundle getPurchases(int apiVersion,String packageName,String type,
			        String continuationToken){
				Bundle bundle=new Bundle();
				// Everything owned comes back in one page, whatever type or continuation token is
				// asked for, where Play pages its results.
				bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST",skus);
				bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST",data);
				bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST",signatures);
				return bundle;
			}

			@Override
			public int consumePurchase(int apiVersion,String packageName,String purchaseToken){
				for(int i=0;i<data.size();i++){
					if(data.get(i).contains(purchaseToken)){
						skus.remove(i);
						data.remove(i);
						signatures.remove(i);
						return 0;
					}
				}
				return 8;
			}
		};
	}
}
