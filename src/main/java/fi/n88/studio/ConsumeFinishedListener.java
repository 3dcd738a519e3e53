/*
 * Handles the end of a consume: on success it drops the item from the launcher's cached inventory
 * and tells the player, and on failure it only shows the code.
 */
package fi.n88.studio;

import fi.n88.studio.billing.*;

class ConsumeFinishedListener implements OnConsumeFinishedListener{

	final AndroidLauncher launcher;

	ConsumeFinishedListener(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public void onConsumeFinished(int response,Purchase purchase){
		if(response!=BillingHelper.OK){
			launcher.showMessage("Consume failed: "+response);
			return;
		}
		// Erasing by SKU means a later lookup of this SKU in the cache finds nothing.
		launcher.inventory.erasePurchase(purchase.getSku());
		launcher.showMessage("Consumed "+purchase.getSku());
	}
}
