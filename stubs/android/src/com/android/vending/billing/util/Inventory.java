// Stand-in for the in-app billing helper: the answer to an inventory query.
package com.android.vending.billing.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	final Map<String, SkuDetails> details = new LinkedHashMap<String, SkuDetails>();
	final Map<String, Purchase> purchases = new LinkedHashMap<String, Purchase>();

	public List<String> getAllSkus() {
		return new ArrayList<String>(details.keySet());
	}

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}

	/**
	 * Ignores itemType, unlike the real Inventory, which returns only owned skus of that type.
	 */
	public List<String> getAllOwnedSkus(String itemType) {
		return new ArrayList<String>(purchases.keySet());
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
