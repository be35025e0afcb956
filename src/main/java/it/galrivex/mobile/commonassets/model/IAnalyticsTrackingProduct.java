/*
 * Describes a product action event as annotated abstract getters. It covers id and name,
 * category/action/label with an actionList, position and brand, a product string map, variant,
 * price, discount and currency as strings, the screen name, lists of metric and dimension
 * properties, and a parameters map. A Builder adds a static builder() factory to
 * AnalyticsTrackingProduct.Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IAnalyticsTrackingProduct {

    @SerializedName("id")
    public abstract String getId();

    @SerializedName("name")
    public abstract String getName();

    @SerializedName("category")
    public abstract String getCategory();

    @SerializedName("action")
    public abstract String getAction();

    @SerializedName("actionList")
    public abstract String getActionList();

    @SerializedName("label")
    public abstract String getLabel();

    /**
     * position is the only primitive getter here, so it always yields a number and cannot signal
     * absence with null.
     */
    @SerializedName("position")
    public abstract int getPosition();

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

    @SerializedName("screenName")
    public abstract String getScreenName();

    @SerializedName("metrics")
    public abstract List<IAnalyticsProperty> getMetrics();

    @SerializedName("dimensions")
    public abstract List<IAnalyticsProperty> getDimensions();

    @SerializedName("parameters")
    public abstract HashMap<String, String> getParameters();

    public static class Builder extends AnalyticsTrackingProduct.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
