/*
 * String key/value store backed by an ArrayMap, where a null value means removal. saveToBundle
 * flattens each entry into "key`value" and stores the list under VIRTUAL_FIELDS_BUNDLE_KEY plus
 * extraKey. restoreFromBundle splits each element at its first backtick and puts it back. Because
 * of the extraKey suffix, one bundle can hold several maps.
 */
package it.galrivex.mobile.commonassets.util;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * this is the default implementation of {@link VirtualFields}.
 */
public class VirtualFieldMap implements VirtualFields {

    /**
     * The extraKey argument is appended to this prefix to form the Bundle key.
     */
    private final static String VIRTUAL_FIELDS_BUNDLE_KEY = "VIRTUAL_FIELDS_BUNDLE_KEY";

    private final Map fields = new ArrayMap();

    @Override
    public Set entries() {
        return fields.entrySet();
    }

    @Override
    public void saveToBundle(android.os.Bundle bundle, String extraKey) {
        // An empty map writes nothing, leaving any list already stored under that key in the
        // bundle.
        if (fields.isEmpty()) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> fieldBundle = new ArrayList<>();
        for (Map.Entry<String, String> virtualFieldsEntry : ((Set<Map.Entry<String, String>>) fields.entrySet())) {
            String value = virtualFieldsEntry.getValue();
            if (value != null) {
                stringBuilder.setLength(0);
                stringBuilder.append(virtualFieldsEntry.getKey());
                // Keys must not contain a backtick, because restore splits at the first one;
                // values may contain them. For example, key "color" with value "red" becomes
                // "color`red".
                stringBuilder.append('`');
                stringBuilder.append(value);
                fieldBundle.add(stringBuilder.toString());
            }
        }

        bundle.putStringArrayList(
                VIRTUAL_FIELDS_BUNDLE_KEY + extraKey,
                fieldBundle
        );
    }

    @Override
    public void restoreFromBundle(android.os.Bundle bundle, String extraKey) {
        if (bundle != null) {
            // Entries are merged into the current contents through put; existing fields are not
            // cleared first.
            ArrayList<String> fieldBundle = bundle.getStringArrayList(VIRTUAL_FIELDS_BUNDLE_KEY + extraKey);
            if (fieldBundle != null) {
                for (String keyValue : fieldBundle) {
                    int separator = keyValue.indexOf('`');
                    // Elements without a backtick are skipped.
                    if (separator >= 0) {
                        put(keyValue.substring(0, separator), keyValue.substring(separator + 1));
                    }
                }
            }
        }
    }

    @Override
    public void clear() {
        fields.clear();
    }

    @Override
    public String get(String key) {
        return (String) fields.get(key);
    }

    @Override
    public String put(String key, String value) {
        if (value != null) {
            // Returns the previous value, or null when the key was absent.
            return (String) fields.put(key, value);
        } else {
            fields.remove(key);
            return null;
        }
    }

    @Override
    public boolean isEmpty() {
        return fields.isEmpty();
    }
}
