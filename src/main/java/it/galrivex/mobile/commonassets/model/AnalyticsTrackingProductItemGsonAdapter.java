/*
 * Converts analytics product items to and from JSON objects for Gson. create returns a
 * ProductItemTypeAdapter only when the requested raw type is the item interface or its concrete
 * class. That adapter fetches Gson's own adapters for the nested property lists and the string map
 * once, when it is constructed. Reading walks an object key by key: readField sends each known
 * name to a small reader that fills IAnalyticsTrackingProductItem.Builder, and the item is built
 * only after the closing brace. Writing emits fields in a fixed order and lets the writer's
 * serializeNulls setting decide whether empty lists and null strings appear at all.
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

public final class AnalyticsTrackingProductItemGsonAdapter implements TypeAdapterFactory {
    
    /**
     * Gson treats a null result as declining the type and asks the next registered factory, so
     * every type other than the two item types passes through untouched.
     */
    @Override
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)  {
        @SuppressWarnings({"rawtypes"})
        TypeAdapter<T> res = null;
        if (ProductItemTypeAdapter.supports(typeToken)) {
            res = (TypeAdapter<T>) new ProductItemTypeAdapter(gson);
        }
        return res;
    }

    /**
     * Returns a fixed label that does not depend on any instance state.
     */
    @Override
    public String toString() {
        return "GsonAdaptersIAnalyticsTrackingProductItem(IAnalyticsTrackingProductItem)";
    }

    /**
     * Its only fields are final delegates and null constants, and each read uses a local builder,
     * so one instance can serve repeated reads and writes. The delegates come from the Gson
     * instance passed to create, so any adapter registered there for IAnalyticsProperty or for the
     * map type is used here as well.
     */
    private static class ProductItemTypeAdapter extends TypeAdapter<IAnalyticsTrackingProductItem> {
        private final TypeAdapter<IAnalyticsProperty> dimensionAdapter;
        private final TypeAdapter<IAnalyticsProperty> metricAdapter;
        private final TypeAdapter<HashMap<String, String>> parametersAdapter;

        public final IAnalyticsProperty placeholderProperty = null;
        public final IAnalyticsProperty nullProperty = null;
        public final HashMap<String, String> defaultParameters = null;

        @SuppressWarnings("unchecked")
        ProductItemTypeAdapter(Gson gson) {
            // Dimensions and metrics have the same element type, so both fields are filled from a
            // lookup on IAnalyticsProperty.
            this.dimensionAdapter = gson.getAdapter(IAnalyticsProperty.class);
            this.metricAdapter = gson.getAdapter(IAnalyticsProperty.class);
            // getParameterized builds the HashMap<String, String> token, so Gson returns a map
            // adapter with string keys and values; the token's wildcard type is why the cast is
            // unchecked.
            this.parametersAdapter = (TypeAdapter<HashMap<String, String>>) gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
        }

        /**
         * Matches on the raw type alone, so a subclass of AnalyticsTrackingProductItem or another
         * implementation of the interface is not handled by this factory.
         */
        static boolean supports(TypeToken<?> type) {
            return IAnalyticsTrackingProductItem.class == type.getRawType() || AnalyticsTrackingProductItem.class == type.getRawType();

        }

        /**
         * Fields may arrive in any order, and absent keys leave the builder's defaults in place;
         * build runs only after the whole object is consumed, so it sees every field that was
         * read.
         */
        private IAnalyticsTrackingProductItem readItem(JsonReader reader) throws IOException {
            IAnalyticsTrackingProductItem.Builder builder = new IAnalyticsTrackingProductItem.Builder();
            reader.beginObject();
            while (reader.hasNext()) {
                readField(reader, builder);
            }
            reader.endObject();
            return builder.build();
        }

        @SuppressWarnings("CyclomaticComplexity")
        private void readField(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            // Switching on the first character narrows each key to one or two string comparisons;
            // a key that shares a first letter but not the full name, such as "description",
            // breaks out like any unknown key.
            String _name = reader.nextName();
            switch (_name.charAt(0)) {
                case 'd':
                    if ("dimensions".equals(_name)) {
                        readDimensions(reader, builder);
                        return;
                    } else if ("discount".equals(_name)) {
                        readDiscount(reader, builder);
                        return;
                    }
                    break;

                case 'm':
                    if ("metrics".equals(_name)) {
                        readMetrics(reader, builder);
                        return;
                    }
                    break;

                case 'p':
                    if ("parameters".equals(_name)) {
                        readParameters(reader, builder);
                        return;
                    } else if ("price".equals(_name)) {
                        readPrice(reader, builder);
                        return;
                    }
                    break;

                case 'i':
                    if ("id".equals(_name)) {
                        readId(reader, builder);
                        return;
                    }
                    break;

                case 'n':
                    if ("name".equals(_name)) {
                        readName(reader, builder);
                        return;
                    }
                    break;

                case 'b':
                    if ("brand".equals(_name)) {
                        readBrand(reader, builder);
                        return;
                    }
                    break;

                case 'q':
                    if ("quantity".equals(_name)) {
                        readQuantity(reader, builder);
                        return;
                    }
                    break;

                case 'v':
                    if ("variant".equals(_name)) {
                        readVariant(reader, builder);
                        return;
                    }
                    break;

                case 'c':
                    if ("currency".equals(_name)) {
                        readCurrency(reader, builder);
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Unknown keys are skipped together with their whole value, nested objects and arrays
            // included, so payloads with extra fields still parse.
            reader.skipValue();
        }

        /**
         * Accepts an array, a null, or a bare single element. For example, {"dimensions": {...}}
         * adds one property exactly as [{...}] would, while null adds nothing. A repeated
         * dimensions key calls addDimensions again for its elements.
         */
        private void readDimensions(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addDimensions(dimensionAdapter.read(reader));
                }
                reader.endArray();
            } else if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.addDimensions(dimensionAdapter.read(reader));
            }
        }

        private void readDiscount(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            if (reader.peek() != JsonToken.NULL) {
                builder.discount(reader.nextString());
            } else {
                reader.nextNull();
            }
        }

        /**
         * Uses the same tolerant shape handling as readDimensions, applied to the metrics list.
         */
        private void readMetrics(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addMetrics(metricAdapter.read(reader));
                }
                reader.endArray();
            } else if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.addMetrics(metricAdapter.read(reader));
            }
        }

        /**
         * A JSON null is consumed and parameters stays unset on the builder; otherwise the
         * delegate map adapter parses the whole object.
         */
        private void readParameters(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            if (reader.peek() != JsonToken.NULL) {
                HashMap<String, String> parameters = parametersAdapter.read(reader);
                builder.parameters(parameters);
            } else {
                reader.nextNull();
            }
        }

        /**
         * There is no null branch here: nextString throws IllegalStateException on a JSON null. A
         * JSON number is accepted and returned as text, so 9.5 reaches the builder as "9.5".
         */
        private void readPrice(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            builder.price(reader.nextString());
        }

        /**
         * Read as strictly as price, so a null id fails the whole read, and a numeric id such as
         * 42 becomes "42".
         */
        private void readId(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            String _value = reader.nextString();
            builder.id(_value);
        }

        /**
         * This is an optional string: a JSON null is consumed so the reader moves on to the next
         * key, and name stays unset.
         */
        private void readName(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            if (reader.peek() != JsonToken.NULL) {
                builder.name(reader.nextString());
            } else {
                reader.nextNull();
            }
        }

        /**
         * Brand is optional and handled the same way as name.
         */
        private void readBrand(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            if (reader.peek() != JsonToken.NULL) {
                builder.brand(reader.nextString());
            } else {
                reader.nextNull();
            }
        }

        /**
         * Read as strictly as price, so a quantity of 3 is stored as "3" and a null throws.
         */
        private void readQuantity(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            builder.quantity(reader.nextString());
        }

        /**
         * Variant is optional and handled the same way as name.
         */
        private void readVariant(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            if (reader.peek() != JsonToken.NULL) {
                builder.variant(reader.nextString());
            } else {
                reader.nextNull();
            }
        }

        /**
         * Currency is optional and handled the same way as name.
         */
        private void readCurrency(JsonReader reader, IAnalyticsTrackingProductItem.Builder builder) throws IOException {
            if (reader.peek() != JsonToken.NULL) {
                builder.currency(reader.nextString());
            } else {
                reader.nextNull();
            }
        }

        @Override
        public IAnalyticsTrackingProductItem read(JsonReader reader) throws IOException {
            // A top-level null maps to a null item rather than an empty one, which matches
            // writeItem emitting null for a null item.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return readItem(reader);
        }

        public void writeItem(JsonWriter writer, IAnalyticsTrackingProductItem item) throws IOException {
            if (item == null) {
                writer.nullValue();
                return;
            }
            writeFields(writer, item);
        }

        /**
         * Keys are written in a fixed order, which readField does not rely on. Empty lists and
         * null strings are dropped unless serializeNulls is on. In that case empty lists appear as
         * [] and null strings as null, and both read back to the same empty or unset state.
         */
        private void writeFields(JsonWriter writer, IAnalyticsTrackingProductItem item) throws IOException {
            writer.beginObject();
            List<IAnalyticsProperty> dimensions = item.getDimensions();
            if (!dimensions.isEmpty()) {
                writer.name("dimensions");
                writer.beginArray();
                for (IAnalyticsProperty _item : dimensions) {
                    dimensionAdapter.write(writer, _item);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("dimensions");
                writer.beginArray();
                writer.endArray();
            }
            List<IAnalyticsProperty> metrics = item.getMetrics();
            if (!metrics.isEmpty()) {
                writer.name("metrics");
                writer.beginArray();
                for (IAnalyticsProperty _item : metrics) {
                    metricAdapter.write(writer, _item);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("metrics");
                writer.beginArray();
                writer.endArray();
            }
            HashMap<String, String> parameters = item.getParameters();
            if (parameters != null) {
                writer.name("parameters");
                parametersAdapter.write(writer, parameters);
            } else if (writer.getSerializeNulls()) {
                writer.name("parameters");
                writer.nullValue();
            }
            // id, price and quantity go straight to the writer with no null branch of their own,
            // unlike the optional strings that follow.
            writer.name("id");
            writer.value(item.getId());
            String name = item.getName();
            if (name != null) {
                writer.name("name");
                writer.value(name);
            } else if (writer.getSerializeNulls()) {
                writer.name("name");
                writer.nullValue();
            }
            String brand = item.getBrand();
            if (brand != null) {
                writer.name("brand");
                writer.value(brand);
            } else if (writer.getSerializeNulls()) {
                writer.name("brand");
                writer.nullValue();
            }
            String discount = item.getDiscount();
            if (discount != null) {
                writer.name("discount");
                writer.value(discount);
            } else if (writer.getSerializeNulls()) {
                writer.name("discount");
                writer.nullValue();
            }
            String variant = item.getVariant();
            if (variant != null) {
                writer.name("variant");
                writer.value(variant);
            } else if (writer.getSerializeNulls()) {
                writer.name("variant");
                writer.nullValue();
            }
            String currency = item.getCurrency();
            if (currency != null) {
                writer.name("currency");
                writer.value(currency);
            } else if (writer.getSerializeNulls()) {
                writer.name("currency");
                writer.nullValue();
            }
            // endObject comes after every conditional block, so skipping any optional field never
            // leaves the object unclosed.
            writer.name("price");
            writer.value(item.getPrice());
            writer.name("quantity");
            writer.value(item.getQuantity());
            writer.endObject();
        }

        @Override
        public void write(JsonWriter out, IAnalyticsTrackingProductItem model) throws IOException {
            writeItem(out, model);
        }
    }
}
