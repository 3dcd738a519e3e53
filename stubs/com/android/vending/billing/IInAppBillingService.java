// Replacement for Google Play's billing service interface (version 3): the called members, and a
// Stub that hands a service in the same process to its caller.
package com.android.vending.billing;

import android.os.*;

public interface IInAppBillingService extends IInterface{
	int isBillingSupported(int apiVersion,String packageName,String type);

	Bundle getBuyIntent(int apiVersion,String packageName,String sku,String type,
	        String developerPayload);

	Bundle getPurchases(int apiVersion,String packageName,String type,String continuationToken);

	int consumePurchase(int apiVersion,String packageName,String purchaseToken);

	abstract class Stub extends Binder implements IInAppBillingService{
		static final String DESCRIPTOR="com.android.vending.billing.IInAppBillingService";

		public Stub(){
			attachInterface(this,DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder binder){
			// A binder from another process gives null here, where a generated AIDL Stub would
			// wrap it in a proxy.
			return binder==null ? null : (IInAppBillingService)binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder(){
			return this;
		}
	}
}
