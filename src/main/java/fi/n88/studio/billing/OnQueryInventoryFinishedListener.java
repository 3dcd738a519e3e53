/*
 * Callback for an inventory query; the inventory is empty when the response is not OK.
 */
package fi.n88.studio.billing;

public interface OnQueryInventoryFinishedListener{
	void onQueryInventoryFinished(int response,Inventory inventory);
}
