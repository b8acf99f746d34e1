// Stand-in for Google Analytics: builders of a hit's fields.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
	static class HitBuilder<T> {
		private final Map<String, String> fields = new LinkedHashMap<String, String>();

		@SuppressWarnings("unchecked")
		T set(String name, String value) {
			fields.put(name, value);
			return (T) this;
		}

		/**
		 * Returns fields under plain names such as type; the real builders use Measurement
		 * Protocol parameter keys.
		 */
		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(fields);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
		public ScreenViewBuilder() {
			set("type", "screenview");
		}

		public ScreenViewBuilder addImpression(Product product, String impressionList) {
			return set("impression", impressionList + ":" + product);
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			set("type", "event");
		}

		public EventBuilder setCategory(String category) {
			return set("category", category);
		}

		public EventBuilder setAction(String action) {
			return set("action", action);
		}

		public EventBuilder setLabel(String label) {
			return set("label", label);
		}

		public EventBuilder setValue(long value) {
			return set("value", Long.toString(value));
		}
	}
}
