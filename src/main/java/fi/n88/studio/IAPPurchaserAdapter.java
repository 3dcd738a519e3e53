/*
 * Passes the game's in-app purchase calls straight to AndroidLauncher: query, purchase and consume
 * each call the matching launcher method, which stores the callback and drives the billing helper.
 */
package fi.n88.studio;

import game.client.core.feature.IAPPurchaser;

class IAPPurchaserAdapter implements IAPPurchaser{

	final AndroidLauncher launcher;

	IAPPurchaserAdapter(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public void query(PurcharseDataCallBack pcb){
		launcher.queryInventory(pcb);

	}

	@Override
	public boolean purchaseItem(String sku,String developerPayload,PurcharseDataCallBack pcb){
		return launcher.purchaseItem(sku,developerPayload,pcb);

	}

	@Override
	public void consumeItem(String sku,String developerPayload){
		launcher.consumeItem(sku,developerPayload);

	}

}
