/*
 * Converts objects typed ISirenActionPairObject or SirenActionPairObject to and from JSON objects
 * with three string members: articolo, abbinamento and quantity. Gson calls create for each
 * requested type, and only those two raw types get the nested adapter. Writing emits one member
 * per getter. Reading walks the members of one object into a builder and builds the result at the
 * end.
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

public final class SirenActionPairObjectGsonAdapter implements TypeAdapterFactory {

    @SuppressWarnings("unchecked") // we use a runtime check to guarantee that 'T' is what it is
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The check uses only the raw type, so a TypeToken of either class is served whatever its
        // generic arguments; returning null tells Gson to keep asking other factories.
        if (SirenActionPairObjectJsonAdapter.supports(type)) {
            return (TypeAdapter<T>) new SirenActionPairObjectJsonAdapter(gson);
        }
        return null;
    }

    @Override
    public String toString() {
        return "SirenActionPairObjectGsonAdapter(" + "ISirenActionPairObject" + ")";
    }

    private static class SirenActionPairObjectJsonAdapter extends TypeAdapter<ISirenActionPairObject> {

        /**
         * The Gson instance is accepted but not stored, since all three fields are plain strings
         * written and read directly.
         */
        private SirenActionPairObjectJsonAdapter(Gson gson) {
        }

        /**
         * Compares class identity, so subclasses and other implementations of the interface are
         * not matched.
         */
        static boolean supports(TypeToken<?> type) {
            return ISirenActionPairObject.class == type.getRawType()
                    || SirenActionPairObject.class == type.getRawType();
        }

        @Override
        public void write(JsonWriter out, ISirenActionPairObject value) throws IOException {
            // A null object becomes JSON null rather than an empty object.
            if (value == null) {
                out.nullValue();
                return;
            }
            writeObject(out, value);
        }

        private void writeObject(JsonWriter out, ISirenActionPairObject value) throws IOException {
            out.beginObject();
            {
                String __val_articolo = value.getArticolo();
                if (__val_articolo != null) {
                    out.name("articolo");
                    out.value(__val_articolo);
                } else if (out.getSerializeNulls()) {
                    out.name("articolo");
                    out.nullValue();
                }
            }
            {
                String __val_abbinamento = value.getAbbinamento();
                if (__val_abbinamento != null) {
                    out.name("abbinamento");
                    out.value(__val_abbinamento);
                } else if (out.getSerializeNulls()) {
                    out.name("abbinamento");
                    out.nullValue();
                }
            }
            {
                String __val_quantity = value.getQuantity();
                if (__val_quantity != null) {
                    out.name("quantity");
                    out.value(__val_quantity);
                } else if (out.getSerializeNulls()) {
                    out.name("quantity");
                    out.nullValue();
                }
            }
            out.endObject();
        }

        @Override
        public ISirenActionPairObject read(JsonReader in) throws IOException {
            // A JSON null yields a null object, and the token is consumed so the reader stays
            // positioned after it.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return readObject(in);
        }

        private ISirenActionPairObject readObject(JsonReader in) throws IOException {
            // Members absent from the JSON are never set on the builder, and member order does not
            // matter because each is matched by name.
            ISirenActionPairObject.Builder builder = new ISirenActionPairObject.Builder();
            in.beginObject();
            while (in.hasNext()) {
                readField(in, builder);
            }
            in.endObject();
            return builder.build();
        }

        private void readField(JsonReader in, ISirenActionPairObject.Builder fieldVisitor) throws IOException {
            String fieldName = in.nextName();
            // Dispatching on the first character narrows which names are compared; for example, a
            // name starting with 'q' is checked only against "quantity".
            switch (fieldName.charAt(0)) {
                case 'a':
                    if ("articolo".equals(fieldName)) {
                        readArticolo(in, fieldVisitor);
                        return;
                    } else if ("abbinamento".equals(fieldName)) {
                        readAbbinamento(in, fieldVisitor);
                        return;
                    }
                    break;
                case 'q':
                    if ("quantity".equals(fieldName)) {
                        readQuantity(in, fieldVisitor);
                        return;
                    }
                    break;
                default:
            }
            // Unknown names fall through to here, including ones whose first letter matches, such
            // as "amount". Their value is skipped whole, even a nested object or array.
            in.skipValue();
        }

        private void readArticolo(JsonReader in, ISirenActionPairObject.Builder builder) throws IOException {
            // A JSON null is consumed and leaves articolo unset rather than passing null to the
            // builder.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return;
            }
            builder.articolo(in.nextString());
        }

        private void readAbbinamento(JsonReader in, ISirenActionPairObject.Builder builder) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return;
            }
            builder.abbinamento(in.nextString());
        }

        /**
         * nextString also accepts a JSON number, so "quantity": 3 is read as the string "3"; a
         * boolean or object here throws instead.
         */
        private void readQuantity(JsonReader in, ISirenActionPairObject.Builder builder) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return;
            }
            builder.quantity(in.nextString());
        }
    }
}
