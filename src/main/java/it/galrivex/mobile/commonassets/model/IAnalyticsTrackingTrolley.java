/*
 * Abstract value type for a trolley (cart) tracking event: screen, category, action, label and id
 * strings, the products involved, and the shared parameters, dimensions and metrics extras. The
 * nested Builder only adds a static builder() factory on top of AnalyticsTrackingTrolley.Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IAnalyticsTrackingTrolley {
	@SerializedName("screenName")
	public abstract String getScreenName();

	@SerializedName("category")
	public abstract String getCategory();

	@SerializedName("action")
	public abstract String getAction();

	@SerializedName("label")
	public abstract String getLabel();

	@SerializedName("id")
	public abstract String getId();

	/**
	 * Each product here is a plain string-to-string map, unlike IAnalyticsTransaction and
	 * IFirebaseTrackingCheckout, which use typed IAnalyticsTrackingProductItem entries.
	 */
	@SerializedName("products")
	public abstract List<HashMap<String, String>> getProducts();

	@SerializedName("actionList")
	public abstract String getActionList();

	@SerializedName("parameters")
	public abstract HashMap<String, String> getParameters();

	@SerializedName("dimensions")
	public abstract List<IAnalyticsProperty> getDimensions();

	@SerializedName("metrics")
	public abstract List<IAnalyticsProperty> getMetrics();

	public static class Builder extends AnalyticsTrackingTrolley.Builder {
		public static IAnalyticsTrackingTrolley.Builder builder() {
			return new IAnalyticsTrackingTrolley.Builder();
		}
	}

}
