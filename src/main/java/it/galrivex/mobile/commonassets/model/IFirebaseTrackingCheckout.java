/*
 * Abstract value type for a checkout-step event: a step string, the typed product lines, and the
 * shared parameters, dimensions and metrics extras. The nested Builder only adds a static
 * builder() factory over FirebaseTrackingCheckout.Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IFirebaseTrackingCheckout {

	@SerializedName("step")
	public abstract String getStep();

	@SerializedName("products")
	public abstract List<IAnalyticsTrackingProductItem> getProducts();

	@SerializedName("parameters")
	public abstract HashMap<String, String> getParameters();

	@SerializedName("dimensions")
	public abstract List<IAnalyticsProperty> getDimensions();

	@SerializedName("metrics")
	public abstract List<IAnalyticsProperty> getMetrics();

	public static class Builder extends FirebaseTrackingCheckout.Builder {
		public static IFirebaseTrackingCheckout.Builder builder() {
			return new IFirebaseTrackingCheckout.Builder();
		}
	}
}
