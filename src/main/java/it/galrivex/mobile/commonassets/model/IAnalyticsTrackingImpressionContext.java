/*
 * Describes the context around a set of impressions: category, action and label, lists of metric
 * and dimension properties, and the impressionList and impressionSource strings, each getter
 * annotated with its JSON key. The Builder's static builder() returns a new
 * IAnalyticsTrackingImpressionContext.Builder, which extends
 * AnalyticsTrackingImpressionContext.Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class IAnalyticsTrackingImpressionContext {

    @SerializedName("category")
    public abstract String getCategory();

    @SerializedName("action")
    public abstract String getAction();

    @SerializedName("label")
    public abstract String getLabel();

    @SerializedName("metrics")
    public abstract List<IAnalyticsProperty> getMetrics();

    @SerializedName("dimensions")
    public abstract List<IAnalyticsProperty> getDimensions();

    @SerializedName("impressionList")
    public abstract String getImpressionList();

    @SerializedName("impressionSource")
    public abstract String getImpressionSource();

    public static class Builder extends AnalyticsTrackingImpressionContext.Builder {
        public static IAnalyticsTrackingImpressionContext.Builder builder() {
            return new IAnalyticsTrackingImpressionContext.Builder();
        }
    }
}
