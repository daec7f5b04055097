// Stand-in for the in-app billing helper's Inventory: the purchases the user owns.
// IabHelper fills it; unless a test marked a SKU as bought it owns nothing.
package com.karaoke.appbilling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	Inventory() {
	}

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
