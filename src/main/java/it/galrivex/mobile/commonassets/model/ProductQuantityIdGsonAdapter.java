/*
 * A Gson factory that serves one adapter for both IProductQuantityId and ProductQuantityId. Any
 * other type gets null, so Gson asks the next factory. Writing emits only the non-null id and
 * quantity fields. Reading fills an IProductQuantityId.Builder key by key and builds it when the
 * object ends.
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

/**
 * Reads and writes an entity's "productIds" items: {"id": "...", "quantity": "..."}; numbers are
 * read as their text, other keys are skipped.
 */
public final class ProductQuantityIdGsonAdapter implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Raw types must match exactly, so subtypes of either class are not handled by this
        // factory.
        if (IProductQuantityId.class == type.getRawType() || ProductQuantityId.class == type.getRawType()) {
            return (TypeAdapter<T>) new ProductQuantityIdAdapter();
        }
        return null;
    }

    private static class ProductQuantityIdAdapter extends TypeAdapter<IProductQuantityId> {

        @Override
        public void write(JsonWriter out, IProductQuantityId value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            // Null fields are left out, so a value with no quantity is written as {"id":"A1"}.
            if (value.getId() != null) {
                out.name("id").value(value.getId());
            }
            if (value.getQuantity() != null) {
                out.name("quantity").value(value.getQuantity());
            }
            out.endObject();
        }

        @Override
        public IProductQuantityId read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            IProductQuantityId.Builder builder = new IProductQuantityId.Builder();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // A JSON null under any key is consumed and leaves that builder field unset.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else if ("id".equals(name)) {
                    // nextString also accepts a number token and returns its text, so {"quantity":
                    // 2} yields "2".
                    builder.id(in.nextString());
                } else if ("quantity".equals(name)) {
                    builder.quantity(in.nextString());
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return builder.build();
        }
    }
}
