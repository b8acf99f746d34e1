// Stand-in for the in-app billing helper: an owned product. The signature is empty, as no key is made.
package com.android.vending.billing.util;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Purchase {
	private static int orders = 0;
	private final String orderId;
	private final String sku;
	private final String token;
	private final String developerPayload;
	private final String originalJson;

	Purchase(String sku, String developerPayload) {
		this.orderId = "GPA.0000-" + (++orders);
		this.sku = sku;
		this.token = UUID.randomUUID().toString();
		this.developerPayload = developerPayload;
		// A LinkedHashMap, not Map.of, as a purchase flow may be given a null payload.
		Map<String, String> json = new LinkedHashMap<String, String>();
		json.put("orderId", orderId);
		json.put("productId", sku);
		json.put("purchaseToken", token);
		json.put("developerPayload", developerPayload);
		this.originalJson = new JSONObject(json).toString();
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return "";
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
