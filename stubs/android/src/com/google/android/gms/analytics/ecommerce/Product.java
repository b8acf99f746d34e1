// Stand-in for Google Analytics: a product of an ecommerce hit.
package com.google.android.gms.analytics.ecommerce;

public class Product {
	private String id;
	private double price;

	public Product setId(String id) {
		this.id = id;
		return this;
	}

	public Product setPrice(double price) {
		this.price = price;
		return this;
	}

	@Override
	public String toString() {
		return id + "@" + price;
	}
}
