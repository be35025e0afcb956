/*
 * Describes a product impression as annotated abstract getters: id and name,
 * category/action/label, position and brand, a product string map, variant, price, discount and
 * currency as strings, lists of metric and dimension properties, and a parameters map. A Builder
 * adds a static builder() factory to AnalyticsTrackingImpression.Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IAnalyticsTrackingImpression {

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

    /**
     * position is a primitive int, so unlike the other scalar getters here it cannot return null.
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

    @SerializedName("metrics")
    public abstract List<IAnalyticsProperty> getMetrics();

    @SerializedName("dimensions")
    public abstract List<IAnalyticsProperty> getDimensions();

    @SerializedName("parameters")
    public abstract HashMap<String, String> getParameters();

    /**
     * This products list of AnalyticsTrackingImpressionProduct has no key annotation, is the only
     * property here with a setter, and is separate from the product map above.
     */
    public abstract List<AnalyticsTrackingImpressionProduct> getProducts();

    public abstract void setProducts(List<AnalyticsTrackingImpressionProduct> products);

    public static class Builder extends AnalyticsTrackingImpression.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
