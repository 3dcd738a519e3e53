package fi.n88.studio;

import fi.n88.studio.billing.*;

class InventoryConsumeListener implements OnQueryInventoryFinishedListener{

	final AndroidLauncher launcher;

	InventoryConsumeListener(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public void onQueryInventoryFinished(int response,Inventory inventory){
		if(response==BillingHelper.OK){
			launcher.inventory=inventory;
		}
	}
}
