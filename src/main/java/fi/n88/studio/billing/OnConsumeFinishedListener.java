/*
 * Callback for the end of an asynchronous consume, given the response code and the purchase that
 * was consumed.
 */
package fi.n88.studio.billing;

public interface OnConsumeFinishedListener{
	void onConsumeFinished(int response,Purchase purchase);
}
