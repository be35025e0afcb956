/*
 * Abstract value type for an add-to-wishlist event. It carries the screen, category, action,
 * label, id and action-list strings, one product as a string map, and the shared parameters,
 * dimensions and metrics extras. The nested Builder only adds a static builder() factory over
 * FirebaseAddToWishListEvent.Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IFirebaseAddToWishListEvent {
	@SerializedName("dimensions")
	public abstract List<IAnalyticsProperty> getDimensions();

	@SerializedName("metrics")
	public abstract List<IAnalyticsProperty> getMetrics();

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

	@SerializedName("actionList")
	public abstract String getActionList();

	/**
	 * Holds a single product map under the key "product", where IAnalyticsTrackingTrolley holds a
	 * list under "products".
	 */
	@SerializedName("product")
	public abstract HashMap<String, String> getProduct();

	@SerializedName("parameters")
	public abstract HashMap<String, String> getParameters();

	public static class Builder extends FirebaseAddToWishListEvent.Builder {
		public static IFirebaseAddToWishListEvent.Builder builder() {
			return new IFirebaseAddToWishListEvent.Builder();
		}
	}
}
