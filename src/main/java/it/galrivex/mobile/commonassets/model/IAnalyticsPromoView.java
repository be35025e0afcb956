/*
 * Describes a promo view with the same annotated keys as a promo click, id through parameters,
 * read through abstract getters. It also declares an unannotated banners list of
 * AnalyticsTrackingBanner with a setter. Its Builder adds a static builder() factory to
 * AnalyticsPromoView.Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IAnalyticsPromoView {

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

    /**
     * banners is the only property this class declares a setter for, and it carries no key
     * annotation.
     */
    public abstract List<AnalyticsTrackingBanner> getBanners();

    public abstract void setBanners(List<AnalyticsTrackingBanner> banners);

    public static class Builder extends AnalyticsPromoView.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
