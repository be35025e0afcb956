/*
 * Converts product-detail analytics tracking records to and from JSON as a Gson type adapter
 * factory. create hands out the nested adapter only for two exact raw types and returns null
 * otherwise, so Gson moves on to its other factories. Reading walks one JSON object key by key,
 * routes each recognised key to a small reader that feeds an
 * IAnalyticsTrackingProductDetail.Builder, and builds the result once the object closes. Writing
 * emits keys in a fixed order and checks the writer's serializeNulls flag to decide whether empty
 * or null values appear. Property lists and string maps are delegated to adapters fetched from the
 * same Gson instance when the adapter is constructed.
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

/**
 * Holds no state of its own; each matching create call builds a new adapter bound to the Gson
 * instance passed in.
 */
public final class AnalyticsTrackingProductDetailGsonAdapter implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // The match compares raw classes exactly, so subclasses of AnalyticsTrackingProductDetail
        // and other implementations of the interface are not handled here; returning null is how a
        // factory tells Gson to try the next one.
        if (TrackingProductDetailAdapter.matchesType(typeToken)) {
            // The unchecked cast holds because T's raw type was just confirmed to be one of the
            // two types this adapter reads and writes.
            return (TypeAdapter<T>) new TrackingProductDetailAdapter(gson);
        } else {
            return null;
        }
    }

    private static class TrackingProductDetailAdapter extends TypeAdapter<IAnalyticsTrackingProductDetail> {
        /**
         * Declared as raw TypeAdapter, so every read through these fields needs a cast. dimensions
         * and metrics both resolve the IAnalyticsProperty adapter, and parameters and product both
         * resolve the HashMap<String, String> adapter, so each pair asks Gson for the same type.
         */
        private final TypeAdapter dimensionsAdapter;
        private final TypeAdapter metricsAdapter;
        private final TypeAdapter parametersAdapter;
        private final TypeAdapter productAdapter;

        public final IAnalyticsProperty defaultProperty = null;
        public final IAnalyticsProperty fallbackProperty = null;
        public final HashMap extraParameters = null;

        /**
         * Delegate adapters are looked up once, here, so the Gson passed in must be able to supply
         * an adapter for IAnalyticsProperty before any read or write runs.
         */
        TrackingProductDetailAdapter(Gson gson) {
            dimensionsAdapter = gson.getAdapter(IAnalyticsProperty.class);
            metricsAdapter = gson.getAdapter(IAnalyticsProperty.class);
            parametersAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
            productAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
        }

        /**
         * Uses identity of Class objects rather than isAssignableFrom, which is what keeps
         * subtypes out.
         */
        static boolean matchesType(TypeToken<?> typeToken) {
            Class<?> typeClass = typeToken.getRawType();
            return IAnalyticsTrackingProductDetail.class == typeClass
                    || AnalyticsTrackingProductDetail.class == typeClass;
        }

        // Dispatches on the first character of the field name; unknown fields are skipped.
        private void readField(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            // Consumes the key. Each path below must then consume exactly one value, or the reader
            // falls out of step with the object's keys; that is why unmatched names end at
            // skipValue.
            String name = reader.nextName();
            // The first character narrows the candidates before the exact, case-sensitive equals
            // checks. For example, "price" goes to 'p', fails "parameters" and "product", then
            // matches; "Price" or "pricing" matches nothing, breaks out and is skipped.
            switch (name.charAt(0)) {
                case 'a':
                        if ("action".equals(name))
                        {
                            readAction(reader, builder);
                            return;
                        }
                    break;
                case 'b':
                        if ("brand".equals(name))
                        {
                            readBrand(reader, builder);
                            return;
                        }
                    break;
                case 'c':
                        if ("currency".equals(name))
                        {
                            readCurrency(reader, builder);
                            return;
                        }
                        if ("category".equals(name))
                        {
                            readCategory(reader, builder);
                            return;
                        }
                    break;
                case 'd':
                        if ("dimensions".equals(name))
                        {
                            readDimensions(reader, builder);
                            return;
                        }
                        if ("discount".equals(name))
                        {
                            readDiscount(reader, builder);
                            return;
                        }
                    break;
                case 'i':
                        if ("id".equals(name))
                        {
                            readId(reader, builder);
                            return;
                        }
                    break;
                case 'l':
                        if ("label".equals(name))
                        {
                            readLabel(reader, builder);
                            return;
                        }
                    break;
                case 'm':
                        if ("metrics".equals(name))
                        {
                            readMetrics(reader, builder);
                            return;
                        }
                    break;
                case 'n':
                        if ("name".equals(name))
                        {
                            readName(reader, builder);
                            return;
                        }
                    break;
                case 'p':
                        if ("parameters".equals(name))
                        {
                            readParameters(reader, builder);
                            return;
                        }
                        if ("product".equals(name))
                        {
                            readProduct(reader, builder);
                            return;
                        }
                        if ("price".equals(name))
                        {
                            readPrice(reader, builder);
                            return;
                        }
                    break;
                case 'q':
                        if ("quantity".equals(name))
                        {
                            readQuantity(reader, builder);
                            return;
                        }
                    break;
                case 's':
                        if ("screenName".equals(name))
                        {
                            readScreenName(reader, builder);
                            return;
                        }
                    break;
                case 'v':
                        if ("variant".equals(name))
                        {
                            readVariant(reader, builder);
                            return;
                        }
                    break;
            }
            // skipValue consumes a whole value, including nested objects or arrays, so unknown
            // keys of any shape leave the reader at the next key.
            reader.skipValue();
        }

        private IAnalyticsTrackingProductDetail readDetail(JsonReader reader) throws IOException {
            // A fresh builder for each JSON object, so no values carry over between records.
            IAnalyticsTrackingProductDetail.Builder trackingProductDetailBuilder = new IAnalyticsTrackingProductDetail.Builder();
            // Throws IllegalStateException if the value is not an object, for example an array or
            // a bare string.
            reader.beginObject();
            // Keys may come in any order. A key that repeats calls its builder method again for
            // each occurrence.
            while (reader.hasNext()) {
                readField(reader, trackingProductDetailBuilder);
            }
            reader.endObject();
            return trackingProductDetailBuilder.build();
        }

        private void readAction(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            // A JSON null is consumed and leaves the builder untouched, so null and a missing key
            // read the same way.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // nextString accepts JSON strings and numbers, returning a number as its literal text;
            // a boolean, object or array here throws IllegalStateException.
            builder.action(reader.nextString());
        }

        private void readBrand(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            builder.brand(reader.nextString());
        }

        private void readCategory(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            builder.category(reader.nextString());
        }

        private void readCurrency(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            builder.currency(reader.nextString());
        }

        private void readDimensions(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            // Accepts either an array or a single object. [{…},{…}] calls addDimensions twice, {…}
            // calls it once, and [] adds nothing.
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addDimensions(
                            (IAnalyticsProperty) dimensionsAdapter.read(reader)
                    );
                }
                reader.endArray();
                return;
            }
            // A null dimensions value adds nothing, matching how an empty list is written when
            // serializeNulls is on.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            // Any other token goes to the IAnalyticsProperty adapter as one element; that adapter
            // decides whether the token is acceptable.
            builder.addDimensions(
                    (IAnalyticsProperty) dimensionsAdapter.read(reader)
            );
        }

        private void readDiscount(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // The discount is kept as text; a JSON number such as 10 arrives as "10".
            builder.discount(reader.nextString());
        }

        private void readId(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {

            // Unlike most fields, there is no null branch here: a JSON null makes nextString
            // throw, so any record read back must carry a non-null id.
            builder.id(reader.nextString());
        }

        private void readLabel(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            builder.label(reader.nextString());
        }

        private void readMetrics(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            // Same array-or-single-object handling as dimensions, feeding addMetrics instead.
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addMetrics(
                            (IAnalyticsProperty) metricsAdapter.read(reader)
                    );
                }
                reader.endArray();
                return;
            }
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.addMetrics(
                    (IAnalyticsProperty) metricsAdapter.read(reader)
            );
        }

        private void readName(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            builder.name(reader.nextString());
        }

        private void readParameters(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // The cast is unchecked and relies on the adapter having been requested for
            // HashMap<String, String>; Gson's String adapter reads number and boolean values as
            // their text, so {"qty": 2} yields the entry qty → "2".
            builder.parameters((HashMap<String, String>) parametersAdapter.read(reader));
        }

        private void readProduct(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // product shares the parameters shape and adapter, so the same conversion of values to
            // text applies.
            builder.product((HashMap<String, String>) productAdapter.read(reader));
        }

        private void readPrice(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // Price stays a string, preserving its exact text: a JSON number 9.90 reads as "9.90",
            // not as a double.
            builder.price(reader.nextString());
        }

        private void readQuantity(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {

            // No null branch, as with id: a JSON null for quantity throws from nextString.
            builder.quantity(reader.nextString());
        }

        private void readScreenName(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {

            // screenName is also read without a null branch, so a JSON null throws here.
            builder.screenName(reader.nextString());
        }

        private void readVariant(JsonReader reader, IAnalyticsTrackingProductDetail.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            builder.variant(reader.nextString());
        }

        @Override
        public IAnalyticsTrackingProductDetail read(JsonReader reader) throws IOException {
            // A top-level JSON null becomes a null record instead of an attempt to open an object.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return readDetail(reader);
        }

        private void writeDetail(JsonWriter writer, IAnalyticsTrackingProductDetail trackingProductDetail) throws IOException {
            // Keys are written in a fixed order that the reader does not depend on, since
            // readField accepts keys in any order.
            writer.beginObject();

            // isEmpty is called with no null check, so getDimensions must return a list. An empty
            // list is omitted, or written as [] when serializeNulls is on; either form reads back
            // as no dimensions.
            List<IAnalyticsProperty> dims = trackingProductDetail.getDimensions();
            if (!dims.isEmpty()) {
                writer.name("dimensions");
                writer.beginArray();
                for (IAnalyticsProperty dimension : dims) {
                    // Each element is written through the same adapter the reader uses, so the
                    // element format stays symmetric.
                    dimensionsAdapter.write(writer, dimension);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("dimensions");
                writer.beginArray();
                writer.endArray();
            }

            // Same empty-list rule as dimensions: omitted by default, [] with serializeNulls.
            List<IAnalyticsProperty> metrics = trackingProductDetail.getMetrics();
            if (!metrics.isEmpty()) {
                writer.name("metrics");
                writer.beginArray();
                for (IAnalyticsProperty metric : metrics) {
                    metricsAdapter.write(writer, metric);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("metrics");
                writer.beginArray();
                writer.endArray();
            }

            // A null map is omitted by default, or written as an explicit null with
            // serializeNulls; on reading, both leave the builder's parameters unset.
            HashMap<String, String> parameters = trackingProductDetail.getParameters();
            if (parameters != null) {
                writer.name("parameters");
                parametersAdapter.write(writer, parameters);
            } else if (writer.getSerializeNulls()) {
                writer.name("parameters");
                writer.nullValue();
            }

            HashMap<String, String> product = trackingProductDetail.getProduct();
            if (product != null) {
                writer.name("product");
                productAdapter.write(writer, product);
            } else if (writer.getSerializeNulls()) {
                writer.name("product");
                writer.nullValue();
            }
            // id is written without checking for null. If getId returns null, JsonWriter writes
            // null when serializeNulls is on and drops the pending "id" name when it is off.
            writer.name("id");
            writer.value(trackingProductDetail.getId());

            // The optional string fields from here on share one pattern: a value is written when
            // present, and a null becomes an explicit JSON null only under serializeNulls,
            // otherwise the key is left out.
            String name = trackingProductDetail.getName();
            if (name != null) {
                writer.name("name");
                writer.value(name);
            } else if (writer.getSerializeNulls()) {
                writer.name("name");
                writer.nullValue();
            }

            String brand = trackingProductDetail.getBrand();
            if (brand != null) {
                writer.name("brand");
                writer.value(brand);
            } else if (writer.getSerializeNulls()) {
                writer.name("brand");
                writer.nullValue();
            }

            String discount = trackingProductDetail.getDiscount();
            if (discount != null) {
                writer.name("discount");
                writer.value(discount);
            } else if (writer.getSerializeNulls()) {
                writer.name("discount");
                writer.nullValue();
            }

            String variant = trackingProductDetail.getVariant();
            if (variant != null) {
                writer.name("variant");
                writer.value(variant);
            } else if (writer.getSerializeNulls()) {
                writer.name("variant");
                writer.nullValue();
            }

            String currency = trackingProductDetail.getCurrency();
            if (currency != null) {
                writer.name("currency");
                writer.value(currency);
            } else if (writer.getSerializeNulls()) {
                writer.name("currency");
                writer.nullValue();
            }

            // The price string is written as a JSON string, so a value read from the number 9.90
            // goes back out as "9.90".
            String price = trackingProductDetail.getPrice();
            if (price != null) {
                writer.name("price");
                writer.value(price);
            } else if (writer.getSerializeNulls()) {
                writer.name("price");
                writer.nullValue();
            }
            // quantity, like id, is written unconditionally, and the reader requires it to be
            // non-null.
            writer.name("quantity");
            writer.value(trackingProductDetail.getQuantity());

            String category = trackingProductDetail.getCategory();
            if (category != null) {
                writer.name("category");
                writer.value(category);
            } else if (writer.getSerializeNulls()) {
                writer.name("category");
                writer.nullValue();
            }

            String action = trackingProductDetail.getAction();
            if (action != null) {
                writer.name("action");
                writer.value(action);
            } else if (writer.getSerializeNulls()) {
                writer.name("action");
                writer.nullValue();
            }

            String label = trackingProductDetail.getLabel();
            if (label != null) {
                writer.name("label");
                writer.value(label);
            } else if (writer.getSerializeNulls()) {
                writer.name("label");
                writer.nullValue();
            }
            // screenName is the last key and is written without a null check, matching the reader,
            // which has no null branch for it.
            writer.name("screenName");
            writer.value(trackingProductDetail.getScreenName());
            // Closes the object opened at the start; every path above writes complete name-value
            // pairs, so the writer's nesting stays balanced.
            writer.endObject();
        }

        public void writeNullableDetail(JsonWriter writer, IAnalyticsTrackingProductDetail trackingDetail) throws IOException {
            // A null record becomes a JSON null, the counterpart of the null check in read.
            if (trackingDetail == null) {
                writer.nullValue();
                return;
            }
            writeDetail(writer, trackingDetail);
        }

        @Override
        public void write(JsonWriter writer, IAnalyticsTrackingProductDetail trackingProductDetail) throws IOException {
            // All writing goes through the null-aware helper, so Gson can pass null records in
            // lists or fields.
            writeNullableDetail(writer, trackingProductDetail);
        }
    }

    @Override
    public String toString() {
        // Returns a fixed descriptive label for the factory rather than any state, since the
        // factory holds none.
        return "GsonAdaptersIAnalyticsTrackingProductDetail(IAnalyticsTrackingProductDetail)";
    }
}
