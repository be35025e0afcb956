/*
 * Supplies Gson with a streaming adapter that turns JSON objects into IAnalyticsTrackingProduct
 * values and back, for fields such as id, price, dimensions and parameter maps. Reading runs read,
 * then readProduct, then readField once per key, and each field reader feeds a builder that is
 * built once the object closes. Writing runs write, then writeValue, then writeFields, which emits
 * the keys in a fixed order and lets the writer's serializeNulls setting decide whether absent
 * values appear. Nested property entries and string maps go to adapters the constructor fetches
 * from the same Gson instance.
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
 * Gson type adapter factory for IAnalyticsTrackingProduct.
 */
public final class AnalyticsTrackingProductGsonAdapter implements TypeAdapterFactory {

    /**
     * Returns a new adapter only when matchesType accepts the requested type and null otherwise,
     * which tells Gson to try its other factories. The unchecked cast relies on matchesType having
     * limited T to one of the two product types.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final TypeAdapter<T> typeAdapter;
        if (AnalyticsTrackingProductTypeAdapter.matchesType(type)) {
            typeAdapter = (TypeAdapter<T>)
                    new AnalyticsTrackingProductTypeAdapter(gson);
        } else
            typeAdapter = null;

        return typeAdapter;
    }

    /**
     * Fixed text that does not depend on any Gson instance or registered type.
     */
    @Override
    public String toString() {
        return "GsonAdaptersIAnalyticsTrackingProduct(IAnalyticsTrackingProduct)";
    }

    /**
     * Each create call builds a fresh instance, so the delegate adapters below belong to the Gson
     * that asked for this one.
     */
    private static class AnalyticsTrackingProductTypeAdapter
            extends TypeAdapter<IAnalyticsTrackingProduct> {

        public final IAnalyticsProperty defaultProperty = null;
        public final IAnalyticsProperty fallbackProperty = null;
        public final HashMap emptyParameters = null;
        /**
         * The four delegate fields are raw TypeAdapter, so every read result is cast back to its
         * expected type at the call site.
         */
        private final TypeAdapter dimensionsAdapter;
        private final TypeAdapter metricsAdapter;
        private final TypeAdapter parametersAdapter;
        private final TypeAdapter productAdapter;

        /**
         * Delegates come from gson.getAdapter, so adapters registered on that Gson for
         * IAnalyticsProperty or HashMap<String, String> are picked up. Dimensions and metrics
         * share one element type, as do parameters and product.
         */
        AnalyticsTrackingProductTypeAdapter(final Gson gson) {
            this.dimensionsAdapter = gson
                    .getAdapter(IAnalyticsProperty.class);
            this.metricsAdapter = gson.getAdapter(IAnalyticsProperty.class);
            this.parametersAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class,
                    String.class, String.class));
            this.productAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class,
                    String.class, String.class));
        }

        /**
         * Compares raw types by identity, so any other class, including a subtype of either one,
         * gets false and falls through to Gson's other factories.
         */
        static boolean matchesType(final TypeToken<?> type) {
            return IAnalyticsTrackingProduct.class == type.getRawType()
                    || AnalyticsTrackingProduct.class == type.getRawType();
        }

        private void readField(
                final JsonReader json,
                final IAnalyticsTrackingProduct.Builder bean
        )
                throws IOException {
            final String _name = json.nextName();
            // The first character narrows the candidates before the full equals checks. For
            // example "price" lands in case 'p' and is tested against parameters, product and
            // position before it matches. A name that fits no case or no candidate breaks out to
            // the skip below.
            switch (_name.charAt(0)) {
                case 'd':
                    if ("dimensions".equals(_name)) {
                        readDimensions(json, bean);
                        return;
                    }

                    if ("discount".equals(_name)) {
                        readDiscount(json, bean);
                        return;
                    }

                    break;

                case 'i':
                    if ("id".equals(_name)) {
                        readId(json, bean);
                        return;
                    }

                    break;

                case 'm':
                    if ("metrics".equals(_name)) {
                        readMetrics(json, bean);
                        return;
                    }

                    break;

                case 'p':
                    if ("parameters".equals(_name)) {
                        readParameters(json, bean);
                        return;
                    }

                    if ("product".equals(_name)) {
                        readProductMap(json, bean);
                        return;
                    }

                    if ("position".equals(_name)) {
                        readPosition(json, bean);
                        return;
                    }

                    if ("price".equals(_name)) {
                        readPrice(json, bean);
                        return;
                    }
                    break;

                case 'n':
                    if ("name".equals(_name)) {
                        readName(json, bean);
                        return;
                    }

                    break;

                case 'b':
                    if ("brand".equals(_name)) {
                        readBrand(json, bean);
                        return;
                    }

                    break;

                case 'v':
                    if ("variant".equals(_name)) {
                        readVariant(json, bean);
                        return;
                    }
                    break;

                case 'c':
                    if ("currency".equals(_name)) {
                        readCurrency(json, bean);
                        return;
                    }

                    if ("category".equals(_name)) {
                        readCategory(json, bean);
                        return;
                    }

                    break;

                case 's':
                    if ("screenName".equals(_name)) {
                        readScreenName(json, bean);
                        return;
                    }

                    break;

                case 'a':
                    if ("action".equals(_name)) {
                        readAction(json, bean);
                        return;
                    }

                    if ("actionList".equals(_name)) {
                        readActionList(json, bean);
                        return;
                    }

                    break;

                case 'l':
                    if ("label".equals(_name)) {
                        readLabel(json, bean);
                        return;
                    }
                    break;
            }

            // Unknown keys are consumed whole, nested arrays and objects included, so the reader
            // sits on the next name and extra fields in the input are ignored.
            json.skipValue();
        }

        /**
         * Keys absent from the JSON are never passed to the builder, so build() sees whatever it
         * holds by default for them. The loop needs the reader at an object start; any other token
         * makes beginObject throw.
         */
        private IAnalyticsTrackingProduct readProduct(final JsonReader json)
                throws IOException {
            final IAnalyticsTrackingProduct.Builder bean = new IAnalyticsTrackingProduct.Builder();
            json.beginObject();
            while (json.hasNext()) {
                readField(json, bean);
            }

            json.endObject();
            return bean.build();
        }

        private void readAction(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            // A JSON null is consumed and the setter is skipped, so the field stays unset instead
            // of being given null. JsonReader.nextString also accepts numbers, so 5 is stored as
            // "5".
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final String readValue = json.nextString();
                bean.action(readValue);
            }
        }

        private void readActionList(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final String readValue = json.nextString();
                bean.actionList(readValue);
            }
        }

        private void readBrand(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final String readValue = json.nextString();
                bean.brand(readValue);
            }
        }

        private void readCategory(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final String readValue = json.nextString();
                bean.category(readValue);
            }
        }

        private void readCurrency(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final String readValue = json.nextString();
                bean.currency(readValue);
            }
        }

        /**
         * Accepts an array or a single value. [a, b] adds two entries in that order, a lone object
         * adds one, and null adds none.
         */
        private void readDimensions(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.BEGIN_ARRAY) {
                json.beginArray();
                while (json.hasNext()) {
                    // Each element is decoded by the IAnalyticsProperty adapter, which must leave
                    // the reader on the next element or on the array end for hasNext to work.
                    final IAnalyticsProperty readValue = (IAnalyticsProperty) this.dimensionsAdapter.read(json);
                    bean.addDimensions(readValue);
                }

                json.endArray();
            } else if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final IAnalyticsProperty readValue = (IAnalyticsProperty) this.dimensionsAdapter.read(
                        json);
                bean.addDimensions(readValue);
            }
        }

        private void readDiscount(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final String readValue = json.nextString();
                bean.discount(readValue);
            }
        }

        /**
         * Unlike most readers here there is no null branch, so a JSON null for id makes nextString
         * throw IllegalStateException and the whole read fails.
         */
        private void readId(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            final String readValue = json.nextString();
            bean.id(readValue);
        }

        private void readLabel(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final String readValue = json.nextString();
                bean.label(readValue);
            }
        }

        /**
         * Same array-or-single shape as readDimensions, appending each decoded entry through
         * addMetrics.
         */
        private void readMetrics(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.BEGIN_ARRAY) {
                json.beginArray();
                while (json.hasNext()) {
                    final IAnalyticsProperty readValue = (IAnalyticsProperty) this.metricsAdapter.read(json);
                    bean.addMetrics(readValue);
                }
                json.endArray();
            } else if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final IAnalyticsProperty readValue = (IAnalyticsProperty) this.metricsAdapter
                        .read(json);
                bean.addMetrics(readValue);
            }
        }

        private void readName(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final String readValue = json.nextString();
                bean.name(readValue);
            }
        }

        /**
         * The unchecked cast matches the HashMap<String, String> token the constructor used for
         * parametersAdapter.
         */
        private void readParameters(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final HashMap<String, String> readValue = (HashMap<String, String>) this.parametersAdapter.read(json);
                bean.parameters(readValue);
            }
        }

        private void readPosition(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            // nextInt accepts a number or a numeric string that fits an int, so 3 and "3" both
            // give 3. A null, 2.5 or a value beyond int range throws.
            final int readValue = json.nextInt();
            bean.position(readValue);
        }

        /**
         * Price is kept as text: a JSON 19.90 is read through nextString as "19.90" with no
         * numeric parsing.
         */
        private void readPrice(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final String readValue = json.nextString();
                bean.price(readValue);
            }
        }

        /**
         * Reads the "product" key as a string map. It is named apart from readProduct, which
         * decodes the whole object.
         */
        private void readProductMap(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {

            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final HashMap<String, String> readValue = (HashMap<String, String>) this.productAdapter.read(json);
                bean.product(readValue);
            }
        }

        /**
         * Like readId, screenName has no null branch, so a JSON null here throws.
         */
        private void readScreenName(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            final String readValue = json.nextString();
            bean.screenName(readValue);
        }

        private void readVariant(final JsonReader json, final IAnalyticsTrackingProduct.Builder bean)
                throws IOException {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                final String readValue = json.nextString();
                bean.variant(readValue);
            }
        }

        /**
         * Keys are always written in the same order: lists, maps, id, position, then the string
         * fields. Reading does not depend on that order, since readField matches each key by name.
         */
        private void writeFields(
                final JsonWriter json,
                final IAnalyticsTrackingProduct bean
        )
                throws IOException {
            json.beginObject();
            final List<IAnalyticsProperty> _v_dimensions = bean.getDimensions();
            // An empty list is left out unless serializeNulls is on, in which case it is written
            // as []. On reading, [] adds nothing, so both forms come back as an empty list.
            if (!_v_dimensions.isEmpty()) {
                json.name("dimensions");
                json.beginArray();
                for (final IAnalyticsProperty _item : _v_dimensions) {
                    this.dimensionsAdapter.write(json, _item);
                }

                json.endArray();
            } else if (json.getSerializeNulls()) {
                json.name("dimensions");
                json.beginArray();
                json.endArray();
            }

            final List<IAnalyticsProperty> _v_metrics = bean.getMetrics();
            if (!_v_metrics.isEmpty()) {
                json.name("metrics");
                json.beginArray();
                for (final IAnalyticsProperty _item : _v_metrics) {
                    this.metricsAdapter.write(json, _item);
                }

                json.endArray();
            } else if (json.getSerializeNulls()) {
                json.name("metrics");
                json.beginArray();
                json.endArray();
            }

            // A null map is left out, or written as an explicit null when serializeNulls is on.
            // readParameters skips that null, so the map stays unset.
            final HashMap<String, String> _v_parameters = bean.getParameters();
            if (_v_parameters != null) {
                json.name("parameters");
                this.parametersAdapter.write(json, _v_parameters);
            } else if (json.getSerializeNulls()) {
                json.name("parameters");
                json.nullValue();
            }

            final HashMap<String, String> _v_product = bean.getProduct();
            if (_v_product != null) {
                json.name("product");
                this.productAdapter.write(json, _v_product);
            } else if (json.getSerializeNulls()) {
                json.name("product");
                json.nullValue();
            }

            // id and screenName are written with no null check. JsonWriter.value with a null
            // String goes through nullValue, so the serializeNulls setting still decides whether
            // such a key appears.
            json.name("id");
            json.value(bean.getId());

            json.name("position");
            // Position is written every time, so output always carries it, even when it was never
            // set on the builder.
            json.value(bean.getPosition());

            // The string fields below all share one pattern: write the value when it is present,
            // otherwise write an explicit null only when the writer serializes nulls.
            final String _v_name = bean.getName();
            if (_v_name != null) {
                json.name("name");
                json.value(_v_name);
            } else if (json.getSerializeNulls()) {
                json.name("name");
                json.nullValue();
            }

            final String _v_brand = bean.getBrand();
            if (_v_brand != null) {
                json.name("brand");
                json.value(_v_brand);
            } else if (json.getSerializeNulls()) {
                json.name("brand");
                json.nullValue();
            }

            final String _v_price = bean.getPrice();
            if (_v_price != null) {
                json.name("price");
                json.value(_v_price);
            } else if (json.getSerializeNulls()) {
                json.name("price");
                json.nullValue();
            }

            final String _v_discount = bean.getDiscount();
            if (_v_discount != null) {
                json.name("discount");
                json.value(_v_discount);
            } else if (json.getSerializeNulls()) {
                json.name("discount");
                json.nullValue();
            }

            final String _v_variant = bean.getVariant();
            if (_v_variant != null) {
                json.name("variant");
                json.value(_v_variant);
            } else if (json.getSerializeNulls()) {
                json.name("variant");
                json.nullValue();
            }

            final String _v_currency = bean.getCurrency();
            if (_v_currency != null) {
                json.name("currency");
                json.value(_v_currency);
            } else if (json.getSerializeNulls()) {
                json.name("currency");
                json.nullValue();
            }

            json.name("screenName");
            json.value(bean.getScreenName());

            final String _v_category = bean.getCategory();
            if (_v_category != null) {
                json.name("category");
                json.value(_v_category);
            } else if (json.getSerializeNulls()) {
                json.name("category");
                json.nullValue();
            }

            final String _v_action = bean.getAction();
            if (_v_action != null) {
                json.name("action");
                json.value(_v_action);
            } else if (json.getSerializeNulls()) {
                json.name("action");
                json.nullValue();
            }

            final String _v_actionList = bean.getActionList();
            if (_v_actionList != null) {
                json.name("actionList");
                json.value(_v_actionList);
            } else if (json.getSerializeNulls()) {
                json.name("actionList");
                json.nullValue();
            }

            final String _v_label = bean.getLabel();
            if (_v_label != null) {
                json.name("label");
                json.value(_v_label);
            } else if (json.getSerializeNulls()) {
                json.name("label");
                json.nullValue();
            }
            json.endObject();
        }

        /**
         * Reads a product, or returns null for a JSON null.
         */
        @Override
        public IAnalyticsTrackingProduct read(final JsonReader json) throws IOException {
            final IAnalyticsTrackingProduct value;
            // Peeking first lets a top-level JSON null come back as a null value without touching
            // the builder.
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
                value = null;
            } else
                value = readProduct(json);

            return value;
        }

        /**
         * A null product becomes a JSON null, which read turns back into null. Any other value is
         * written as a full object by writeFields.
         */
        public void writeValue(
                final JsonWriter json,
                final IAnalyticsTrackingProduct value
        )
                throws IOException {
            if (value == null)
                json.nullValue();
            else
                writeFields(json, value);

        }

        /**
         * Gson calls this entry point, and all serialization runs through writeValue so the null
         * handling lives in one place.
         */
        @Override
        public void write(final JsonWriter out, final IAnalyticsTrackingProduct value)
                throws IOException {
            writeValue(out, value);
        }
    }
}
