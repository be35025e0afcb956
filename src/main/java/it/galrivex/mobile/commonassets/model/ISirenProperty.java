/*
 * Holds one server-provided key and value as an immutable leaf node of the Siren tree; its title
 * is the value and its node name is the key. Key and value are ordered constructor parameters, so
 * SirenProperty.of(key, value) builds one directly. The Parcelable form writes the key, then the
 * value.
 */
package it.galrivex.mobile.commonassets.model;

import android.os.Parcel;
import android.os.Parcelable;

import it.galrivex.mobile.commonassets.util.StringUtils;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

/**
 * Property is a key-value pair used to define server provided properties.
 */
@Value.Immutable
public abstract class ISirenProperty extends AbstractSirenObject implements Parcelable {

    @Value.Parameter(order = 1)
    public abstract String getKey();

    @Value.Parameter(order = 2)
    public abstract String getValue();

    public static final Parcelable.Creator<ISirenProperty> CREATOR = new Parcelable.Creator<ISirenProperty>() {
        @Override
        public ISirenProperty createFromParcel(Parcel src) {
            // Reads the key, then the value, matching the order writeToParcel writes them.
            return Builder.builder().key(src.readString()).value(src.readString()).build();
        }

        @Override
        public ISirenProperty[] newArray(int size) {
            return new ISirenProperty[size];
        }
    };

    @Gson.Ignore
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getKey());
        dest.writeString(getValue());
    }

    @Override
    @Value.Auxiliary
    @Gson.Ignore
    public String getTitle() {
        return getValue();
    }

    @Override
    @Gson.Ignore
    public String getNodeName() {
        String key = getKey();
        // A null or empty key falls back to the inherited node name.
        return StringUtils.isNullOrEmpty(key) ? super.getNodeName() : key;
    }

    public static class Builder extends SirenProperty.Builder {
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Shortcut that builds a property straight from its two constructor parameters.
         */
        public static ISirenProperty of(String key, String value) {
            return SirenProperty.of(key, value);
        }
    }
}
