/*
 * Describes a screen view: a name, a virtual path under the key virtual_path, and lists of metric
 * and dimension properties. A Builder adds a static builder() factory.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class IAnalyticsScreenView {

    @SerializedName("name")
    public abstract String getName();

    @SerializedName("virtual_path")
    public abstract String getVirtualPath();

    @SerializedName("metrics")
    public abstract List<IAnalyticsProperty> getMetrics();

    @SerializedName("dimensions")
    public abstract List<IAnalyticsProperty> getDimensions();

    public static class Builder extends AnalyticsScreenView.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
