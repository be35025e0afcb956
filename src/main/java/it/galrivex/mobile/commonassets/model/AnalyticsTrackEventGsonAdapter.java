/*
 * Converts analytics track events to and from JSON through Gson. The factory hands out the nested
 * adapter only when the requested raw type is the event interface or its immutable implementation.
 * Writing emits each attribute as a named field and leaves out empty lists and null strings unless
 * the writer is set to serialize nulls. Reading feeds every recognised field into a fresh builder
 * and calls build once the object closes, so callers always get an immutable event. Elements of
 * both lists go through whatever adapter Gson has for the property type.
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

public final class AnalyticsTrackEventGsonAdapter implements TypeAdapterFactory {
    public AnalyticsTrackEventGsonAdapter() {
    }

    @Override
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (AnalyticsTrackEventTypeAdapter.accepts(type)) {
            // The unchecked cast holds because accepts has matched T's raw type against the two
            // event types, and the adapter's read returns what the builder builds.
            return (TypeAdapter<T>) new AnalyticsTrackEventTypeAdapter(gson);
        }
        // Returning null tells Gson this factory does not handle the type, so Gson moves on to the
        // next registered factory.
        return null;
    }

    @Override
    public String toString() {
        return "AnalyticsTrackEventGsonAdapter(IAnalyticsTrackEvent)";
    }

    private static class AnalyticsTrackEventTypeAdapter extends TypeAdapter<IAnalyticsTrackEvent> {
        /**
         * These are raw adapters, so read results must be cast to the property type. Both fields
         * are filled from the same Gson lookup in the constructor, which runs each time create
         * accepts a type.
         */
        private final TypeAdapter dimensionAdapter;
        private final TypeAdapter metricAdapter;
        public final IAnalyticsProperty defaultProperty = null;
        public final IAnalyticsProperty fallbackProperty = null;

        AnalyticsTrackEventTypeAdapter(Gson gson) {
            this.dimensionAdapter = gson.getAdapter(IAnalyticsProperty.class);
            this.metricAdapter = gson.getAdapter(IAnalyticsProperty.class);
        }

        static boolean accepts(TypeToken<?> type) {
            return IAnalyticsTrackEvent.class == type.getRawType()
                    || AnalyticsTrackEvent.class == type.getRawType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void write(JsonWriter out, IAnalyticsTrackEvent value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            writeEvent(out, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public IAnalyticsTrackEvent read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return readEvent(in);
        }

        private void writeEvent(JsonWriter out, IAnalyticsTrackEvent instance)
                throws IOException {
            out.beginObject();
            List<IAnalyticsProperty> dimensions = instance.getDimensions();
            // An empty list is written as [] only when the writer serializes nulls; otherwise the
            // key is dropped. Reading treats a missing key the same way because the builder's
            // lists start empty, so either form gives back an equal empty list.
            if (!dimensions.isEmpty()) {
                out.name("dimensions");
                out.beginArray();
                for (IAnalyticsProperty element : dimensions) {
                    dimensionAdapter.write(out, element);
                }

                out.endArray();
            } else if (out.getSerializeNulls()) {
                out.name("dimensions");
                out.beginArray();
                out.endArray();
            }

            List<IAnalyticsProperty> metrics = instance.getMetrics();
            if (!metrics.isEmpty()) {
                out.name("metrics");
                out.beginArray();
                for (IAnalyticsProperty element : metrics) {
                    metricAdapter.write(out, element);
                }

                out.endArray();
            } else if (out.getSerializeNulls()) {
                out.name("metrics");
                out.beginArray();
                out.endArray();
            }

            // A null string becomes an explicit JSON null under serializeNulls and is omitted
            // otherwise. On reading, both cases leave the builder's field null.
            String category = instance.getCategory();
            if (category != null) {
                out.name("category");
                out.value(category);
            } else if (out.getSerializeNulls()) {
                out.name("category");
                out.nullValue();
            }

            String action = instance.getAction();
            if (action != null) {
                out.name("action");
                out.value(action);
            } else if (out.getSerializeNulls()) {
                out.name("action");
                out.nullValue();
            }

            String label = instance.getLabel();
            if (label != null) {
                out.name("label");
                out.value(label);
            } else if (out.getSerializeNulls()) {
                out.name("label");
                out.nullValue();
            }

            out.endObject();
        }

        private IAnalyticsTrackEvent readEvent(JsonReader in) throws IOException {

            // The builder starts with empty lists and null strings, so any field absent from the
            // JSON keeps that default in the built event.
            IAnalyticsTrackEvent.Builder builder = new IAnalyticsTrackEvent.Builder();

            in.beginObject();
            while (in.hasNext()) {
                // Fields may arrive in any order. A repeated list key appends rather than
                // replaces: two "dimensions" arrays of 2 and 1 elements give 3. A repeated string
                // key keeps the last value.
                readField(in, builder);
            }
            in.endObject();
            return builder.build();
        }

        private void readField(
                JsonReader in,
                IAnalyticsTrackEvent.Builder builder)
                throws IOException {
            String fieldName = in.nextName();

            // The first character narrows the choice before the full name comparison. Names that
            // match nothing, such as "dim" or "user", fall through to skipValue. An empty name
            // makes charAt throw StringIndexOutOfBoundsException.
            switch (fieldName.charAt(0)) {
                case 'd':
                    if ("dimensions".equals(fieldName)) {
                        readDimensions(in, builder);
                        return;
                    }
                    break;

                case 'm':
                    if ("metrics".equals(fieldName)) {
                        readMetrics(in, builder);
                        return;
                    }
                    break;

                case 'c':
                    if ("category".equals(fieldName)) {
                        readCategory(in, builder);
                        return;
                    }
                    break;

                case 'a':
                    if ("action".equals(fieldName)) {
                        readAction(in, builder);
                        return;
                    }
                    break;

                case 'l':
                    if ("label".equals(fieldName)) {
                        readLabel(in, builder);
                        return;
                    }
                    break;

                default:
            }
            // skipValue consumes the whole value, nested arrays and objects included, so the
            // reader stays positioned at the next name.
            in.skipValue();
        }

        /**
         * Accepts three shapes. An array adds each element, null adds nothing, and any other value
         * is read as a single element, so "dimensions": {…} yields a one-element list. If the
         * property adapter yields null for an element, addDimensions throws NullPointerException.
         */
        private void readDimensions(
                JsonReader in,
                IAnalyticsTrackEvent.Builder builder)
                throws IOException {
            //noinspection Duplicates
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    builder.addDimensions((IAnalyticsProperty) dimensionAdapter.read(in));
                }
                in.endArray();
            } else if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                builder.addDimensions((IAnalyticsProperty) dimensionAdapter.read(in));
            }
        }

        /**
         * Same three shapes as readDimensions, applied to the metrics list. A null element from
         * the adapter makes addMetrics throw NullPointerException.
         */
        private void readMetrics(
                JsonReader in,
                IAnalyticsTrackEvent.Builder builder)
                throws IOException {
            //noinspection Duplicates
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    builder.addMetrics((IAnalyticsProperty) metricAdapter.read(in));
                }
                in.endArray();
            } else if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                builder.addMetrics((IAnalyticsProperty) metricAdapter.read(in));
            }
        }

        private void readCategory(
                JsonReader in,
                IAnalyticsTrackEvent.Builder builder)
                throws IOException {
            // JsonReader.nextString also accepts a JSON number and returns its text, so 5 becomes
            // "5". A boolean, object or array throws IllegalStateException.
            if (in.peek() != JsonToken.NULL) {
                builder.category(in.nextString());
                return;
            }
            in.nextNull();
        }

        private void readAction(
                JsonReader in,
                IAnalyticsTrackEvent.Builder builder)
                throws IOException {
            // Same rules as readCategory: a null leaves action unset, and a number is taken as its
            // text.
            if (in.peek() != JsonToken.NULL) {
                builder.action(in.nextString());
                return;
            }
            in.nextNull();
        }

        private void readLabel(
                JsonReader in,
                IAnalyticsTrackEvent.Builder builder)
                throws IOException {
            // Same rules as readCategory: a null leaves label unset, and a number is taken as its
            // text.
            if (in.peek() != JsonToken.NULL) {
                builder.label(in.nextString());
                return;
            }
            in.nextNull();
        }

    }
}
