/*
 * Converts screen-view values to and from JSON objects with "dimensions" and "metrics" arrays and
 * "name" and "virtual_path" strings. Gson asks the factory for an adapter, and the factory answers
 * only for the two screen-view types. Reading feeds each recognised field into an
 * IAnalyticsScreenView.Builder and finishes with build(), which enforces the required strings.
 * Writing reads the accessors back out. Each list element is delegated to whatever adapter Gson
 * supplies for IAnalyticsProperty.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class AnalyticsScreenViewGsonAdapter implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
        // other factories. The unchecked cast holds because supports admits only the screen-view
        // types.
        return ScreenViewTypeAdapter.supports(type)
            ? (TypeAdapter<T>) new ScreenViewTypeAdapter(gson)
            : null;
    }

    @Override
    public String toString() {
        return "AnalyticsScreenViewGsonAdapter(IAnalyticsScreenView)";
    }

    private static class ScreenViewTypeAdapter extends TypeAdapter<IAnalyticsScreenView> {
        private static final String DIMENSIONS_FIELD_NAME = "dimensions";
        private static final String METRICS_FIELD_NAME = "metrics";
        private static final String NAME_FIELD_NAME = "name";
        /**
         * The JSON key uses an underscore, unlike the Java attribute virtualPath, so both
         * directions must use this constant.
         */
        private static final String VIRTUALPATH_FIELD_NAME = "virtual_path";

        private final TypeAdapter<IAnalyticsProperty> dimensionAdapter;
        public final IAnalyticsProperty dimensionPlaceholder = null;
        private final TypeAdapter<IAnalyticsProperty> metricAdapter;
        public final IAnalyticsProperty metricPlaceholder = null;

        ScreenViewTypeAdapter(Gson gson) {
            // Both lookups request the same IAnalyticsProperty type, so dimensions and metrics
            // elements are encoded the same way.
            this.dimensionAdapter = gson.getAdapter(IAnalyticsProperty.class);
            this.metricAdapter = gson.getAdapter(IAnalyticsProperty.class);
        }

        static boolean supports(TypeToken<?> type) {
            // Raw types are compared exactly, so other implementations or subclasses of the
            // interface are not matched.
            return IAnalyticsScreenView.class == type.getRawType()
                || AnalyticsScreenView.class == type.getRawType();
        }

        @Override
        public IAnalyticsScreenView read(JsonReader in) throws IOException {
            // A JSON null maps to a null view, and nextNull consumes the token so the reader stays
            // positioned for the next value.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return readView(in);
        }

        @Override
        public void write(JsonWriter out, IAnalyticsScreenView object) throws IOException {
            if (object == null) {
                out.nullValue();
                return;
            }
            writeView(out, object);
        }

        private void readField(JsonReader in, IAnalyticsScreenView.Builder builder) throws IOException {
            String fieldName = in.nextName();
            // The first character picks a candidate before the full comparison. Unknown keys,
            // including ones sharing a first letter such as "data", reach skipValue and are
            // ignored. An empty key makes charAt(0) throw StringIndexOutOfBoundsException.
            switch (fieldName.charAt(0)) {
            case 'd':
                if (DIMENSIONS_FIELD_NAME.equals(fieldName)) {
                    readDimensions(in, builder);
                    return;
                }
                break;
            case 'm':
                if (METRICS_FIELD_NAME.equals(fieldName)) {
                    readMetrics(in, builder);
                    return;
                }
                break;
            case 'n':
                if (NAME_FIELD_NAME.equals(fieldName)) {
                    readName(in, builder);
                    return;
                }
                break;
            case 'v':
                if (VIRTUALPATH_FIELD_NAME.equals(fieldName)) {
                    readVirtualPath(in, builder);
                    return;
                }
                break;
            default:
            }
            in.skipValue();
        }

        private void readDimensions(JsonReader in, IAnalyticsScreenView.Builder builder) throws IOException {
            // Three shapes are accepted: an array adds each element, null adds nothing, and any
            // other value is read as one element. Elements pass through addDimensions, so a null
            // element throws NullPointerException.
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    builder.addDimensions(dimensionAdapter.read(in));
                }
                in.endArray();
            } else if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                builder.addDimensions(dimensionAdapter.read(in));
            }
        }

        private void readMetrics(JsonReader in, IAnalyticsScreenView.Builder builder) throws IOException {
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    builder.addMetrics(metricAdapter.read(in));
                }
                in.endArray();
            } else if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                builder.addMetrics(metricAdapter.read(in));
            }
        }

        private void readName(JsonReader in, IAnalyticsScreenView.Builder builder) throws IOException {
            // A JSON null here makes nextString throw IllegalStateException rather than leaving
            // the name unset.
            builder.name(in.nextString());
        }

        private void readVirtualPath(JsonReader in, IAnalyticsScreenView.Builder builder) throws IOException {
            builder.virtualPath(in.nextString());
        }

        private IAnalyticsScreenView readView(JsonReader in) throws IOException {
            // Repeated keys accumulate. A second "dimensions" key appends to the elements read
            // earlier, while a repeated "name" replaces the earlier value.
            IAnalyticsScreenView.Builder builder = new IAnalyticsScreenView.Builder();
            in.beginObject();
            while (in.hasNext()) {
                readField(in, builder);
            }
            in.endObject();
            // Throws IllegalStateException listing "name" and/or "virtualPath" when either key
            // never appeared.
            return builder.build();
        }

        private void writeView(JsonWriter out, IAnalyticsScreenView instance) throws IOException {
            out.beginObject();

            List<IAnalyticsProperty> dimensions = instance.getDimensions();
            // An empty list is left out unless the writer serializes nulls, in which case an empty
            // array is written. An absent key reads back as an empty list, so the value is the
            // same either way.
            if (!dimensions.isEmpty() || out.getSerializeNulls()) {
                out.name(DIMENSIONS_FIELD_NAME);
                out.beginArray();
                for (IAnalyticsProperty element : dimensions) {
                    dimensionAdapter.write(out, element);
                }
                out.endArray();
            }

            List<IAnalyticsProperty> metrics = instance.getMetrics();
            if (!metrics.isEmpty() || out.getSerializeNulls()) {
                out.name(METRICS_FIELD_NAME);
                out.beginArray();
                for (IAnalyticsProperty element : metrics) {
                    metricAdapter.write(out, element);
                }
                out.endArray();
            }

            out.name(NAME_FIELD_NAME);
            out.value(instance.getName());

            out.name(VIRTUALPATH_FIELD_NAME);
            out.value(instance.getVirtualPath());

            out.endObject();
        }
    }
}
