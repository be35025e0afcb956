/*
 * Converts siren actions between JSON and ISirenAction objects for Gson, in the same way the field
 * adapter handles a single field. The factory returns a new SirenActionAdapter only for the exact
 * raw types ISirenAction and SirenAction, and null otherwise. Reading dispatches each key by its
 * first letter to a per-key reader that fills one ISirenAction.Builder. Nested fields are
 * delegated to whatever adapter Gson resolves for ISirenActionField. Writing emits keys in a fixed
 * order, and serializeNulls decides whether null or empty values appear.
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
import java.util.Map;

/**
 * A gson type adapter for specific subtypes of {@link ISirenAction}.
 */
public final class SirenActionGsonAdapter implements TypeAdapterFactory {

    /**
     * Builds a new adapter on each matching call. The unchecked cast is sound because matchesType
     * admits only the two action types.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (SirenActionAdapter.matchesType(type)) {
            return (TypeAdapter<T>) new SirenActionAdapter(gson);
        }
        return null;
    }

    @Override
    public String toString() {
        return "GsonAdaptersISirenAction(ISirenAction)";
    }

    /**
     * A raw TypeAdapter: read returns ISirenAction, and write casts the Object it receives. All
     * delegate adapters are looked up once, when the adapter is constructed.
     */
    private static class SirenActionAdapter extends TypeAdapter {
        
        public final Integer nullCurrentActionStep = null;
        public final ISirenActionBodyData nullBodyData = null;
        public final ISirenAction.SirenActionEnum nullMethod = null;
        public final ISirenActionField nullField = null;
        public final Object nullPropertyObject = null;
        public final Object nullHeaderObject = null;
        private final TypeAdapter integerAdapter;
        private final TypeAdapter bodyDataAdapter;
        private final TypeAdapter actionEnumAdapter;
        private final TypeAdapter fieldAdapter;
        private final TypeAdapter headerAdapter;
        private final TypeAdapter propertyAdapter;

        /**
         * fieldAdapter comes from Gson's own lookup for ISirenActionField, so nested fields follow
         * whatever adapter is registered for that type. headerAdapter and propertyAdapter are both
         * Gson's Object adapter, which maps nested objects to maps and arrays to lists.
         */
        SirenActionAdapter(Gson gson) {
            this.integerAdapter = gson.getAdapter(Integer.class);
            this.bodyDataAdapter = gson.getAdapter(ISirenActionBodyData.class);
            this.actionEnumAdapter = gson.getAdapter(ISirenAction.SirenActionEnum.class);
            this.fieldAdapter = gson.getAdapter(ISirenActionField.class);
            this.headerAdapter = gson.getAdapter(Object.class);
            this.propertyAdapter = gson.getAdapter(Object.class);
        }

        /**
         * Uses identity on the raw class, so other ISirenAction implementations are not matched
         * and Gson moves on to its other factories.
         */
        static boolean matchesType(TypeToken<?> type) {
            return ISirenAction.class == type.getRawType()
                   || SirenAction.class == type.getRawType();
        }

        /**
         * Called with the reader on a property name. It consumes the name and exactly one value,
         * so readAction's hasNext loop stays aligned with the object.
         */
        private void readActionProperty(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            String key = reader.nextName();
            // Several letters carry two keys. 'c' covers currentActionStep and class, 't' covers
            // title and type, and 'h' covers href and headers. A key such as "count" reaches case
            // 'c', matches neither, and breaks out.
            switch (key.charAt(0)) {
                case 'b':
                    if ("bodyData".equals(key)) {
                        readBodyData(reader, builder);
                        return;
                    }
                    break;
                case 'c':
                    if ("currentActionStep".equals(key)) {
                        readCurrentActionStep(reader, builder);
                        return;
                    }
                    if ("class".equals(key)) {
                        readClassType(reader, builder);
                        return;
                    }
                    break;
                case 'f':
                    if ("fields".equals(key)) {
                        readFields(reader, builder);
                        return;
                    }
                    break;
                case 'p':
                    if ("properties".equals(key)) {
                        readProperties(reader, builder);
                        return;
                    }
                    break;
                case 't': {
                    if ("title".equals(key)) {
                        readTitle(reader, builder);
                        return;
                    }
                    if ("type".equals(key)) {
                        readType(reader, builder);
                        return;
                    }
                    break;
                }
                case 'h': {
                    if ("href".equals(key)) {
                        readHref(reader, builder);
                        return;
                    }
                    if ("headers".equals(key)) {
                        readHeaders(reader, builder);
                        return;
                    }
                    break;
                }
                case 'i': {
                    if ("id".equals(key)) {
                        readId(reader, builder);
                        return;
                    }
                    break;
                }
                case 'm': {
                    if ("method".equals(key)) {
                        readMethod(reader, builder);
                        return;
                    }
                    break;
                }
                case 'n': {
                    if ("name".equals(key)) {
                        readName(reader, builder);
                        return;
                    }
                    break;
                }
            }
            // Unknown keys have their entire value skipped. "init", emitted by writeActionBody,
            // reaches case 'i', fails the "id" check and ends up here, so its value is never
            // stored.
            reader.skipValue();
        }

        /**
         * Requires a JSON object, since beginObject throws otherwise. Keys may arrive in any
         * order, and each one updates the same builder before build is called.
         */
        private ISirenAction readAction(JsonReader reader) throws IOException {
            ISirenAction.Builder builder = new ISirenAction.Builder();
            reader.beginObject();
            while (reader.hasNext()) {
                readActionProperty(reader, builder);
            }
            reader.endObject();
            return builder.build();
        }

        /**
         * A JSON null is consumed without touching the builder. Any other value is parsed by the
         * ISirenActionBodyData adapter and cast.
         */
        private void readBodyData(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                Object parsed = bodyDataAdapter.read(reader);
                builder.bodyData((ISirenActionBodyData) parsed);
            }
        }

        /**
         * Takes either a string array or one bare string. "class": "x" and "class": ["x"] each add
         * one entry, and a null adds none.
         */
        private void readClassType(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addClassType(reader.nextString());
                }
                reader.endArray();
            } else if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.addClassType(reader.nextString());
            }
        }

        /**
         * A JSON null leaves currentActionStep unset in the builder. Other values are converted by
         * Gson's Integer adapter and stored.
         */
        private void readCurrentActionStep(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                Object parsed = integerAdapter.read(reader);
                builder.currentActionStep((Integer) parsed);
            }
        }

        /**
         * Accepts an array of field objects or a single field object. Each one is read through
         * fieldAdapter and added in order, so [f1, f2] adds two fields and a bare {...} adds one.
         * A null adds none.
         */
        private void readFields(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    Object parsed = fieldAdapter.read(reader);
                    builder.addFields((ISirenActionField) parsed);
                }
                reader.endArray();
            } else if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                Object parsed = fieldAdapter.read(reader);
                builder.addFields((ISirenActionField) parsed);
            }
        }

        /**
         * Each header value goes through the Object adapter. For example, {"Accept": "json"}
         * stores key Accept with the String "json", while a nested object becomes a map.
         */
        private void readHeaders(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    Object value = headerAdapter.read(reader);
                    builder.putHeadersAsRawMap(key, value);
                }
                reader.endObject();
            }
        }

        /**
         * No null check here. nextString throws IllegalStateException on a JSON null, so href must
         * be a string or a number, and a number is read as its text.
         */
        private void readHref(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            builder.href(reader.nextString());
        }

        private void readId(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.id(reader.nextString());
            }
        }

        /**
         * Null handling for method is left to the enum adapter, and its result is cast as is.
         */
        private void readMethod(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            Object parsed = actionEnumAdapter.read(reader);
            builder.method((ISirenAction.SirenActionEnum) parsed);
        }

        private void readName(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.name(reader.nextString());
            }
        }

        private void readProperties(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    Object value = propertyAdapter.read(reader);
                    builder.putPropertiesAsRawMap(key, value);
                }
                reader.endObject();
            }
        }

        private void readTitle(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.title(reader.nextString());
            }
        }

        /**
         * type is read as a plain string with nextString, so a JSON null throws rather than being
         * skipped.
         */
        private void readType(JsonReader reader, ISirenAction.Builder builder)
                throws IOException {
            builder.type(reader.nextString());
        }

        /**
         * Keys are written in a fixed order from currentActionStep through init. Nullable values
         * and empty collections are dropped unless serializeNulls is on. Then they appear as null,
         * [] or {} so every key is present.
         */
        private void writeActionBody(JsonWriter w, ISirenAction instance) throws IOException {
            w.beginObject();
            Integer currentActionStep = instance.getCurrentActionStep();
            if (currentActionStep != null) {
                w.name("currentActionStep");
                integerAdapter.write(w, currentActionStep);
            } else if (w.getSerializeNulls()) {
                w.name("currentActionStep");
                w.nullValue();
            }
            String id = instance.getId();
            if (id != null) {
                w.name("id");
                w.value(id);
            } else if (w.getSerializeNulls()) {
                w.name("id");
                w.nullValue();
            }
            String name = instance.getName();
            if (name != null) {
                w.name("name");
                w.value(name);
            } else if (w.getSerializeNulls()) {
                w.name("name");
                w.nullValue();
            }
            ISirenActionBodyData bodyData = instance.getBodyData();
            if (bodyData != null) {
                w.name("bodyData");
                bodyDataAdapter.write(w, bodyData);
            } else if (w.getSerializeNulls()) {
                w.name("bodyData");
                w.nullValue();
            }
            List<String> classType = instance.getClassType();
            if (!classType.isEmpty()) {
                w.name("class");
                w.beginArray();
                for (String element : classType) {
                    w.value(element);
                }
                w.endArray();
            } else if (w.getSerializeNulls()) {
                w.name("class");
                w.beginArray();
                w.endArray();
            }
            // method, href and type are written unconditionally. method goes through the enum
            // adapter, and a null String passed to value becomes a JSON null, which the writer
            // omits with its name when serializeNulls is off.
            w.name("method");
            actionEnumAdapter.write(w, instance.getMethod());
            w.name("href");
            w.value(instance.getHref());
            String title = instance.getTitle();
            if (title != null) {
                w.name("title");
                w.value(title);
            } else if (w.getSerializeNulls()) {
                w.name("title");
                w.nullValue();
            }
            w.name("type");
            w.value(instance.getType());
            List<ISirenActionField> fields = instance.getFields();
            // Each field is serialized through fieldAdapter, so its shape matches what readFields
            // reads back through the same adapter.
            if (!fields.isEmpty()) {
                w.name("fields");
                w.beginArray();
                for (ISirenActionField element : fields) {
                    fieldAdapter.write(w, element);
                }
                w.endArray();
            } else if (w.getSerializeNulls()) {
                w.name("fields");
                w.beginArray();
                w.endArray();
            }
            Map<String, Object> headers = instance.getHeadersAsRawMap();
            // An empty header map is written as {} only under serializeNulls. readHeaders treats
            // {} and an absent key the same, adding no entries.
            if (!headers.isEmpty()) {
                w.name("headers");
                w.beginObject();
                for (Map.Entry<String, Object> e : headers.entrySet()) {
                    w.name(e.getKey());
                    Object o = e.getValue();
                    headerAdapter.write(w, o);
                }
                w.endObject();
            } else if (w.getSerializeNulls()) {
                w.name("headers");
                w.beginObject();
                w.endObject();
            }
            Map<String, Object> properties = instance.getPropertiesAsRawMap();
            if (!properties.isEmpty()) {
                w.name("properties");
                w.beginObject();
                for (Map.Entry<String, Object> e : properties.entrySet()) {
                    w.name(e.getKey());
                    Object o = e.getValue();
                    propertyAdapter.write(w, o);
                }
                w.endObject();
            } else if (w.getSerializeNulls()) {
                w.name("properties");
                w.beginObject();
                w.endObject();
            }
            // init() is written as an extra key that readActionProperty does not read back, so it
            // is dropped on a round trip.
            w.name("init");
            w.value(instance.init());
            w.endObject();
        }

        @Override
        public ISirenAction read(JsonReader reader) throws IOException {
            // A top-level JSON null is consumed and returns null instead of an action.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return readAction(reader);
        }

        public void writeAction(JsonWriter writer, ISirenAction value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writeActionBody(writer, value);
        }

        /**
         * Casts to ISirenAction, throwing ClassCastException for any other type. Gson supplies
         * matching values because the factory only serves the two action types.
         */
        @Override
        public void write(JsonWriter writer, Object value) throws IOException {
            writeAction(writer, (ISirenAction) value);
        }

    }
}
