/*
 * On a successful inventory query, replaces the launcher's cached inventory and tells the launcher
 * it has loaded; a failure shows its code and keeps the old cache.
 */
package fi.n88.studio;

import fi.n88.studio.billing.*;

class InventoryQueryListener implements OnQueryInventoryFinishedListener{

	final AndroidLauncher launcher;

	InventoryQueryListener(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public void onQueryInventoryFinished(int response,Inventory inventory){
		if(response!=BillingHelper.OK){
			launcher.showMessage("Query inventory failed: "+response);
			return;
		}
		// The cache is set before the callback, so code run from onInventoryLoaded already sees
		// the new inventory.
		launcher.inventory=inventory;
		launcher.onInventoryLoaded(inventory);
	}
}
