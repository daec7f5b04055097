// Stand-in for the in-app billing helper's Purchase: a bought SKU and the developer
// payload it was bought with. Only IabHelper makes one, for a SKU a test marked as bought.
package com.karaoke.appbilling;

public class Purchase {

	private final String sku;
	private final String developerPayload;

	Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	@Override
	public String toString() {
		return "Purchase(" + sku + ")";
	}
}
