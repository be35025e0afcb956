/*
 * Describes a product detail event with the same fields as IAnalyticsTrackingProduct except
 * position and actionList, plus a quantity, all exposed as annotated abstract getters. A Builder
 * adds a static builder() factory to AnalyticsTrackingProductDetail.Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IAnalyticsTrackingProductDetail {

    @SerializedName("id")
    public abstract String getId();

    @SerializedName("name")
    public abstract String getName();

    @SerializedName("category")
    public abstract String getCategory();

    @SerializedName("action")
    public abstract String getAction();

    @SerializedName("label")
    public abstract String getLabel();

    @SerializedName("brand")
    public abstract String getBrand();

    @SerializedName("product")
    public abstract HashMap<String, String> getProduct();

    @SerializedName("variant")
    public abstract String getVariant();

    @SerializedName("price")
    public abstract String getPrice();

    @SerializedName("discount")
    public abstract String getDiscount();

    @SerializedName("currency")
    public abstract String getCurrency();

    /**
     * quantity is a String, like price and discount, so this type enforces no numeric range; both
     * "2" and "two" can be held.
     */
    @SerializedName("quantity")
    public abstract String getQuantity();

    @SerializedName("screenName")
    public abstract String getScreenName();

    @SerializedName("metrics")
    public abstract List<IAnalyticsProperty> getMetrics();

    @SerializedName("dimensions")
    public abstract List<IAnalyticsProperty> getDimensions();

    @SerializedName("parameters")
    public abstract HashMap<String, String> getParameters();

    public static class Builder extends AnalyticsTrackingProductDetail.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
