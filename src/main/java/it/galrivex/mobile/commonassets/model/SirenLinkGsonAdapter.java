/*
 * Converts Siren link objects to and from JSON for Gson. Gson calls create for each type it needs,
 * and the factory returns a SirenLinkTypeAdapter only for the link types; for any other type it
 * returns null. When reading, read handles JSON null, and readLink sends each member name through
 * readField to a reader for that field, which fills an ISirenLink.Builder that is built once the
 * object is closed. When writing, writeLink emits the fields in a fixed order and skips empty or
 * null ones unless the writer serializes nulls. Header and property map values go through Gson's
 * Object adapter in both directions.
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
 * Gson type adapter factory for {@link ISirenLink} and {@link SirenLink}.
 */
@SuppressWarnings("all")
public final class SirenLinkGsonAdapter implements TypeAdapterFactory {
    /**
     * The adapter is raw-typed: read returns an ISirenLink and write casts whatever it receives,
     * so passing a non-link value to write throws ClassCastException.
     */
    private static class SirenLinkTypeAdapter extends TypeAdapter {
        public final Object headersTypeSample = null;
        public final Object propertiesTypeSample = null;

        /**
         * Compares Class identity, not assignability, so only the exact raw types ISirenLink and
         * SirenLink match. For example, a SirenLink token fails the first test and then passes the
         * second; a subclass of SirenLink fails both.
         */
        static boolean isSirenLinkType(TypeToken typeToken) {
            if (ISirenLink.class != typeToken.getRawType()) {
                return !(SirenLink.class != typeToken.getRawType());
            }
            return true;
        }

        /**
         * Type adapter for the values of the headers raw map.
         */
        private final TypeAdapter headersAdapter;
        /**
         * Type adapter for the values of the properties raw map.
         */
        private final TypeAdapter propertiesAdapter;

        /**
         * Both adapters handle Object, so map values become whatever Gson's Object adapter
         * produces, such as nested maps and lists for JSON objects and arrays. On write, that
         * adapter picks a delegate from each value's runtime class.
         */
        SirenLinkTypeAdapter(Gson gson) {
            this.headersAdapter = gson.getAdapter(Object.class);
            this.propertiesAdapter = gson.getAdapter(Object.class);
        }

        /**
         * Consumes exactly one member name and its value. Switching on the first character narrows
         * the candidates before the full equals check; for example, "strategy" hits case 's',
         * fails "seq", then matches. An empty name makes charAt(0) throw
         * StringIndexOutOfBoundsException.
         */
        private void readField(JsonReader reader, ISirenLink.Builder builder) throws IOException {
            String attributeName = reader.nextName();
            final char firstChar = attributeName.charAt(0);
            switch (firstChar) {
                case 'c':
                    if ("class".equals(attributeName)) {
                        this.readClassType(reader, builder);
                        return;
                    }
                    break;
                case 'h':
                    if ("href".equals(attributeName)) {
                        this.readHref(reader, builder);
                        return;
                    } else if ("headers".equals(attributeName)) {
                        this.readHeaders(reader, builder);
                        return;
                    }
                    break;
                case 'p':
                    if ("properties".equals(attributeName)) {
                        this.readProperties(reader, builder);
                        return;
                    }
                    break;
                case 's':
                    if ("seq".equals(attributeName)) {
                        this.readNextStateClass(reader, builder);
                        return;
                    } else if ("strategy".equals(attributeName)) {
                        this.readStrategy(reader, builder);
                        return;
                    }
                    break;
                case 'r':
                    if ("rel".equals(attributeName)) {
                        this.readRel(reader, builder);
                        return;
                    }
                    break;
                case 't':
                    if ("title".equals(attributeName)) {
                        this.readTitle(reader, builder);
                        return;
                    } else if ("type".equals(attributeName)) {
                        this.readType(reader, builder);
                        return;
                    }
                    break;
            }
            // Reached for every unrecognised name, including "init", which writeLink emits.
            // skipValue discards the whole value, even a nested object or array, so the reader is
            // left positioned at the next name.
            reader.skipValue();
        }

        /**
         * A fresh builder is used for each link. endObject must run after the loop so the
         * enclosing reader continues after this object; build is called only once every member has
         * been consumed.
         */
        private ISirenLink readLink(JsonReader reader) throws IOException {
            ISirenLink.Builder builder = new ISirenLink.Builder();
            reader.beginObject();
            while (reader.hasNext()) readField(reader, builder);
            reader.endObject();
            return builder.build();
        }

        /**
         * Accepts an array of strings, a single string or null, so "class":"menu" and
         * "class":["menu"] produce the same builder state, and null adds nothing. nextString also
         * accepts JSON numbers as text but throws IllegalStateException for booleans, objects or
         * nested arrays.
         */
        private void readClassType(JsonReader reader, ISirenLink.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addClassType(reader.nextString());
                }
                reader.endArray();
            } else {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else {
                    builder.addClassType(reader.nextString());
                }
            }
        }

        /**
         * A JSON null leaves the headers untouched. Otherwise each member becomes a raw map entry
         * whose value may be any JSON shape, decoded by headersAdapter.
         */
        private void readHeaders(JsonReader reader, ISirenLink.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                reader.beginObject();
                while (reader.hasNext()) {
                    builder.putHeadersAsRawMap(reader.nextName(), this.headersAdapter.read(reader));
                }
                reader.endObject();
            }
        }

        /**
         * There is no null branch here, so a JSON null href makes nextString throw
         * IllegalStateException instead of leaving href unset.
         */
        private void readHref(JsonReader reader, ISirenLink.Builder builder) throws IOException {
            builder.href(reader.nextString());
        }

        /**
         * The JSON key "seq" feeds the builder's nextStateClass, the same value writeLink reads
         * back from getNextStateClass.
         */
        private void readNextStateClass(JsonReader reader, ISirenLink.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.nextStateClass(reader.nextString());
            }
        }

        /**
         * Mirrors readHeaders but fills the properties raw map through propertiesAdapter.
         */
        private void readProperties(JsonReader reader, ISirenLink.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                reader.beginObject();
                while (reader.hasNext()) {
                    builder.putPropertiesAsRawMap(reader.nextName(), this.propertiesAdapter.read(reader));
                }
                reader.endObject();
            }
        }

        /**
         * Same single-or-array handling as readClassType, so "rel":"self" and "rel":["self"] each
         * add one rel.
         */
        private void readRel(JsonReader reader, ISirenLink.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addRel(reader.nextString());
                }
                reader.endArray();
            } else {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else {
                    builder.addRel(reader.nextString());
                }
            }
        }

        /**
         * Like readTitle and readType below, a JSON null is consumed and the builder field is left
         * unset.
         */
        private void readStrategy(JsonReader reader, ISirenLink.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.strategy(reader.nextString());
            }
        }

        private void readTitle(JsonReader reader, ISirenLink.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.title(reader.nextString());
            }
        }

        private void readType(JsonReader reader, ISirenLink.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.type(reader.nextString());
            }
        }

        /**
         * Output order is class, seq, rel, href, title, type, strategy, headers, properties, init.
         * Empty lists and maps and null strings are omitted unless getSerializeNulls is true. In
         * that case, for example, a link with no title emits "title":null and no classes emits
         * "class":[], and both read back to the same builder state.
         */
        private void writeLink(JsonWriter writer, ISirenLink value) throws IOException {
            writer.beginObject();
            List<String> classTypeCollection = value.getClassType();
            if (!classTypeCollection.isEmpty()) {
                writer.name("class");
                writer.beginArray();
                for (String element : classTypeCollection) {
                    writer.value(element);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("class");
                writer.beginArray();
                writer.endArray();
            }
            String nextStateClassString = value.getNextStateClass();
            if (nextStateClassString != null) {
                writer.name("seq");
                writer.value(nextStateClassString);
            } else if (writer.getSerializeNulls()) {
                writer.name("seq");
                writer.nullValue();
            }
            List<String> relCollection = value.getRel();
            if (!relCollection.isEmpty()) {
                writer.name("rel");
                writer.beginArray();
                for (String element : relCollection) {
                    writer.value(element);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("rel");
                writer.beginArray();
                writer.endArray();
            }
            // href is written unconditionally, with no serializeNulls check around it.
            writer.name("href");
            writer.value(value.getHref());
            String titleString = value.getTitle();
            if (titleString != null) {
                writer.name("title");
                writer.value(titleString);
            } else if (writer.getSerializeNulls()) {
                writer.name("title");
                writer.nullValue();
            }
            String typeString = value.getType();
            if (typeString != null) {
                writer.name("type");
                writer.value(typeString);
            } else if (writer.getSerializeNulls()) {
                writer.name("type");
                writer.nullValue();
            }
            String strategyString = value.getStrategy();
            if (strategyString != null) {
                writer.name("strategy");
                writer.value(strategyString);
            } else if (writer.getSerializeNulls()) {
                writer.name("strategy");
                writer.nullValue();
            }
            // Each value is written by headersAdapter, which delegates by runtime class, so nested
            // maps and lists come out as JSON objects and arrays.
            Map<String, Object> headersMap = value.getHeadersAsRawMap();
            if (!headersMap.isEmpty()) {
                writer.name("headers");
                writer.beginObject();
                for (Map.Entry<String, Object> entry : headersMap.entrySet()) {
                    writer.name(entry.getKey());
                    this.headersAdapter.write(writer, entry.getValue());
                }
                writer.endObject();
            } else if (writer.getSerializeNulls()) {
                writer.name("headers");
                writer.beginObject();
                writer.endObject();
            }
            Map<String, Object> propertiesMap = value.getPropertiesAsRawMap();
            if (!propertiesMap.isEmpty()) {
                writer.name("properties");
                writer.beginObject();
                for (Map.Entry<String, Object> entry : propertiesMap.entrySet()) {
                    writer.name(entry.getKey());
                    this.propertiesAdapter.write(writer, entry.getValue());
                }
                writer.endObject();
            } else if (writer.getSerializeNulls()) {
                writer.name("properties");
                writer.beginObject();
                writer.endObject();
            }
            // Written last on every link. readField has no case for "init", so the value is
            // skipped when read back.
            writer.name("init");
            writer.value(value.init());
            writer.endObject();
        }

        @Override
        public ISirenLink read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return this.readLink(reader);
        }

        /**
         * A null link is written as JSON null; writeLink itself assumes a non-null value.
         */
        public void writeValue(JsonWriter writer, ISirenLink value) throws IOException {
            if (value == null) {
                writer.nullValue();
            } else {
                this.writeLink(writer, value);
            }
        }

        @Override
        public void write(JsonWriter writer, Object link) throws IOException {
            this.writeValue(writer, (ISirenLink)link);
        }

    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so Gson tries other
        // factories.
        if (SirenLinkTypeAdapter.isSirenLinkType(type)) {
            return (TypeAdapter<T>) new SirenLinkTypeAdapter(gson);
        }
        return null;
    }

    @Override
    public String toString() {
        // The result is always the fixed text GsonAdaptersISirenLink(ISirenLink).
        final StringBuilder builder = new StringBuilder();
        builder.append("GsonAdaptersISirenLink");
        builder.append("(");
        builder.append("ISirenLink");
        builder.append(")");
        return builder.toString();
    }

}
