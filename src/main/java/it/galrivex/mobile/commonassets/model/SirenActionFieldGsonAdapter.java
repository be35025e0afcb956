/*
 * Converts siren action fields between JSON and ISirenActionField objects for Gson. Gson asks the
 * factory for an adapter for each requested type. The factory hands out a new
 * SirenActionFieldAdapter only when the raw type is exactly ISirenActionField or SirenActionField,
 * and returns null otherwise so Gson keeps searching. When reading, each JSON key is routed by its
 * first letter to a per-key reader that fills one shared ISirenActionField.Builder, which is built
 * once the object closes. When writing, keys go out in a fixed order, and null or empty values are
 * written or dropped according to the writer's serializeNulls setting.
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
 * A gson type adapter for specific subtypes of {@link ISirenActionField}.
 */
public final class SirenActionFieldGsonAdapter implements TypeAdapterFactory {

    /**
     * Returns a fresh adapter on every matching call. The unchecked cast holds because an adapter
     * is returned only when T is one of the two types accepted by matchesType.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (SirenActionFieldAdapter.matchesType(type)) {
            return (TypeAdapter<T>) new SirenActionFieldAdapter(gson);
        }
        return null;
    }

    @Override
    public String toString() {
        return "GsonAdaptersISirenActionField(ISirenActionField)";
    }

    /**
     * Extends the raw TypeAdapter, so write accepts any Object and casts it. The delegate adapters
     * are resolved once, in the constructor, from the Gson instance that created this adapter.
     */
    private static class SirenActionFieldAdapter extends TypeAdapter {
        
        public final ISirenActionField.Type nullType = null;
        public final Object nullRawValue = null;
        public final IAccessibility nullAccessibility = null;
        public final Object nullObject = null;
        private final TypeAdapter typeAdapter;
        private final TypeAdapter rawValueAdapter;
        private final TypeAdapter accessibilityAdapter;
        private final TypeAdapter propertyAdapter;

        /**
         * rawValueAdapter and propertyAdapter are both Gson's Object adapter. It reads nested JSON
         * objects as maps and arrays as lists, so a field's value and its properties carry no
         * declared type.
         */
        SirenActionFieldAdapter(Gson gson) {
            this.typeAdapter = gson.getAdapter(ISirenActionField.Type.class);
            this.rawValueAdapter = gson.getAdapter(Object.class);
            this.accessibilityAdapter = gson.getAdapter(IAccessibility.class);
            this.propertyAdapter = gson.getAdapter(Object.class);
        }

        /**
         * Compares raw classes by identity, so any other implementation of ISirenActionField is
         * not matched and falls through to Gson's other factories.
         */
        static boolean matchesType(TypeToken<?> type) {
            return ISirenActionField.class == type.getRawType()
                   || SirenActionField.class == type.getRawType();
        }

        /**
         * Must be called with the reader on a property name inside the field object. It consumes
         * that name and exactly one value, which keeps readField's hasNext loop in step.
         */
        private void readFieldProperty(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            String key = reader.nextName();
            // The first letter narrows the candidates before the full string comparison. For
            // example, "type" and "title" both reach case 't', while "tag" matches neither, breaks
            // out of the switch and is skipped.
            switch (key.charAt(0)) {
                case 'a':
                    if ("accessibility".equals(key)) {
                        readAccessibility(reader, builder);
                        return;
                    }
                    break;
                case 'c':
                    if ("class".equals(key)) {
                        readClassType(reader, builder);
                        return;
                    }
                    break;
                case 'e':
                    if ("errorMessage".equals(key)) {
                        readErrorMessage(reader, builder);
                        return;
                    }
                    break;
                case 'n':
                    if ("name".equals(key)) {
                        readName(reader, builder);
                        return;
                    }
                    break;
                case 'p':
                    if ("properties".equals(key)) {
                        readProperties(reader, builder);
                        return;
                    }
                    break;
                case 'r': {
                    if ("requestFieldName".equals(key)) {
                        readRequestFieldName(reader, builder);
                        return;
                    }
                    break;
                }
                case 't': {
                    if ("type".equals(key)) {
                        readType(reader, builder);
                        return;
                    }
                    if ("title".equals(key)) {
                        readTitle(reader, builder);
                        return;
                    }
                    break;
                }
                case 'v': {
                    if ("value".equals(key)) {
                        readRawValue(reader, builder);
                        return;
                    }
                    if ("validation".equals(key)) {
                        readValidations(reader, builder);
                        return;
                    }
                    break;
                }
            }
            // Skips the whole value of an unknown key, nested objects and arrays included. This
            // covers the "init" key that writeFieldBody emits, so extra JSON does not derail
            // parsing.
            reader.skipValue();
        }

        /**
         * Expects a JSON object, since beginObject throws on any other token. Keys may come in any
         * order, and a key that appears twice is handed to the builder twice.
         */
        private ISirenActionField readField(JsonReader reader) throws IOException {
            ISirenActionField.Builder builder = new ISirenActionField.Builder();
            reader.beginObject();
            while (reader.hasNext()) {
                readFieldProperty(reader, builder);
            }
            reader.endObject();
            return builder.build();
        }

        private void readAccessibility(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            // A JSON null is consumed and leaves the builder untouched; null is never passed to
            // it.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                Object parsed = accessibilityAdapter.read(reader);
                builder.accessibility((IAccessibility) parsed);
            }
        }

        private void readClassType(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            // Accepts an array of strings or a single string. "class": "a" and "class": ["a"] each
            // add one entry, and a null adds none.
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

        private void readErrorMessage(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.errorMessage(reader.nextString());
            }
        }

        private void readName(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            // There is no null check here. JsonReader.nextString throws IllegalStateException on a
            // JSON null, so the name must be a string or a number, and a number is returned as its
            // text.
            builder.name(reader.nextString());
        }

        private void readProperties(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                // Reads each property value through the Object adapter. With Gson's default number
                // policy, {"min": 1} stores key min with the Double 1.0.
                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    Object value = propertyAdapter.read(reader);
                    builder.putPropertiesAsRawMap(key, value);
                }
                reader.endObject();
            }
        }

        private void readRawValue(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                Object parsed = rawValueAdapter.read(reader);
                builder.rawValue(parsed);
            }
        }

        private void readRequestFieldName(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            // Like readName, this reads the value with nextString, so a JSON null here throws
            // instead of being skipped.
            builder.requestFieldName(reader.nextString());
        }

        private void readTitle(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.title(reader.nextString());
            }
        }

        private void readType(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            // Null handling for type is left to the Type adapter; its result is cast and stored as
            // is.
            Object parsed = typeAdapter.read(reader);
            builder.type((ISirenActionField.Type) parsed);
        }

        private void readValidations(JsonReader reader, ISirenActionField.Builder builder)
                throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                // Each validation value is read with nextString, so it must be a JSON string or
                // number. A null, object or array value throws.
                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    String value = reader.nextString();
                    builder.putValidations(key, value);
                }
                reader.endObject();
            }
        }

        /**
         * Writes keys in a fixed order, from name through init. Optional values are omitted when
         * null or empty unless the writer has serializeNulls on. In that case null scalars become
         * null, and empty collections become [] or {}.
         */
        private void writeFieldBody(JsonWriter w, ISirenActionField instance) throws IOException {
            w.beginObject();
            // name and requestFieldName are written without a check. JsonWriter.value turns a null
            // String into a JSON null, which the writer drops together with its name when
            // serializeNulls is off.
            w.name("name");
            w.value(instance.getName());
            w.name("requestFieldName");
            w.value(instance.getRequestFieldName());
            List<String> classType = instance.getClassType();
            // With serializeNulls on, an empty list is written as [] rather than null. Reading it
            // back through readClassType then adds no entries, the same as an absent key.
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
            // The type is written through typeAdapter whether or not it is null, so null handling
            // is left to that adapter.
            w.name("type");
            typeAdapter.write(w, instance.getType());
            Object rawValue = instance.getRawValue();
            if (rawValue != null) {
                w.name("value");
                rawValueAdapter.write(w, rawValue);
            } else if (w.getSerializeNulls()) {
                w.name("value");
                w.nullValue();
            }
            IAccessibility accessibility = instance.getAccessibility();
            if (accessibility != null) {
                w.name("accessibility");
                accessibilityAdapter.write(w, accessibility);
            } else if (w.getSerializeNulls()) {
                w.name("accessibility");
                w.nullValue();
            }
            String title = instance.getTitle();
            if (title != null) {
                w.name("title");
                w.value(title);
            } else if (w.getSerializeNulls()) {
                w.name("title");
                w.nullValue();
            }
            Map<String, String> validations = instance.getValidations();
            if (!validations.isEmpty()) {
                w.name("validation");
                w.beginObject();
                for (Map.Entry<String, String> e : validations.entrySet()) {
                    w.name(e.getKey());
                    w.value(e.getValue());
                }
                w.endObject();
            } else if (w.getSerializeNulls()) {
                w.name("validation");
                w.beginObject();
                w.endObject();
            }
            String errorMessage = instance.getErrorMessage();
            if (errorMessage != null) {
                w.name("errorMessage");
                w.value(errorMessage);
            } else if (w.getSerializeNulls()) {
                w.name("errorMessage");
                w.nullValue();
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
            // init() is written as an extra key. readFieldProperty has no "init" branch, so the
            // value is skipped on reading and is not restored into the builder.
            w.name("init");
            w.value(instance.init());
            w.endObject();
        }

        @Override
        public ISirenActionField read(JsonReader reader) throws IOException {
            // A top-level JSON null is consumed and yields null instead of a field.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return readField(reader);
        }

        public void writeField(JsonWriter writer, ISirenActionField value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writeFieldBody(writer, value);
        }

        /**
         * The cast throws ClassCastException for a value that is not an ISirenActionField. The
         * factory hands this adapter out only for the two field types, so Gson passes it matching
         * values.
         */
        @Override
        public void write(JsonWriter writer, Object value) throws IOException {
            writeField(writer, (ISirenActionField) value);
        }

    }
}
