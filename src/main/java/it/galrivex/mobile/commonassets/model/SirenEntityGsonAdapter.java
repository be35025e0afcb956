/*
 * Teaches Gson to read and write Siren-style entity objects declared as ISirenEntity or
 * SirenEntity one field at a time, without reflection. Reading opens one JSON object and hands
 * each key to readField. readField passes it to a small helper, which parses the value with a
 * delegate adapter or a JsonReader call and feeds the result into a fresh ISirenEntity.Builder;
 * the entity is built once the object closes. Writing walks the entity's getters in a fixed key
 * order, and writer.getSerializeNulls() decides whether absent or empty values appear as null, []
 * or {}. Nested entities, actions, links and tracking payloads go to adapters fetched from the
 * same Gson instance when the adapter is built.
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
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Gson calls create for every type it needs an adapter for, so registering this factory affects
 * only the two entity types it recognises.
 */
public final class SirenEntityGsonAdapter implements TypeAdapterFactory {

    /**
     * Returns a new adapter bound to this Gson for a supported type, or null so that Gson falls
     * through to its other factories. The unchecked cast holds only because supports() has already
     * narrowed T to the entity types.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        if (SirenEntityTypeAdapter.supports(type)) {
            return (TypeAdapter<T>) new SirenEntityTypeAdapter(gson);
        }
        return null;
    }

    /**
     * Appears wherever the factory is printed, such as in Gson's own toString output. It has no
     * effect on parsing or writing.
     */
    @Override
    public String toString() {
        return "GsonAdaptersISirenEntity(ISirenEntity)";
    }

    /**
     * Declared raw so one class can serve either TypeToken. That is why write receives a plain
     * Object and casts it.
     */
    @SuppressWarnings("rawtypes")
    private static class SirenEntityTypeAdapter extends TypeAdapter {

        /**
         * Compares exact classes, so a subclass or another implementation of ISirenEntity has a
         * different raw type, is not matched, and goes to other factories.
         */
        static boolean supports(final TypeToken<?> type) {
            return ISirenEntity.class == type.getRawType() || SirenEntity.class == type.getRawType();
        }

        /**
         * Untyped adapter used only for the values inside "properties". With Gson's defaults it
         * yields maps, lists, strings, booleans, null and Double numbers, so a JSON 3 comes back
         * as 3.0.
         */
        private final TypeAdapter<Object> objectAdapter;
        /**
         * Each delegate below is paired with one JSON key, and reads and writes for that key both
         * go through it. A change to a payload's own JSON shape therefore belongs in that type's
         * adapter, not here.
         */
        private final TypeAdapter<ISirenLink> sirenLinkAdapter;
        /**
         * Delegate for nested "entities". It is looked up while an entity adapter is being
         * created, which works because Gson hands out a placeholder for a type whose adapter is
         * still being resolved.
         */
        private final TypeAdapter<ISirenEntity> sirenEntityAdapter;
        private final TypeAdapter<IAnalyticsTrackingImpressionContext> trackingImpressionContextAdapter;
        private final TypeAdapter<IAnalyticsProperty> analyticsPropertyAdapter;
        private final TypeAdapter<IAnalyticsScreenView> screenViewAdapter;
        private final TypeAdapter<IAnalyticsPromoView> promoViewAdapter;
        private final TypeAdapter<IAnalyticsPromoClick> promoClickAdapter;
        private final TypeAdapter<IAnalyticsTrackingImpression> trackingImpressionAdapter;
        private final TypeAdapter<IAnalyticsTrackEvent> trackEventAdapter;
        private final TypeAdapter<IAnalyticsTrackingTrolley> trackingTrolleyAdapter;
        private final TypeAdapter<IFirebaseAddToWishListEvent> firebaseAddToWishListEventAdapter;
        private final TypeAdapter<IFirebaseTrackingCheckout> firebaseTrackingCheckoutAdapter;
        /**
         * Same type as firebaseTrackingCheckoutAdapter, but used only for elements of
         * "multipleFirebaseTrackingCheckout". The single "firebaseTrackingCheckout" field uses the
         * other field.
         */
        private final TypeAdapter<IFirebaseTrackingCheckout> firebaseTrackingCheckoutCopyAdapter;
        private final TypeAdapter<IProductQuantityId> productQuantityIdAdapter;
        private final TypeAdapter<IAnalyticsTrackingProduct> trackingProductAdapter;
        private final TypeAdapter<IAnalyticsTrackingProductDetail> trackingProductDetailAdapter;
        private final TypeAdapter<IAnalyticsTrackingCheckout> trackingCheckoutAdapter;
        private final TypeAdapter<IAnalyticsTransaction> transactionAdapter;
        private final TypeAdapter<ISirenAction> sirenActionAdapter;
        private final TypeAdapter<IAccessibility> accessibilityAdapter;
        private final TypeAdapter<IFirebaseGenericTrackEvent> genericTrackEventAdapter;

        /**
         * Every delegate is fetched once per adapter instance and then reused for every read and
         * write, so per-value work does no Gson lookups.
         */
        SirenEntityTypeAdapter(final Gson gson) {
            trackingImpressionContextAdapter = gson.getAdapter(IAnalyticsTrackingImpressionContext.class);
            analyticsPropertyAdapter = gson.getAdapter(IAnalyticsProperty.class);
            screenViewAdapter = gson.getAdapter(IAnalyticsScreenView.class);
            promoViewAdapter = gson.getAdapter(IAnalyticsPromoView.class);
            promoClickAdapter = gson.getAdapter(IAnalyticsPromoClick.class);
            trackingImpressionAdapter = gson.getAdapter(IAnalyticsTrackingImpression.class);
            trackEventAdapter = gson.getAdapter(IAnalyticsTrackEvent.class);
            trackingTrolleyAdapter = gson.getAdapter(IAnalyticsTrackingTrolley.class);
            firebaseAddToWishListEventAdapter = gson.getAdapter(IFirebaseAddToWishListEvent.class);
            firebaseTrackingCheckoutAdapter = gson.getAdapter(IFirebaseTrackingCheckout.class);
            firebaseTrackingCheckoutCopyAdapter = gson.getAdapter(IFirebaseTrackingCheckout.class);
            trackingProductAdapter = gson.getAdapter(IAnalyticsTrackingProduct.class);
            trackingProductDetailAdapter = gson.getAdapter(IAnalyticsTrackingProductDetail.class);
            trackingCheckoutAdapter = gson.getAdapter(IAnalyticsTrackingCheckout.class);
            transactionAdapter = gson.getAdapter(IAnalyticsTransaction.class);
            productQuantityIdAdapter = gson.getAdapter(IProductQuantityId.class);
            accessibilityAdapter = gson.getAdapter(IAccessibility.class);
            genericTrackEventAdapter = gson.getAdapter(IFirebaseGenericTrackEvent.class);
            // Looked up as ISirenEntity even when this adapter serves SirenEntity, so nested
            // entities always go through whatever Gson resolves for the interface.
            sirenEntityAdapter = gson.getAdapter(ISirenEntity.class);
            sirenActionAdapter = gson.getAdapter(ISirenAction.class);
            sirenLinkAdapter = gson.getAdapter(ISirenLink.class);
            objectAdapter = gson.getAdapter(Object.class);
        }

        /**
         * Pattern shared by the single-object readers. A JSON null is consumed and the builder is
         * left untouched, so the field keeps the builder's default. Any other token goes to the
         * delegate, which must consume exactly one value so the enclosing object loop stays
         * aligned.
         */
        private void readAccessibility(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.accessibility(accessibilityAdapter.read(reader));
        }

        /**
         * List readers accept three shapes. An array adds each element in document order, null
         * adds nothing, and a bare single value is treated as a one-element list. For example,
         * "actions": {...} and "actions": [{...}] produce the same single addActions call.
         */
        private void readActions(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addActions(sirenActionAdapter.read(reader));
                }
                // endArray must follow the loop to consume the closing bracket. Without it, the
                // next readField call would meet END_ARRAY where it expects a name.
                reader.endArray();
                return;
            }
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            final ISirenAction actionsItem = sirenActionAdapter.read(reader);
            builder.addActions(actionsItem);
        }

        /**
         * Reads the JSON key "class". nextString also accepts numbers and returns their text, so
         * ["a", 1] adds "a" and "1", while an object or array element makes nextString throw
         * IllegalStateException.
         */
        private void readClassType(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addClassType(reader.nextString());
                }
                reader.endArray();
                return;
            }
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            // A bare string becomes a one-element list, so "class": "card" gives the same builder
            // call as ["card"].
            final String classTypeItem = reader.nextString();
            builder.addClassType(classTypeItem);
        }

        /**
         * Each element is read through sirenEntityAdapter, so nesting recurses to whatever depth
         * the JSON has. A null element inside the array is read as null and passed to
         * addEmbeddedEntities as is.
         */
        private void readEmbeddedEntities(final JsonReader reader,
                                          final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addEmbeddedEntities(sirenEntityAdapter.read(reader));
                }
                reader.endArray();
                return;
            }
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            final ISirenEntity embeddedEntitiesItem = sirenEntityAdapter.read(reader);
            builder.addEmbeddedEntities(embeddedEntitiesItem);
        }

        /**
         * Wish-list payloads come only from the key "firebaseAddToWishListEvent". A null value
         * leaves the builder's field unset, as with every single-object reader here.
         */
        private void readFirebaseAddToWishListEvent(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.firebaseAddToWishListEvent(firebaseAddToWishListEventAdapter.read(reader));
        }

        private void readFirebaseGenericTrackEvent(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.firebaseGenericTrackEvent(genericTrackEventAdapter.read(reader));
        }

        /**
         * Only the single "firebaseTrackingCheckout" key lands here. The list under
         * "multipleFirebaseTrackingCheckout" is read by its own helper and feeds a different
         * builder method, so both can be present at once.
         */
        private void readFirebaseTrackingCheckout(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.firebaseTrackingCheckout(firebaseTrackingCheckoutAdapter.read(reader));
        }

        /**
         * Unlike actions, links, class, rel and entities, this reader separates a null field from
         * an empty array. null returns before touching the builder, while [] makes one addAll call
         * with an empty list. Example: "googleAnalyticsContext": [] calls
         * addAllGoogleAnalyticsContext(emptyList) once, null calls nothing, and a bare object adds
         * one property.
         */
        private void readGoogleAnalyticsContext(final JsonReader reader,
                                                final ISirenEntity.Builder builder) throws IOException {
            // special case in case the whole field is null
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // handles the array case
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                // Records whether any element was seen. After the loop, hasNext is false either
                // way, so only this flag tells an empty array from a filled one.
                boolean empty = true;
                while (reader.hasNext()) {
                    empty = false;
                    builder.addGoogleAnalyticsContext(analyticsPropertyAdapter.read(reader));
                }
                reader.endArray();
                // special case in case the field is an empty array
                if (empty) {
                    // Gives the builder an explicit call for the empty array, which the null path
                    // at the top never makes.
                    builder.addAllGoogleAnalyticsContext(java.util.Collections.<IAnalyticsProperty>emptyList());
                }
            } else if (reader.peek() == JsonToken.NULL) {
                // handles a null value
                reader.nextNull();
                builder.addAllGoogleAnalyticsContext(Collections.<IAnalyticsProperty>emptyList());
            } else {
                // just parses a single appearance as a single element
                builder.addGoogleAnalyticsContext(analyticsPropertyAdapter.read(reader));
            }

        }

        /**
         * Each of the readers from here down to the transaction reader consumes one key, with its
         * own delegate, and follows the same null-skip rule.
         */
        private void readGoogleAnalyticsTrackEvent(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTrackEvent(trackEventAdapter.read(reader));
        }

        private void readGoogleAnalyticsTrackingCheckout(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTrackingCheckout(trackingCheckoutAdapter.read(reader));
        }

        private void readGoogleAnalyticsTrackingImpression(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTrackingImpression(trackingImpressionAdapter.read(reader));
        }

        /**
         * "googleAnalyticsTrackingImpression" and "googleAnalyticsTrackingImpressionContext" share
         * a prefix. readField compares whole names with equals, so neither key is mistaken for the
         * other.
         */
        private void readGoogleAnalyticsTrackingImpressionContext(final JsonReader reader,
                                                                  final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTrackingImpressionContext(trackingImpressionContextAdapter.read(reader));
        }

        private void readGoogleAnalyticsTrackingProduct(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTrackingProduct(trackingProductAdapter.read(reader));
        }

        private void readGoogleAnalyticsTrackingProductDetail(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTrackingProductDetail(trackingProductDetailAdapter.read(reader));
        }

        /**
         * The JSON key is "googleAnalyticsPromoClick" while the builder method is
         * googleAnalyticsTrackingPromoClick. Search by key when tracing a JSON field to its
         * builder call.
         */
        private void readGoogleAnalyticsTrackingPromoClick(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTrackingPromoClick(promoClickAdapter.read(reader));
        }

        /**
         * Reached from the key "googleAnalyticsPromoView" and sets
         * googleAnalyticsTrackingPromoView on the builder. writeEntityBody emits the same key, so
         * a rename must change both sides together.
         */
        private void readGoogleAnalyticsPromoView(final JsonReader reader,
                                                  final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTrackingPromoView(promoViewAdapter.read(reader));
        }

        private void readGoogleAnalyticsTrackingScreenView(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTrackingScreenView(screenViewAdapter.read(reader));
        }

        private void readGoogleAnalyticsTrackingTrolley(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTrackingTrolley(trackingTrolleyAdapter.read(reader));
        }

        /**
         * Called for the key "googleAnalyticsTransation", spelled exactly as writeEntityBody
         * writes it. The two spellings must stay identical, or the value is written but skipped as
         * unknown when read back.
         */
        private void readGoogleAnalyticsTransaction(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.googleAnalyticsTransaction(transactionAdapter.read(reader));
        }

        /**
         * Same three-shape rule as readActions, with each link parsed by sirenLinkAdapter.
         * "links": null adds no links.
         */
        private void readLinks(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addLinks(sirenLinkAdapter.read(reader));
                }
                reader.endArray();
                return;
            }
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            final ISirenLink linksItem = sirenLinkAdapter.read(reader);
            builder.addLinks(linksItem);
        }

        /**
         * Same null-versus-empty handling as readGoogleAnalyticsContext. Elements are parsed by
         * firebaseTrackingCheckoutCopyAdapter, the adapter writeEntityBody also uses for this
         * list.
         */
        private void readMultipleFirebaseTrackingCheckout(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            // special case in case the whole field is null
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            // handles the array case
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                boolean empty = true;
                while (reader.hasNext()) {
                    empty = false;
                    builder.addMultipleFirebaseTrackingCheckout(firebaseTrackingCheckoutCopyAdapter.read(reader));
                }
                reader.endArray();
                // special case in case the field is an empty array
                if (empty) {
                    builder.addAllMultipleFirebaseTrackingCheckout(java.util.Collections.<IFirebaseTrackingCheckout>emptyList());
                }
            } else if (reader.peek() == JsonToken.NULL) {
                // handles a null value
                reader.nextNull();
                builder.addAllMultipleFirebaseTrackingCheckout(java.util.Collections.<IFirebaseTrackingCheckout>emptyList());
            } else {
                // just parses a single appearance as a single element
                builder.addMultipleFirebaseTrackingCheckout(firebaseTrackingCheckoutCopyAdapter.read(reader));
            }
        }

        /**
         * The JSON key is "productIds", but the builder methods are addProductQuantityIds and
         * addAllProductQuantityIds. null adds nothing, [] makes one empty addAll call, and a
         * single object becomes one element.
         */
        private void readProductIds(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            // special case in case the whole field is null
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            // handles the array case
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                boolean empty = true;
                while (reader.hasNext()) {
                    empty = false;
                    builder.addProductQuantityIds(productQuantityIdAdapter.read(reader));
                }
                reader.endArray();
                // special case in case the field is an empty array
                if (empty) {
                    builder.addAllProductQuantityIds(java.util.Collections.<IProductQuantityId>emptyList());
                }
            } else if (reader.peek() == JsonToken.NULL) {
                // handles a null value
                reader.nextNull();
                builder.addAllProductQuantityIds(java.util.Collections.<IProductQuantityId>emptyList());
            } else {
                // just parses a single appearance as a single element
                builder.addProductQuantityIds(productQuantityIdAdapter.read(reader));
            }
        }

        /**
         * Copies a JSON object key by key into the builder's raw map, with values parsed untyped
         * by objectAdapter. A value that is neither null nor an object, such as a string, makes
         * beginObject throw IllegalStateException. A key repeated inside "properties" calls
         * putPropertiesAsRawMap again with the later value.
         */
        private void readProperties(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            reader.beginObject();
            while (reader.hasNext()) {
                final String name = reader.nextName();
                // objectAdapter consumes the whole value, including any nested objects and arrays.
                // Afterwards the reader sits at the next name or at the closing brace that
                // endObject expects.
                final Object value = objectAdapter.read(reader);
                builder.putPropertiesAsRawMap(name, value);
            }
            reader.endObject();
        }

        /**
         * Same shapes as readClassType, under the key "rel". Each string is added in document
         * order, and numbers are accepted as their text.
         */
        private void readRel(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    builder.addRel(reader.nextString());
                }
                reader.endArray();
                return;
            }
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            final String relItem = reader.nextString();
            builder.addRel(relItem);
        }

        /**
         * A numeric title such as 42 is accepted and stored as the text "42", because nextString
         * returns the text of numbers. An object or array here throws IllegalStateException.
         */
        private void readTitle(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }
            builder.title(reader.nextString());
        }

        /**
         * Must be called with the reader positioned at a name inside an object. It consumes that
         * name and exactly one value, keeping readEntity's loop aligned. Keys are case-sensitive,
         * so "Title" is not matched. An empty key makes charAt(0) throw
         * StringIndexOutOfBoundsException.
         */
        private void readField(final JsonReader reader, final ISirenEntity.Builder builder) throws IOException {
            final String name = reader.nextName();
            // Switching on the first character narrows the string comparisons to keys sharing that
            // letter. Any key that falls through, including "init", which writeEntityBody always
            // emits, is skipped by skipValue after the switch. The written init value is therefore
            // ignored when read back.
            switch (name.charAt(0)) {
                case 'a':
                    if ("accessibility".equals(name)) {
                        readAccessibility(reader, builder);
                        return;
                    } else if ("actions".equals(name)) {
                        readActions(reader, builder);
                        return;
                    }
                    break;
                case 'c':
                    if ("class".equals(name)) {
                        readClassType(reader, builder);
                        return;
                    }
                    break;
                case 'e':
                    if ("entities".equals(name)) {
                        readEmbeddedEntities(reader, builder);
                        return;
                    }
                    break;
                case 'f':
                    if ("firebaseAddToWishListEvent".equals(name)) {
                        readFirebaseAddToWishListEvent(reader, builder);
                        return;
                    } else if ("firebaseTrackingCheckout".equals(name)) {
                        readFirebaseTrackingCheckout(reader, builder);
                        return;
                    } else if ("firebaseGenericTrackEvent".equals(name)) {
                        readFirebaseGenericTrackEvent(reader, builder);
                        return;
                    }
                    break;
                case 'g':
                    // Keys beginning with 'g' are tested in this order. Each test is exact
                    // equality, so the order affects only how many comparisons run, not which
                    // reader is chosen.
                    if ("googleAnalyticsTrackingImpressionContext".equals(name)) {
                        readGoogleAnalyticsTrackingImpressionContext(reader, builder);
                        return;
                    } else if ("googleAnalyticsContext".equals(name)) {
                        readGoogleAnalyticsContext(reader, builder);
                        return;
                    } else if ("googleAnalyticsTrackingScreenView".equals(name)) {
                        readGoogleAnalyticsTrackingScreenView(reader, builder);
                        return;
                    } else if ("googleAnalyticsPromoView".equals(name)) {
                        readGoogleAnalyticsPromoView(reader, builder);
                        return;
                    } else if ("googleAnalyticsPromoClick".equals(name)) {
                        readGoogleAnalyticsTrackingPromoClick(reader, builder);
                        return;
                    } else if ("googleAnalyticsTrackingImpression".equals(name)) {
                        readGoogleAnalyticsTrackingImpression(reader, builder);
                        return;
                    } else if ("googleAnalyticsTrackEvent".equals(name)) {
                        readGoogleAnalyticsTrackEvent(reader, builder);
                        return;
                    } else if ("googleAnalyticsTrackingTrolley".equals(name)) {
                        readGoogleAnalyticsTrackingTrolley(reader, builder);
                        return;
                    } else if ("googleAnalyticsTrackingProduct".equals(name)) {
                        readGoogleAnalyticsTrackingProduct(reader, builder);
                        return;
                    } else if ("googleAnalyticsTrackingProductDetail".equals(name)) {
                        readGoogleAnalyticsTrackingProductDetail(reader, builder);
                        return;
                    } else if ("googleAnalyticsTrackingCheckout".equals(name)) {
                        readGoogleAnalyticsTrackingCheckout(reader, builder);
                        return;
                    } else if ("googleAnalyticsTransation".equals(name)) {
                        readGoogleAnalyticsTransaction(reader, builder);
                        return;
                    }
                    break;
                case 'l':
                    if ("links".equals(name)) {
                        readLinks(reader, builder);
                        return;
                    }
                    break;
                case 'm':
                    if ("multipleFirebaseTrackingCheckout".equals(name)) {
                        readMultipleFirebaseTrackingCheckout(reader, builder);
                        return;
                    }
                    break;
                case 'p':
                    if ("productIds".equals(name)) {
                        readProductIds(reader, builder);
                        return;
                    } else if ("properties".equals(name)) {
                        readProperties(reader, builder);
                        return;
                    }
                    break;
                case 'r':
                    if ("rel".equals(name)) {
                        readRel(reader, builder);
                        return;
                    }
                    break;
                case 't':
                    if ("title".equals(name)) {
                        readTitle(reader, builder);
                        return;
                    }
                    break;
            }

            // skips unknown field
            reader.skipValue();
        }

        /**
         * A fresh builder per JSON object keeps sibling and nested entities from sharing state.
         * beginObject throws IllegalStateException if the value is not an object, for example a
         * top-level array. build() runs only after endObject, so the builder has seen every field
         * of this object before the entity is built.
         */
        private ISirenEntity readEntity(final JsonReader reader) throws IOException {
            final ISirenEntity.Builder builder = new ISirenEntity.Builder();
            reader.beginObject();
            while (reader.hasNext()) {
                readField(reader, builder);
            }
            reader.endObject();
            return builder.build();
        }

        public final IAnalyticsTrackingImpressionContext trackingImpressionContext = null;
        public final IAnalyticsProperty analyticsProperty = null;
        public final IAnalyticsScreenView screenView = null;
        public final IAnalyticsPromoView promoView = null;
        public final IAnalyticsPromoClick promoClick = null;
        public final IAnalyticsTrackingImpression trackingImpression = null;
        public final IAnalyticsTrackEvent trackEvent = null;
        public final IAnalyticsTrackingTrolley trackingTrolley = null;
        public final IFirebaseAddToWishListEvent firebaseAddToWishListEvent = null;
        public final IFirebaseTrackingCheckout firebaseTrackingCheckout = null;
        public final IFirebaseTrackingCheckout firebaseTrackingCheckoutCopy = null;
        public final IProductQuantityId productQuantityId = null;
        public final IAnalyticsTrackingProduct trackingProduct = null;
        public final IAnalyticsTrackingProductDetail trackingProductDetail = null;
        public final IAnalyticsTrackingCheckout trackingCheckout = null;
        public final IAnalyticsTransaction transaction = null;
        public final ISirenAction sirenAction = null;
        public final IAccessibility accessibility = null;
        public final IFirebaseGenericTrackEvent firebaseGenericTrackEvent = null;
        public final ISirenEntity sirenEntity = null;
        public final ISirenLink sirenLink = null;
        public final Object object = null;

        /**
         * A null entity becomes a JSON null literal, which read turns back into null.
         */
        public void writeEntity(final JsonWriter writer, final ISirenEntity value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writeEntityBody(writer, value);
        }

        /**
         * Keys are written in a fixed order. The getters for class, entities, actions, links, rel
         * and properties must return non-null collections, since isEmpty is called on them without
         * a null check. The three other lists are null-checked first. With getSerializeNulls()
         * false, null objects and empty collections are left out; with it true, they appear as
         * null, [] or {}.
         */
        private void writeEntityBody(final JsonWriter writer, final ISirenEntity value) throws IOException {
            writer.beginObject();
            final List<String> readTemp1 = value.getClassType();
            // Example: classType ["card"] writes "class":["card"]. An empty list writes nothing
            // unless nulls are serialized, in which case "class":[] appears.
            if (!readTemp1.isEmpty()) {
                writer.name("class");
                writer.beginArray();
                for (final String readTemp7 : readTemp1) {
                    writer.value(readTemp7);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("class");
                writer.beginArray();
                writer.endArray();
            }
            final String readTemp2 = value.getTitle();
            if (readTemp2 != null) {
                writer.name("title");
                writer.value(readTemp2);
            } else if (writer.getSerializeNulls()) {
                writer.name("title");
                writer.nullValue();
            }
            // Single-object fields follow one rule. A present value goes to its delegate under the
            // key, and an absent value appears as "key": null only when nulls are serialized.
            final IAnalyticsTrackingImpressionContext readTemp3 = value.getGoogleAnalyticsTrackingImpressionContext();
            if (readTemp3 != null) {
                writer.name("googleAnalyticsTrackingImpressionContext");
                trackingImpressionContextAdapter.write(writer, readTemp3);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsTrackingImpressionContext");
                writer.nullValue();
            }
            final List<IAnalyticsProperty> readTemp4 = value.getGoogleAnalyticsContext();
            // Null and empty both skip the array here. The branch below separates them only when
            // nulls are serialized, writing null for a null list and [] for an empty one. With
            // serializeNulls off, a null list and an empty list produce identical output.
            if (readTemp4 != null && !readTemp4.isEmpty()) {
                writer.name("googleAnalyticsContext");
                writer.beginArray();
                for (final IAnalyticsProperty element : readTemp4) {
                    analyticsPropertyAdapter.write(writer, element);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsContext");
                if (readTemp4 == null) {
                    writer.nullValue();
                } else {
                    writer.beginArray();
                    writer.endArray();
                }
            }
            final IAnalyticsScreenView readTemp5 = value.getGoogleAnalyticsTrackingScreenView();
            if (readTemp5 != null) {
                writer.name("googleAnalyticsTrackingScreenView");
                screenViewAdapter.write(writer, readTemp5);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsTrackingScreenView");
                writer.nullValue();
            }
            final IAnalyticsPromoView readTemp6 = value.getGoogleAnalyticsTrackingPromoView();
            if (readTemp6 != null) {
                // Written under "googleAnalyticsPromoView" even though the getter is
                // getGoogleAnalyticsTrackingPromoView. readField matches the same key, so the two
                // sides agree.
                writer.name("googleAnalyticsPromoView");
                promoViewAdapter.write(writer, readTemp6);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsPromoView");
                writer.nullValue();
            }
            final IAnalyticsPromoClick readTemp7 = value.getGoogleAnalyticsTrackingPromoClick();
            if (readTemp7 != null) {
                writer.name("googleAnalyticsPromoClick");
                promoClickAdapter.write(writer, readTemp7);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsPromoClick");
                writer.nullValue();
            }
            final IAnalyticsTrackingImpression readTemp8 = value.getGoogleAnalyticsTrackingImpression();
            if (readTemp8 != null) {
                writer.name("googleAnalyticsTrackingImpression");
                trackingImpressionAdapter.write(writer, readTemp8);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsTrackingImpression");
                writer.nullValue();
            }
            final IAnalyticsTrackEvent readTemp9 = value.getGoogleAnalyticsTrackEvent();
            if (readTemp9 != null) {
                writer.name("googleAnalyticsTrackEvent");
                trackEventAdapter.write(writer, readTemp9);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsTrackEvent");
                writer.nullValue();
            }
            final IAnalyticsTrackingTrolley readTemp10 = value.getGoogleAnalyticsTrackingTrolley();
            if (readTemp10 != null) {
                writer.name("googleAnalyticsTrackingTrolley");
                trackingTrolleyAdapter.write(writer, readTemp10);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsTrackingTrolley");
                writer.nullValue();
            }
            final IFirebaseAddToWishListEvent readTemp11 = value.getFirebaseAddToWishListEvent();
            if (readTemp11 != null) {
                writer.name("firebaseAddToWishListEvent");
                firebaseAddToWishListEventAdapter.write(writer, readTemp11);
            } else if (writer.getSerializeNulls()) {
                writer.name("firebaseAddToWishListEvent");
                writer.nullValue();
            }
            // The single checkout object and the list of checkouts use separate keys and separate
            // delegate fields, so one entity can carry both.
            final IFirebaseTrackingCheckout readTemp12 = value.getFirebaseTrackingCheckout();
            if (readTemp12 != null) {
                writer.name("firebaseTrackingCheckout");
                firebaseTrackingCheckoutAdapter.write(writer, readTemp12);
            } else if (writer.getSerializeNulls()) {
                writer.name("firebaseTrackingCheckout");
                writer.nullValue();
            }
            final List<IFirebaseTrackingCheckout> readTemp13 = value.getMultipleFirebaseTrackingCheckout();
            // Same null-versus-empty rule as googleAnalyticsContext. Each element goes through
            // firebaseTrackingCheckoutCopyAdapter, matching the adapter used when reading this
            // key.
            if (readTemp13 != null && !readTemp13.isEmpty()) {
                writer.name("multipleFirebaseTrackingCheckout");
                writer.beginArray();
                for (final IFirebaseTrackingCheckout element : readTemp13) {
                    firebaseTrackingCheckoutCopyAdapter.write(writer, element);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("multipleFirebaseTrackingCheckout");
                if (readTemp13 == null) {
                    writer.nullValue();
                } else {
                    writer.beginArray();
                    writer.endArray();
                }
            }
            final IAnalyticsTrackingProduct readTemp14 = value.getGoogleAnalyticsTrackingProduct();
            if (readTemp14 != null) {
                writer.name("googleAnalyticsTrackingProduct");
                trackingProductAdapter.write(writer, readTemp14);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsTrackingProduct");
                writer.nullValue();
            }
            final IAnalyticsTrackingProductDetail readTemp15 = value.getGoogleAnalyticsTrackingProductDetail();
            if (readTemp15 != null) {
                writer.name("googleAnalyticsTrackingProductDetail");
                trackingProductDetailAdapter.write(writer, readTemp15);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsTrackingProductDetail");
                writer.nullValue();
            }
            final IAnalyticsTrackingCheckout readTemp16 = value.getGoogleAnalyticsTrackingCheckout();
            if (readTemp16 != null) {
                writer.name("googleAnalyticsTrackingCheckout");
                trackingCheckoutAdapter.write(writer, readTemp16);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsTrackingCheckout");
                writer.nullValue();
            }
            final IAnalyticsTransaction readTemp17 = value.getGoogleAnalyticsTransaction();
            if (readTemp17 != null) {
                // Uses the key spelling "googleAnalyticsTransation", which readField matches.
                // Changing one without the other would drop the transaction on a round trip.
                writer.name("googleAnalyticsTransation");
                transactionAdapter.write(writer, readTemp17);
            } else if (writer.getSerializeNulls()) {
                writer.name("googleAnalyticsTransation");
                writer.nullValue();
            }
            final List<IProductQuantityId> readTemp18 = value.getProductQuantityIds();
            if (readTemp18 != null && !readTemp18.isEmpty()) {
                // Written under "productIds", the key readProductIds reads, even though the getter
                // is getProductQuantityIds.
                writer.name("productIds");
                writer.beginArray();
                for (final IProductQuantityId element : readTemp18) {
                    productQuantityIdAdapter.write(writer, element);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("productIds");
                if (readTemp18 == null) {
                    writer.nullValue();
                } else {
                    writer.beginArray();
                    writer.endArray();
                }
            }
            final IAccessibility readTemp19 = value.getAccessibility();
            if (readTemp19 != null) {
                writer.name("accessibility");
                accessibilityAdapter.write(writer, readTemp19);
            } else if (writer.getSerializeNulls()) {
                writer.name("accessibility");
                writer.nullValue();
            }
            final IFirebaseGenericTrackEvent readTemp20 = value.getFirebaseGenericTrackEvent();
            if (readTemp20 != null) {
                writer.name("firebaseGenericTrackEvent");
                genericTrackEventAdapter.write(writer, readTemp20);
            } else if (writer.getSerializeNulls()) {
                writer.name("firebaseGenericTrackEvent");
                writer.nullValue();
            }
            // Each nested entity is serialized by the delegate resolved for ISirenEntity. Deep
            // trees produce equally deep JSON, with each level written by that adapter.
            final List<ISirenEntity> readTemp21 = value.getEmbeddedEntities();
            if (!readTemp21.isEmpty()) {
                writer.name("entities");
                writer.beginArray();
                for (final ISirenEntity element : readTemp21) {
                    this.sirenEntityAdapter.write(writer, element);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("entities");
                writer.beginArray();
                writer.endArray();
            }
            // Actions, links and rel follow the same rule as class. The getter must return a
            // non-null list, and an empty list is written as [] only when nulls are serialized.
            final List<ISirenAction> readTemp22 = value.getActions();
            if (!readTemp22.isEmpty()) {
                writer.name("actions");
                writer.beginArray();
                for (final ISirenAction element : readTemp22) {
                    this.sirenActionAdapter.write(writer, element);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("actions");
                writer.beginArray();
                writer.endArray();
            }
            final List<ISirenLink> readTemp23 = value.getLinks();
            if (!readTemp23.isEmpty()) {
                writer.name("links");
                writer.beginArray();
                for (final ISirenLink element : readTemp23) {
                    this.sirenLinkAdapter.write(writer, element);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("links");
                writer.beginArray();
                writer.endArray();
            }
            final List<String> readTemp24 = value.getRel();
            if (!readTemp24.isEmpty()) {
                writer.name("rel");
                writer.beginArray();
                for (final String readTemp34 : readTemp24) {
                    writer.value(readTemp34);
                }
                writer.endArray();
            } else if (writer.getSerializeNulls()) {
                writer.name("rel");
                writer.beginArray();
                writer.endArray();
            }
            // Entries are written in the map's iteration order, and each value is serialized by
            // objectAdapter according to its runtime type. When serializeNulls is off, JsonWriter
            // drops a null value together with its name, so such entries vanish from the output.
            final Map<String, Object> readTemp25 = value.getPropertiesAsRawMap();
            if (!readTemp25.isEmpty()) {
                writer.name("properties");
                writer.beginObject();
                for (final Map.Entry<String, Object> entry : readTemp25.entrySet()) {
                    writer.name(entry.getKey());
                    final Object propertiesValue = entry.getValue();
                    this.objectAdapter.write(writer, propertiesValue);
                }
                writer.endObject();
            } else if (writer.getSerializeNulls()) {
                writer.name("properties");
                writer.beginObject();
                writer.endObject();
            }
            {
                // init is written for every entity, whatever getSerializeNulls() returns. Its JSON
                // type follows the JsonWriter.value overload that matches the return type of
                // init(), and reading skips this key.
                writer.name("init");
                writer.value(value.init());
            }
            writer.endObject();
        }

        /**
         * A JSON null, top-level or nested, yields a null entity rather than an empty one. Any
         * other token must start an object or readEntity's beginObject throws.
         */
        @Override
        public ISirenEntity read(final JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return readEntity(in);
        }

        /**
         * The cast throws ClassCastException for anything that is not an ISirenEntity. supports()
         * limits the types Gson routes here to the entity types.
         */
        @Override
        public void write(final JsonWriter out, final Object source) throws IOException {
            writeEntity(out, (ISirenEntity) source);
        }
    }

}
