/*
 * Looks up the owned purchase for one SKU in the launcher's cached inventory and starts an
 * asynchronous consume of it, reported to the launcher's consume listener.
 */
package fi.n88.studio;

import fi.n88.studio.billing.Purchase;

class ConsumeTask implements Runnable{

	final AndroidLauncher launcher;

	final String sku;

	ConsumeTask(AndroidLauncher launcher,String sku,String developerPayload){
		this.launcher=launcher;
		this.sku=sku;
	}

	@Override
	public void run(){
		Purchase purchase=launcher.inventory.getPurchase(sku);
		// An SKU that is not in the cache is skipped, and nothing is reported.
		if(purchase!=null){
			launcher.billingHelper.consumeAsync(purchase,launcher.consumeFinishedListener);
		}
	}
}
