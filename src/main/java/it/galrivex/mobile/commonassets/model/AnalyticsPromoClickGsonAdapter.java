/*
 * Converts IAnalyticsPromoClick objects to and from JSON for Gson, registered as a
 * TypeAdapterFactory. Gson calls create for each requested type, and only IAnalyticsPromoClick or
 * AnalyticsPromoClick get the nested adapter. Reading goes read → readClick → readField, which
 * sends each JSON key to a per-field reader that fills an IAnalyticsPromoClick.Builder before
 * build is called. Writing goes write → writeClick → writeFields, which emits keys in a fixed
 * order. The nested adapter gets its delegate adapters from the same Gson instance when it is
 * constructed.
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
import java.util.HashMap;
import java.util.List;

public final class AnalyticsPromoClickGsonAdapter implements TypeAdapterFactory {

    public AnalyticsPromoClickGsonAdapter() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so Gson tries its other
        // factories; the unchecked cast is sound only because accepts has already matched the raw
        // type.
        return AnalyticsPromoClickTypeAdapter.accepts(type) ? (TypeAdapter<T>) new AnalyticsPromoClickTypeAdapter(gson) : null;
    }

    @Override
    public String toString() {
        // Gives only a descriptive label for debugging output; it plays no part in matching types.
        return "GsonAdaptersIAnalyticsPromoClick(" + "IAnalyticsPromoClick" + ")";
    }

    /**
     * Holds the delegate adapters that handle the nested values: property lists and string maps.
     */
    private static class AnalyticsPromoClickTypeAdapter extends TypeAdapter<IAnalyticsPromoClick> {
        /**
         * dimensionAdapter and metricAdapter both come from
         * gson.getAdapter(IAnalyticsProperty.class), so they handle the same type. They are kept
         * separate so that dimensions and metrics are read and written through their own field.
         */
        private final TypeAdapter<IAnalyticsProperty> dimensionAdapter;
        private final TypeAdapter<IAnalyticsProperty> metricAdapter;
        private final TypeAdapter<HashMap<String, String>> parametersAdapter;
        private final TypeAdapter<HashMap<String, String>> bannerAdapter;
        public final IAnalyticsProperty nullProperty = null;
        public final IAnalyticsProperty placeholderProperty = null;

        @SuppressWarnings("unchecked")
        AnalyticsPromoClickTypeAdapter(Gson gson) {
            // Delegates are fetched once per adapter instance, so whatever adapter Gson resolves
            // for IAnalyticsProperty at this moment is used for every later read and write.
            this.dimensionAdapter = gson.getAdapter(IAnalyticsProperty.class);
            this.metricAdapter = gson.getAdapter(IAnalyticsProperty.class);
            // TypeToken.getParameterized builds the HashMap<String, String> type at runtime so
            // Gson picks its map adapter with String keys and values. getAdapter on that token is
            // typed only with a wildcard, hence the cast.
            this.parametersAdapter = (TypeAdapter<HashMap<String, String>>) gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
            this.bannerAdapter = (TypeAdapter<HashMap<String, String>>) gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
        }

        static boolean accepts(TypeToken<?> type) {
            // Matching is by raw class identity, so a subclass of AnalyticsPromoClick that is
            // neither of these two classes is not accepted.
            return IAnalyticsPromoClick.class == type.getRawType() || AnalyticsPromoClick.class == type.getRawType();
        }

        private void readField(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            String fieldName = reader.nextName();
            // Switching on the first character first narrows each key to one or two string
            // comparisons. For example, "position" goes to case 'p', fails the "parameters" check
            // and matches "position".
            switch (fieldName.charAt(0)) {
                case 'm':
                    if ("metrics".equals(fieldName)) {
                        readMetrics(reader, builder);
                        return;
                    }
                    break;

                case 'b':
                    if ("banner".equals(fieldName)) {
                        readBanner(reader, builder);
                        return;
                    }
                    break;

                case 'i':
                    if ("id".equals(fieldName)) {
                        readId(reader, builder);
                        return;
                    }
                    break;

                case 'a':
                    if ("action".equals(fieldName)) {
                        readAction(reader, builder);
                        return;
                    }
                    break;

                case 'd':
                    if ("dimensions".equals(fieldName)) {
                        readDimensions(reader, builder);
                        return;
                    }
                    break;

                case 'p':
                    if ("parameters".equals(fieldName)) {
                        readParameters(reader, builder);
                        return;
                    }
                    if ("position".equals(fieldName)) {
                        readPosition(reader, builder);
                        return;
                    }
                    break;

                case 'l':
                    if ("label".equals(fieldName)) {
                        readLabel(reader, builder);
                        return;
                    }
                    break;

                case 'c':
                    if ("category".equals(fieldName)) {
                        readCategory(reader, builder);
                        return;
                    }
                    if ("creative".equals(fieldName)) {
                        readCreative(reader, builder);
                        return;
                    }
                    break;

                case 'n':
                    if ("name".equals(fieldName)) {
                        readName(reader, builder);
                        return;
                    }
                    break;

                case 's':
                    if ("screenName".equals(fieldName)) {
                        readScreenName(reader, builder);
                        return;
                    }
                    break;
            }

            // Reached for any key not recognised above, including near misses such as "metricsX"
            // that share a first letter. Skipping the whole value keeps the reader placed at the
            // next name, so unknown keys are ignored rather than breaking the parse.
            reader.skipValue();
        }

        private IAnalyticsPromoClick readClick(JsonReader reader) throws IOException {
            // A new builder is made per object, and fields absent from the JSON are never set on
            // it. Whatever build does with unset fields decides the result.
            IAnalyticsPromoClick.Builder builder = new IAnalyticsPromoClick.Builder();
            reader.beginObject();
            // Keys may arrive in any order, and each one is handled as soon as it is read.
            while (reader.hasNext()) {
                this.readField(reader, builder);
            }
            reader.endObject();
            return builder.build();
        }

        public void writeClick(JsonWriter writer, IAnalyticsPromoClick object) throws IOException {
            // A null click is written as a JSON null literal, not as an empty object.
            if (object == null) {
                writer.nullValue();
                return;
            }

            writeFields(writer, object);
        }

        private void readAction(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            // An explicit JSON null is consumed and leaves action unset in the builder. Category,
            // label, parameters and banner are handled the same way.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.action(reader.nextString());
        }

        private void readBanner(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.banner(bannerAdapter.read(reader));
        }

        private void readCategory(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.category(reader.nextString());
        }

        private void readCreative(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            // Unlike action, there is no null check here. JsonReader.nextString accepts a string
            // or a number, but a JSON null makes it throw IllegalStateException. The readers for
            // id, name, position and screenName behave the same way.
            builder.creative(reader.nextString());
        }

        private void readDimensions(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            // Accepts either an array or a single value. "dimensions":[a,b] calls addDimensions
            // twice, "dimensions":a calls it once, and "dimensions":null calls it not at all.
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addDimensions(dimensionAdapter.read(reader));
                }
                reader.endArray();
                return;
            }
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.addDimensions(dimensionAdapter.read(reader));
        }

        private void readId(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            builder.id(reader.nextString());
        }

        private void readLabel(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.label(reader.nextString());
        }

        /**
         * Same array-or-single-value handling as readDimensions, applied to metrics through
         * metricAdapter.
         */
        private void readMetrics(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addMetrics(metricAdapter.read(reader));
                }
                reader.endArray();
                return;
            }
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.addMetrics(metricAdapter.read(reader));
        }

        private void readName(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            builder.name(reader.nextString());
        }

        private void readParameters(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            // The whole JSON object is read by the Gson map adapter into a HashMap<String, String>
            // and handed to the builder as one value.
            builder.parameters(parametersAdapter.read(reader));
        }

        private void readPosition(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            builder.position(reader.nextString());
        }

        private void readScreenName(JsonReader reader, IAnalyticsPromoClick.Builder builder) throws IOException {
            builder.screenName(reader.nextString());
        }

        private void writeFields(JsonWriter writer, IAnalyticsPromoClick object) throws IOException {
            // The key order here is fixed and does not depend on the order the object was read in.
            // id, name, creative, position and screenName go straight to writer.value, so no null
            // check is made for them here.
            writer.beginObject();
            writer.name("id");
            writer.value(object.getId());
            writer.name("name");
            writer.value(object.getName());
            writer.name("creative");
            writer.value(object.getCreative());
            writer.name("position");
            writer.value(object.getPosition());
            writer.name("screenName");
            writer.value(object.getScreenName());
            // getDimensions must return a non-null list, because isEmpty is called on it with no
            // null guard.
            List<IAnalyticsProperty> dimensionsList = object.getDimensions();
            // An empty list is left out, unless the writer serializes nulls. In that case it is
            // written as an empty array [] rather than null, so it reads back as an empty list.
            if (!dimensionsList.isEmpty()) {
                writer.name("dimensions");
                writer.beginArray();
                for (IAnalyticsProperty element : dimensionsList) {
                    dimensionAdapter.write(writer, element);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("dimensions");
                writer.beginArray();
                writer.endArray();
            }
            // Nullable strings are left out when null. If getSerializeNulls is true they are
            // written as an explicit null, which the matching reader consumes without setting the
            // field.
            String category = object.getCategory();
            if (category != null) {
                writer.name("category");
                writer.value(category);
            } else if (writer.getSerializeNulls()) {
                writer.name("category");
                writer.nullValue();
            }
            String action = object.getAction();
            if (action != null) {
                writer.name("action");
                writer.value(action);
            } else if (writer.getSerializeNulls()) {
                writer.name("action");
                writer.nullValue();
            }
            String label = object.getLabel();
            if (label != null) {
                writer.name("label");
                writer.value(label);
            } else if (writer.getSerializeNulls()) {
                writer.name("label");
                writer.nullValue();
            }
            // Metrics follow the same rule as dimensions: left out when empty, or written as []
            // when the writer serializes nulls.
            List<IAnalyticsProperty> metricsList = object.getMetrics();
            if (!metricsList.isEmpty()) {
                writer.name("metrics");
                writer.beginArray();
                for (IAnalyticsProperty element : metricsList) {
                    metricAdapter.write(writer, element);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("metrics");
                writer.beginArray();
                writer.endArray();
            }

            // A non-null map is written as a JSON object by the Gson map adapter. A null map
            // follows the same omit-or-null rule as the string fields.
            HashMap<String, String> parameters = object.getParameters();
            if (parameters != null) {
                writer.name("parameters");
                parametersAdapter.write(writer, parameters);
            } else if (writer.getSerializeNulls()) {
                writer.name("parameters");
                writer.nullValue();
            }
            HashMap<String, String> banner = object.getBanner();
            if (banner != null) {
                writer.name("banner");
                bannerAdapter.write(writer, banner);
            } else if (writer.getSerializeNulls()) {
                writer.name("banner");
                writer.nullValue();
            }
            writer.endObject();
        }

        @Override
        public IAnalyticsPromoClick read(JsonReader reader) throws IOException {
            // A top-level JSON null gives a null click without creating a builder, which matches
            // how writeClick writes a null object.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return readClick(reader);
        }

        @Override
        public void write(JsonWriter writer, IAnalyticsPromoClick object) throws IOException {
            // Writing goes through writeClick so that the null case is handled before writeFields,
            // which assumes a non-null object.
            writeClick(writer, object);
        }
    }
}
