/*
 * Supplies Gson with one adapter for ISirenActionBodyData and SirenActionBodyData; other types get
 * null, so Gson keeps looking. Each pair is delegated to the adapter Gson resolves for
 * ISirenActionPairObject. write always emits the data array, even when it is empty. read collects
 * the pairs into an ISirenActionBodyData.Builder and builds once the object ends.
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
 * Reads and writes an action's "bodyData": {"data": [pair, ...]}; other keys are skipped.
 */
public final class SirenActionBodyDataGsonAdapter implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (ISirenActionBodyData.class == type.getRawType() || SirenActionBodyData.class == type.getRawType()) {
            return (TypeAdapter<T>) new BodyDataAdapter(gson);
        }
        return null;
    }

    private static class BodyDataAdapter extends TypeAdapter<ISirenActionBodyData> {
        private final TypeAdapter<ISirenActionPairObject> pairAdapter;

        BodyDataAdapter(Gson gson) {
            // Looked up once, when the factory creates this adapter, so the ISirenActionPairObject
            // adapter Gson resolves at that point is reused for every pair.
            pairAdapter = gson.getAdapter(ISirenActionPairObject.class);
        }

        @Override
        public void write(JsonWriter out, ISirenActionBodyData value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("data");
            out.beginArray();
            for (SirenActionPairObject pair : value.getData()) {
                pairAdapter.write(out, pair);
            }
            out.endArray();
            out.endObject();
        }

        @Override
        public ISirenActionBodyData read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            ISirenActionBodyData.Builder builder = new ISirenActionBodyData.Builder();
            in.beginObject();
            while (in.hasNext()) {
                // Only a "data" key holding an array is read. A "data" key holding null or an
                // object is skipped whole, and so is every other key.
                if ("data".equals(in.nextName()) && in.peek() == JsonToken.BEGIN_ARRAY) {
                    in.beginArray();
                    while (in.hasNext()) {
                        ISirenActionPairObject pair = pairAdapter.read(in);
                        // Null array entries are dropped because addData throws on null, so [null,
                        // p] gives a body with one pair.
                        if (pair != null) {
                            builder.addData(pair);
                        }
                    }
                    in.endArray();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return builder.build();
        }
    }
}
