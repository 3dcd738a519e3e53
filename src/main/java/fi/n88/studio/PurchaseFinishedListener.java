/*
 * After a successful purchase, queries the inventory again so the cache picks up the new item;
 * failures, cancels included, show their response code.
 */
package fi.n88.studio;

import fi.n88.studio.billing.*;

class PurchaseFinishedListener implements OnPurchaseFinishedListener{

	final AndroidLauncher launcher;

	PurchaseFinishedListener(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public void onPurchaseFinished(int response,Purchase purchase){
		if(response!=BillingHelper.OK){
			launcher.showMessage("Purchase failed: "+response);
			return;
		}
		launcher.billingHelper.queryInventoryAsync(launcher.inventoryReloadListener);
	}
}
