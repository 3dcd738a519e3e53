/*
 * Callback for the end of a purchase flow; the purchase is null unless the response is OK.
 */
package fi.n88.studio.billing;

public interface OnPurchaseFinishedListener{
	void onPurchaseFinished(int response,Purchase purchase);
}
