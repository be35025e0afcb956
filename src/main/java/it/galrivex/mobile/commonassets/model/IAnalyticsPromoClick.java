/*
 * Describes the JSON shape of a promo click as abstract getters, each annotated with its key. It
 * covers id and name, a banner string map, creative and position, the screen name, the
 * category/action/label triple, lists of metric and dimension properties, and a free-form
 * parameters map. The nested Builder only adds a static builder() factory on top of
 * AnalyticsPromoClick.Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IAnalyticsPromoClick {

    @SerializedName("id")
    public abstract String getId();

    @SerializedName("name")
    public abstract String getName();

    @SerializedName("banner")
    public abstract HashMap<String, String> getBanner();

    @SerializedName("creative")
    public abstract String getCreative();

    @SerializedName("position")
    public abstract String getPosition();

    @SerializedName("screenName")
    public abstract String getScreenName();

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

    @SerializedName("parameters")
    public abstract HashMap<String, String> getParameters();

    public static class Builder extends AnalyticsPromoClick.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
