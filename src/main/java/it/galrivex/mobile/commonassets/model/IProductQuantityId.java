/*
 * Abstract value type pairing a product id with its quantity, both as strings, with a Builder that
 * only adds a static builder() factory.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

public abstract class IProductQuantityId {
	@SerializedName("quantity")
	public abstract String getQuantity();

	@SerializedName("id")
	public abstract String getId();

	public static class Builder extends ProductQuantityId.Builder {
		public static IProductQuantityId.Builder builder() {
			return new IProductQuantityId.Builder();
		}
	}
}
