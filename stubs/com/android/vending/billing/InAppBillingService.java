// Stand-in for Google Play's billing service (Play is not rebuilt here). It answers unpaid: it owns
// nothing until a test's own buy() call, and it signs with a key of its own, never the app's.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class InAppBillingService extends Service{
	/** Purchase data by sku, and each one's signature. */
	final Map<String,String> owned=new LinkedHashMap<String,String>();
	final Map<String,String> signatures=new LinkedHashMap<String,String>();
	KeyPair keys;

	/** Plays the user's purchase in the Play UI: returns the result it would hand back. */
	public Intent buy(String sku,String developerPayload) throws Exception{
		if(keys==null){
			keys=KeyPairGenerator.getInstance("RSA").generateKeyPair();
		}
		String data=new JSONObject().put("packageName",getPackageName()).put("productId",sku)
		        .put("purchaseTime",System.currentTimeMillis()).put("purchaseState",0)
		        .put("developerPayload",developerPayload)
		        .put("purchaseToken",UUID.randomUUID().toString()).toString();
		Signature signer=Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(data.getBytes("UTF-8"));
		String signature=Base64.encodeToString(signer.sign(),Base64.NO_WRAP);
		owned.put(sku,data);
		signatures.put(sku,signature);
		return new Intent().putExtra("RESPONSE_CODE",0).putExtra("INAPP_PURCHASE_DATA",data)
		        .putExtra("INAPP_DATA_SIGNATURE",signature);
	}

	public boolean owns(String sku){
		return owned.containsKey(sku);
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
				bundle.putInt("RESPONSE_CODE",owned.containsKey(sku) ? 7 : 0);
				Intent ui=new Intent("com.android.vending.billing.PURCHASE").putExtra("sku",sku);
				bundle.putParcelable("BUY_INTENT",PendingIntent.getActivity(InAppBillingService.this,
				        0,ui,PendingIntent.FLAG_IMMUTABLE));
				return bundle;
			}

			@Override
			public Bundle getPurchases(int apiVersion,String packageName,String type,
			        String continuationToken){
				Bundle bundle=new Bundle();
				bundle.putInt("RESPONSE_CODE",0);
				bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST",
				        new ArrayList<String>(owned.keySet()));
				bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST",
				        new ArrayList<String>(owned.values()));
				bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST",
				        new ArrayList<String>(signatures.values()));
				return bundle;
			}

			@Override
			public int consumePurchase(int apiVersion,String packageName,String purchaseToken){
				for(String sku:owned.keySet()){
					if(owned.get(sku).contains(purchaseToken)){
						owned.remove(sku);
						signatures.remove(sku);
						return 0;
					}
				}
				return 8;
			}
		};
	}
}
