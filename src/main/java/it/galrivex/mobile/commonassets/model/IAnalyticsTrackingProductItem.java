/*
 * Abstract value type for one product line in an analytics tracking payload. Each accessor is
 * abstract and carries its JSON key, and price, quantity and discount are held as strings rather
 * than numbers. The nested Builder extends AnalyticsTrackingProductItem.Builder and adds only a
 * static builder() factory, so callers get a builder typed as this class's own Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IAnalyticsTrackingProductItem {
	@SerializedName("currency")
	public abstract String getCurrency();

	@SerializedName("id")
	public abstract String getId();

	@SerializedName("price")
	public abstract String getPrice();

	@SerializedName("quantity")
	public abstract String getQuantity();

	@SerializedName("name")
	public abstract String getName();

	@SerializedName("brand")
	public abstract String getBrand();

	@SerializedName("variant")
	public abstract String getVariant();

	@SerializedName("discount")
	public abstract String getDiscount();

	/**
	 * Parameters are a free-form string map that travels next to the fixed fields, while
	 * dimensions and metrics are lists of IAnalyticsProperty entries.
	 */
	@SerializedName("parameters")
	public abstract HashMap<String, String> getParameters();

	@SerializedName("dimensions")
	public abstract List<IAnalyticsProperty> getDimensions();

	@SerializedName("metrics")
	public abstract List<IAnalyticsProperty> getMetrics();

	public static class Builder extends AnalyticsTrackingProductItem.Builder {
		public static IAnalyticsTrackingProductItem.Builder builder() {
			return new IAnalyticsTrackingProductItem.Builder();
		}
	}
}
