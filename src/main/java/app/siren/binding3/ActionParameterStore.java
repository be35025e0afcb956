/*
 * Holds raw string values for an action's fields, keyed by field name, and turns them into request
 * parameters on demand. putField and removeField only edit that map. getParameters walks the
 * action's fields in order, skips empty values, converts date and image values, and keys the
 * output by each field's request name. When several fields share a request name, addParameter
 * gathers their values into a list.
 */
package app.siren.binding3;

import android.net.Uri;
import android.util.Base64;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import app.databinding2.BindingContext;
import logging.Logger;

import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.util.FileNameResolver;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.commonassets.util.UriUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * An helper for storing and retrieving the action's parameters.
 */
public class ActionParameterStore implements ActionParameters {

    private final ISirenAction action;
    /**
     * Keyed by getName, while getParameters writes output under getRequestFieldName, so two fields
     * can feed one parameter.
     */
    private final SimpleArrayMap values;
    private BindingContext host;

    public ActionParameterStore(BindingContext host, ISirenAction action) {
        this.action = action;
        this.values = new SimpleArrayMap();
        this.host = host;
    }

    private Object convertValue(ISirenActionField field, String value) {
        ISirenActionField.Type type = field.getType();
        switch (type) {
            // A date value is read as epoch milliseconds and returned as a Date built through the
            // default Calendar.
            case date:
            {
                Long epoch = ParseUtils.parseLongOrNull(value);
                if (epoch != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(epoch);
                    return calendar.getTime();
                }
                Logger.warn("The value associated to field %s should be a long. Please fix this and retry.", field.getName());
                // no break: an unparsable date goes on to the image handling
            }
            case image:
            {
                Uri uri = Uri.parse(value);
                // A value whose parsed URI has no path is returned unchanged.
                if (uri.getPath() == null) {
                    break;
                }
                String maxFileSizeStr = field.getPropertiesAsMap().get("maxFileSize");
                if (!StringUtils.isNullOrEmpty(maxFileSizeStr)) {
                    // maxFileSize is taken in megabytes: "2" gives 2 × 1024 × 1024 = 2097152
                    // bytes. Float.parseFloat throws NumberFormatException on a non-numeric value.
                    float maxBytes = Float.parseFloat(maxFileSizeStr) * 1024.0f * 1024.0f;
                    if (UriUtils.getFileName(this.host.getContext(), uri) != null) {
                        // The loaded bytes are returned as Base64 without line breaks. When no
                        // size limit is set, or the URI has no file name, the raw string is
                        // returned instead.
                        byte[] bytes = FileNameResolver.loadImageBytes(this.host.getContext(), uri, maxBytes, 10);
                        return Base64.encodeToString(bytes, Base64.NO_WRAP);
                    }
                }
                break;
            }
            default:
                break;
        }
        return value;
    }

    @Override
    public void removeField(ISirenActionField field) {
        this.values.remove(field.getName());
    }

    @Override
    public void putField(ISirenActionField field, String value) {
        this.values.put(field.getName(), value);
    }

    @Override
    public Map getParameters() {
        ArrayMap parameters = new ArrayMap();
        // Output follows the action's field order. Fields whose stored value is null or empty are
        // left out.
        for (ISirenActionField field : this.action.getFields()) {
            final String fieldName = field.getRequestFieldName();
            String value = (String) this.values.get(field.getName());
            if (!StringUtils.isNullOrEmpty(value)) {
                this.addParameter(fieldName, this.convertValue(field, value), parameters);
            }
        }
        return parameters;
    }

    /**
     * For example, adding "a" and then "b" under one name gives the list ["a", "b"], and a third
     * value is appended to that list.
     */
    protected void addParameter(String fieldName, Object value, Map params) {
        Object param = params.get(fieldName);
        if (param instanceof List) {
            ((List) param).add(value);
        }
        else if (param != null) {
            List<Object> multiParam = new ArrayList<>();
            multiParam.add(param);
            multiParam.add(value);
            params.put(fieldName, multiParam);
        }
        else {
            params.put(fieldName, value);
        }
    }

}
