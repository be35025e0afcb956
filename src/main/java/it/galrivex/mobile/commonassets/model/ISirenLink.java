/*
 * Models a Siren link as an immutable, navigable node that can also be embedded in an entity.
 * Beyond href, type, rel and title, it exposes HTTP headers converted to strings, a node name
 * taken from its first class entry, and cache flags read from the class list. The Parcelable form
 * carries the class list, rel list, href, title, type and next-state class, in an order that
 * writeToParcel and CREATOR must share.
 */
package it.galrivex.mobile.commonassets.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public abstract class ISirenLink extends AbstractSirenObjectWithProperties implements Parcelable, INavigableEntity, IEmbeddeddableEntity, ISirenObjectWithHeaders {

    @Override
    public abstract String getHref();

    @Override
    public abstract String getType();

    @Override
    @SerializedName("class")
    public abstract List<String> getClassType();

    public abstract List<String> getRel();

    public abstract String getStrategy();

    /**
     * Raw JSON header object whose values may be of any JSON type; getHeaders converts them to
     * strings.
     */
    @SerializedName("headers")
    abstract Map<String, Object> getHeadersAsRawMap();

    @Gson.Ignore
    @Override
    @Value.Auxiliary
    public Map<String, String> getHeaders() {
        // Each non-null value becomes its toString, and null values are dropped: {"X-Retry": 3,
        // "X-Skip": null} gives {"X-Retry": "3"}. With no headers, the immutable empty map is
        // returned.
        Map<String, Object> rawHeaders = getHeadersAsRawMap();
        if (rawHeaders.isEmpty()) {
            return Collections.emptyMap();
        } else {
            Map<String, String> headers = new ArrayMap<>();
            for (Map.Entry<String, Object> e : rawHeaders.entrySet()) {
                String key = e.getKey();
                Object loadedValue = e.getValue();
                if (loadedValue != null) {
                    headers.put(key, loadedValue.toString());
                }
            }
            return headers;
        }
    }

    /**
     * Bound to the JSON key "seq".
     */
    @SerializedName("seq")
    public abstract String getNextStateClass();

    @Override
    public abstract String getTitle();

    @Gson.Ignore
    @Value.Lazy
    @Override
    public String getNodeName() {
        // The first class entry names the node, so class ["cart", "main"] gives "cart"; an empty
        // class list falls back to the inherited name.
        return getClassType().isEmpty() ? super.getNodeName() : getClassType().get(0);
    }

    @Value.Lazy
    @Gson.Ignore
    public boolean bypassCache() {
        List<String> classType = getClassType();
        // True only when the class list holds the exact, case-sensitive name of the
        // Strategy.BYPASS_CACHE constant.
        return classType.contains(Strategy.BYPASS_CACHE.name());
    }

    @Value.Lazy
    @Gson.Ignore
    public boolean useCachedVersion() {
        List<String> classType = getClassType();
        // The cache keyword exists in two forms, look for both
        return classType.contains(Strategy.USE_CACHE.name()) || classType.contains(CACHABLE);
    }

    /**
     * Alternate class entry that useCachedVersion accepts alongside the name of
     * Strategy.USE_CACHE.
     */
    public static final String CACHABLE = "cachable";

    public static final String PREV_PAGE_LINK = "prevPage";
    public static final String NEXT_PAGE_LINK = "nextPage";
    public static final String DEFAULT_LINK_NAME = "default";
    public static final String BYPASS_CACHE = "force_update";

    public static final Parcelable.Creator<ISirenLink> CREATOR = new Parcelable.Creator<ISirenLink>() {
        @Override
        public ISirenLink createFromParcel(Parcel src) {
            // An empty list was written as flag 0, so leaving the builder's list unset on 0
            // restores it as empty.
            SirenLink.Builder builder = Builder.builder();
            if (src.readByte() == 1) {
                List<String> classType = new ArrayList<>();
                src.readList(classType, String.class.getClassLoader());
                builder.classType(classType);
            }
            if (src.readByte() == 1) {
                List<String> rel = new ArrayList<>();
                src.readList(rel, String.class.getClassLoader());
                builder.rel(rel);
            }
            builder.href(src.readString());
            builder.title(src.readString());
            builder.type(src.readString());
            builder.nextStateClass(src.readString());
            return builder.build();
        }

        @Override
        public ISirenLink[] newArray(int size) {
            return new ISirenLink[size];
        }
    };

    @Gson.Ignore
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Empty lists are flagged with 0 and their contents are not written; the reader treats 0
        // as an empty list.
        if (getClassType().isEmpty()) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(getClassType());
        }
        if (getRel().isEmpty()) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(getRel());
        }
        // The strings follow in the order CREATOR reads them: href, title, type, next-state class.
        dest.writeString(getHref());
        dest.writeString(getTitle());
        dest.writeString(getType());
        dest.writeString(getNextStateClass());
    }

    public static class Builder extends SirenLink.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
