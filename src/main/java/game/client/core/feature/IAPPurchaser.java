/*
 * In-app purchase operations the game calls: query owned items, buy an item with a developer
 * payload, and consume an item. Results come back to the callback as a signature and purchase
 * data.
 */
package game.client.core.feature;

public interface IAPPurchaser{
	void query(PurcharseDataCallBack pcb);

	boolean purchaseItem(String sku,String developerPayload,PurcharseDataCallBack pcb);

	void consumeItem(String sku,String developerPayload);

	interface PurcharseDataCallBack{
		void getData(String signature,String purchaseData);
	}
}
