/*
 * Declares the JSON keys enabled, trait and label as annotated abstract getters, with a Builder
 * that adds a static builder() factory.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

public abstract class IAccessibility {

    @SerializedName("enabled")
    public abstract Boolean isEnabled();

    @SerializedName("trait")
    public abstract String getTrait();

    @SerializedName("label")
    public abstract String getLabel();

    public static class Builder extends Accessibility.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
