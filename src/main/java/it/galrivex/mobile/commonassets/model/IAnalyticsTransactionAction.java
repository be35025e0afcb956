/*
 * Abstract value type holding a transaction's action type, id, revenue and shipping as strings,
 * each mapped to its own JSON key; unlike its siblings it declares no Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

public abstract class IAnalyticsTransactionAction {
	@SerializedName("actionType")
	public abstract String getActionType();

	@SerializedName("transactionId")
	public abstract String getTransactionId();

	@SerializedName("transactionRevenue")
	public abstract String getTransactionRevenue();

	@SerializedName("transactionShipping")
	public abstract String getTransactionShipping();
}
