/*
 * Declares the four string properties of an analytics property under their Gson names and derives
 * isUserProperty from the user string. Builder only adds a static builder() factory on top of
 * AnalyticsProperty.Builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;
import it.galrivex.mobile.commonassets.util.ParseUtils;

/**
 * Gson field names for an analytics property: a named value (a custom dimension or metric), with an optional key
 * and a "user" flag that marks a user property. Build instances through Builder.
 */
public abstract class IAnalyticsProperty {

    @SerializedName("name")
    public abstract String getName();

    @SerializedName("value")
    public abstract String getValue();

    @SerializedName("key")
    public abstract String getKey();

    @SerializedName("user")
    public abstract String getUser();

    /**
     * A user property ("user": "true") is set on the user, not sent as a parameter of the event.
     */
    public boolean isUserProperty() {
        // ParseUtils.parseBoolean gets false as its default, so the property counts as a user
        // property only when the user string parses as true.
        return ParseUtils.parseBoolean(getUser(), false);
    }

    public static class Builder extends AnalyticsProperty.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
