/*
 * Abstract value type for a purchase transaction event. It nests an IAnalyticsTransactionAction
 * for the transaction totals and a list of IAnalyticsTrackingProductItem for the lines, next to a
 * screen name, a currency-style field and the usual parameters, dimensions and metrics.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IAnalyticsTransaction {
	@SerializedName("screenName")
	public abstract String getScreenName();

	/**
	 * The JSON key is the literal "&cu", so any serializer that honours SerializedName reads and
	 * writes exactly that key.
	 */
	@SerializedName("&cu")
	public abstract String getCu();

	@SerializedName("action")
	public abstract IAnalyticsTransactionAction getAction();

	@SerializedName("products")
	public abstract List<IAnalyticsTrackingProductItem> getProducts();

	@SerializedName("parameters")
	public abstract HashMap<String, String> getParameters();

	@SerializedName("dimensions")
	public abstract List<IAnalyticsProperty> getDimensions();

	@SerializedName("metrics")
	public abstract List<IAnalyticsProperty> getMetrics();

	public static class Builder extends AnalyticsTransaction.Builder {
		public static IAnalyticsTransaction.Builder builder() {
			return new IAnalyticsTransaction.Builder();
		}
	}
}
