/*
 * Quietly refreshes the launcher's cached inventory after a purchase; a failed query keeps the old
 * cache and, unlike InventoryQueryListener, shows nothing.
 */
package fi.n88.studio;

import fi.n88.studio.billing.*;

class InventoryReloadListener implements OnQueryInventoryFinishedListener{

	final AndroidLauncher launcher;

	InventoryReloadListener(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public void onQueryInventoryFinished(int response,Inventory inventory){
		if(response==BillingHelper.OK){
			launcher.inventory=inventory;
		}
	}
}
