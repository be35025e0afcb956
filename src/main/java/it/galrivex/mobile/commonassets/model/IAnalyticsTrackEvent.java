/*
 * Describes a tracked event as a category, action and label plus lists of metric and dimension
 * properties, each getter annotated with its JSON key. A Builder adds a static builder() factory.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class IAnalyticsTrackEvent {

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

    public static class Builder extends AnalyticsTrackEvent.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
