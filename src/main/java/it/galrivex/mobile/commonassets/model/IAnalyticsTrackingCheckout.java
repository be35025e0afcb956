/*
 * Describes a checkout tracking event as annotated abstract getters: screen name, category,
 * action, label, option and step as strings, a list of IAnalyticsTrackingProductItem products, and
 * lists of metric and dimension properties. Its step, products, metrics and dimensions keys match
 * those the Firebase checkout Gson adapter reads and writes, and that adapter uses the same
 * product item type.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class IAnalyticsTrackingCheckout {

    @SerializedName("screenName")
    public abstract String getScreenName();

    @SerializedName("category")
    public abstract String getCategory();

    @SerializedName("action")
    public abstract String getAction();

    @SerializedName("label")
    public abstract String getLabel();

    @SerializedName("option")
    public abstract String getOption();

    @SerializedName("step")
    public abstract String getStep();

    @SerializedName("products")
    public abstract List<IAnalyticsTrackingProductItem> getProducts();

    @SerializedName("metrics")
    public abstract List<IAnalyticsProperty> getMetrics();

    @SerializedName("dimensions")
    public abstract List<IAnalyticsProperty> getDimensions();

    public static class Builder extends AnalyticsTrackingCheckout.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
