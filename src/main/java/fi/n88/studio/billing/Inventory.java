/*
 * Cache of owned purchases keyed by SKU, kept in insertion order; a second purchase for the same
 * SKU replaces the first.
 */
package fi.n88.studio.billing;

import java.util.*;

public class Inventory{
	final Map<String,Purchase> purchases=new LinkedHashMap<String,Purchase>();

	public List<Purchase> getAllPurchases(){
		// Returns a copy, so callers can change the list without touching the cache.
		return new ArrayList<Purchase>(purchases.values());
	}

	public Purchase getPurchase(String sku){
		return purchases.get(sku);
	}

	public void addPurchase(Purchase purchase){
		purchases.put(purchase.sku,purchase);
	}

	public void erasePurchase(String sku){
		purchases.remove(sku);
	}
}
