package com.karaoke.appbilling;

/**
 * Test code alone sets the store stand-in to paid, one SKU at a time.
 */
public final class PaidStore {

	private PaidStore() {
	}

	public static void own(String sku) {
		IabHelper.ownedSkus.add(sku);
	}

	public static void reset() {
		IabHelper.ownedSkus.clear();
	}
}
