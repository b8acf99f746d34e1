// Stand-in for the in-app billing helper: a product as the store lists it.
package com.android.vending.billing.util;

public class SkuDetails {
	private final String price;
	private final long priceAmountMicros;
	private final String currency;
	private final String title;

	SkuDetails(String price, long priceAmountMicros, String currency, String title) {
		this.price = price;
		this.priceAmountMicros = priceAmountMicros;
		this.currency = currency;
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public long getPriceAmountMicros() {
		return priceAmountMicros;
	}

	public String getCurrency() {
		return currency;
	}

	public String getTitle() {
		return title;
	}
}
