/*
 * Runs AndroidLauncher's in-app billing against InAppBillingService, bound in the same process,
 * which signs every purchase with keys of its own. The tests check that such unverified purchases
 * never reach the game, that purchase results and failures reach the callback and the log, and
 * that consuming needs a loaded inventory. launch binds the service before the activity is built,
 * await polls while idling the main looper so asynchronous billing work can finish, and shown
 * searches the launcher's log tag.
 */
package fi.n88.studio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import fi.n88.studio.billing.*;

import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest{
	static final String BIND="com.android.vending.billing.InAppBillingService.BIND";
	/**
	 * setupService creates the service anew for each test instance, so every test starts with
	 * nothing owned.
	 */
	InAppBillingService play=Robolectric.setupService(InAppBillingService.class);
	List<String> got=new ArrayList<String>();

	AndroidLauncher launch(){
		// This mapping must be in place before the activity is built, since setup binds billing;
		// the binder comes straight from the test's own service.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
		        new Intent(BIND).setPackage("com.android.vending"),
		        new ComponentName("com.android.vending","Billing"),play.onBind(null));
		return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	/**
	 * Waits up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so
	 * posted callbacks run; a timeout returns quietly and leaves the failure to the next
	 * assertion.
	 */
	static void await(BooleanSupplier done) throws Exception{
		for(int i=0;i<500&&!done.getAsBoolean();i++){
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Records a purchase in the service and wraps its signed result as a Purchase that the
	 * launcher's inventory can hold.
	 */
	Purchase bought(String sku) throws Exception{
		Intent result=play.buy(sku,"");
		return new Purchase(result.getStringExtra("INAPP_PURCHASE_DATA"),
		        result.getStringExtra("INAPP_DATA_SIGNATURE"));
	}

	/**
	 * Matches the end of any line logged under the launcher's tag, so messages may carry a prefix.
	 */
	boolean shown(String message){
		return ShadowLog.getLogsForTag("1102Activity").stream().anyMatch(l->l.msg.endsWith(message));
	}

	@Test
	public void queryLetsNoUnverifiedPurchaseThrough() throws Exception{
		// Both purchases carry signatures from the service's own keys, so the launcher's check
		// must refuse them: the loaded inventory ends up empty and the game hears nothing.
		play.buy("gold_1","");
		play.buy("gold_2","");
		AndroidLauncher launcher=launch();
		new IAPPurchaserAdapter(launcher).query((signature,data)->got.add(data));
		await(()->launcher.inventory!=null);
		assertTrue(launcher.inventory.getAllPurchases().isEmpty());
		assertTrue(got.isEmpty());
		// Behind the check, a verified purchase reaches the game
		launcher.inventory.addPurchase(bought("gold_3"));
		launcher.queryInventoryListener.onQueryInventoryFinished(0,launcher.inventory);
		assertEquals(1,got.size());
		// With the bind refused, billing setup must fail and log result 3.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BIND);
		launch();
		assertTrue(shown("Billing setup failed: 3"));
	}

	@Test
	public void purchaseReachesTheGameAndTheRefusedSignatureIsReported() throws Exception{
		AndroidLauncher launcher=launch();
		IAPPurchaserAdapter purchaser=new IAPPurchaserAdapter(launcher);
		purchaser.purchaseItem("gold_1","me",(signature,data)->got.add(signature+data));
		// The purchase starts through an intent sender with request code 10001, and the result
		// below is fed back under the same code.
		assertEquals(10001,shadowOf(launcher).getLastIntentSenderRequest().requestCode);
		Intent result=play.buy("gold_1","me");
		// The callback receives the signature and the data joined, and the launcher still logs
		// -1003 for the signature it refuses.
		launcher.onActivityResult(10001,Activity.RESULT_OK,result);
		assertEquals("["+result.getStringExtra("INAPP_DATA_SIGNATURE")+
		        result.getStringExtra("INAPP_PURCHASE_DATA")+"]",got.toString());
		assertTrue(shown("Purchase failed: -1003"));
		purchaser.purchaseItem("gold_2","me",(signature,data)->got.add(data));
		// A canceled result logs the line matched below and reaches no callback, so got keeps one
		// entry.
		launcher.onActivityResult(10001,Activity.RESULT_CANCELED,new Intent());
		assertTrue(shown("purcharse fail :0"));
		assertEquals(1,got.size());
	}

	@Test
	public void consumesOnlyFromALoadedInventory() throws Exception{
		AndroidLauncher launcher=launch();
		Purchase gold=bought("gold_1");
		// Right after launch the launcher holds no inventory with this purchase, so consuming must
		// leave the service still owning it.
		launcher.consumeItem("gold_1","");
		assertTrue(play.owns("gold_1"));
		// Putting the purchase into an inventory by hand gives the launcher the token it needs to
		// consume.
		launcher.inventory=new Inventory();
		launcher.inventory.addPurchase(gold);
		launcher.consumeItem("gold_1","");
		// Consumption finishes asynchronously; the test waits until the inventory drops the item
		// before checking the log and the service.
		await(()->launcher.inventory.getPurchase("gold_1")==null);
		assertTrue(shown("Consumed gold_1"));
		assertFalse(play.owns("gold_1"));
	}
}
