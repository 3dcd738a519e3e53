/*
 * Shows the player a message with the numeric response when billing setup fails; a successful
 * setup stays silent.
 */
package fi.n88.studio;

import fi.n88.studio.billing.BillingHelper;

class BillingSetupListener implements BillingHelper.OnSetupFinishedListener{

	final AndroidLauncher launcher;

	BillingSetupListener(AndroidLauncher launcher){
		this.launcher=launcher;
	}

	@Override
	public void onSetupFinished(int response){
		if(response!=BillingHelper.OK){
			launcher.showMessage("Billing setup failed: "+response);
		}
	}
}
