package fi.n88.studio.billing;

public interface OnPurchaseFinishedListener{
	/** @param purchase the verified purchase, or null when response is not BillingHelper.OK */
	void onPurchaseFinished(int response,Purchase purchase);
}
