/*
 * Adds a raw property map, bound to the JSON key "properties", to siren objects and derives two
 * cached views from it: a list of key/value property objects and a string-to-string map. Both
 * views are Value.Lazy, so each is computed on first access from getPropertiesAsRawMap and then
 * reused.
 */
package it.galrivex.mobile.commonassets.model;

import androidx.collection.ArrayMap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

public abstract class AbstractSirenObjectWithProperties extends AbstractSirenObject {

    @SuppressWarnings("unchecked") @Gson.Ignore @Value.Lazy public List<ISirenProperty> getProperties() {
        final Map<String, Object> propertiesAsMap = getPropertiesAsRawMap();
        // A null or empty raw map gives the shared empty list; otherwise each entry becomes one
        // property whose value is the raw value's toString.
        if (propertiesAsMap != null && !propertiesAsMap.isEmpty()) {
            final List<ISirenProperty> result = new ArrayList<>();
            for (final Iterator<Map.Entry<String, Object>> entries = propertiesAsMap.entrySet().iterator();
                 entries.hasNext(); ) {
                final Map.Entry<String, Object> next = entries.next();
                final ISirenProperty property = ISirenProperty.Builder.builder().key(next.getKey()).value(
                    next.getValue().toString()).build();
                result.add(property);
            }
            return result;
        } else {
            return Collections.emptyList();
        }
    }

    @SuppressWarnings("unchecked") @Gson.Ignore @Value.Lazy public Map<String, String> getPropertiesAsMap() {
        final Map<String, Object> rawPropertiesMap = getPropertiesAsRawMap();
        Set<Map.Entry<String, Object>> entries = rawPropertiesMap.entrySet();
        // An empty raw map returns the shared immutable empty map rather than a new ArrayMap.
        if (entries.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> result = new ArrayMap<String, String>();
        for (final Map.Entry<String, Object> entry : entries) {
            final String property = entry.getKey();
            final Object rawValue = entry.getValue();
            // Entries with a null value are dropped. For example, {"title":"A","count":3,"x":null}
            // becomes {"title":"A","count":"3"}.
            if (rawValue != null) {
                final String value = rawValue.toString();
                result.put(property, value);
            }
        }

        return result;
    }

    /**
     * SerializedName binds the JSON field "properties" to this abstract accessor, which the
     * generated implementation supplies.
     */
    @SuppressWarnings("unchecked") @SerializedName("properties") public abstract Map<String, Object> getPropertiesAsRawMap();
}
