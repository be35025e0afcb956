/*
 * Converts Siren objects to and from JSON with one Gson instance configured with adapter factories
 * for entities, links, actions, fields and the analytics and tracking models, plus two enum
 * deserializers. read buffers the stream, maps any Gson syntax or IO failure to
 * SirenParseException and always closes the reader. write streams an object into a Writer, while
 * serialize returns the JSON as a string.
 */
package it.galrivex.mobile.commonassets.parser.gson;

import siren.io.SirenParseException;
import siren.io.SirenSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import it.galrivex.mobile.commonassets.model.AnalyticsPromoClickGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsPromoViewGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsPropertyGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsScreenViewGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackEventGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackingCheckoutGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackingImpressionContextGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackingImpressionGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackingProductDetailGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackingProductGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackingProductItemGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackingTrolleyGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsTransactionActionGsonAdapter;
import it.galrivex.mobile.commonassets.model.AnalyticsTransactionGsonAdapter;
import it.galrivex.mobile.commonassets.model.FirebaseAddToWishListEventGsonAdapter;
import it.galrivex.mobile.commonassets.model.FirebaseTrackingCheckoutGsonAdapter;
import it.galrivex.mobile.commonassets.model.IAccessibilityGsonAdapter;
import it.galrivex.mobile.commonassets.model.IFirebaseGenericTrackEventGsonAdapters;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ProductQuantityIdGsonAdapter;
import it.galrivex.mobile.commonassets.model.SirenActionBodyDataGsonAdapter;
import it.galrivex.mobile.commonassets.model.SirenActionFieldGsonAdapter;
import it.galrivex.mobile.commonassets.model.SirenActionGsonAdapter;
import it.galrivex.mobile.commonassets.model.SirenActionPairObjectGsonAdapter;
import it.galrivex.mobile.commonassets.model.SirenEntityGsonAdapter;
import it.galrivex.mobile.commonassets.model.SirenLinkGsonAdapter;
import it.galrivex.mobile.commonassets.util.IoUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.lang.reflect.Type;

import javax.inject.Inject;

import logging.Logger;

public class GsonSirenParser implements SirenSerializer {
    /**
     * Built once in the constructor and reused by every call; Gson instances can be shared across
     * threads.
     */
    private final Gson gson;

    @Inject
    public GsonSirenParser() {
        // Each factory supplies the adapter for its own model type; the two registerTypeAdapter
        // calls route enum strings through safeValueOf instead of Gson's default enum lookup by
        // name.
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new SirenActionGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsPropertyGsonAdapter())
                .registerTypeAdapterFactory(new SirenActionFieldGsonAdapter())
                .registerTypeAdapterFactory(new SirenEntityGsonAdapter())
                .registerTypeAdapterFactory(new SirenLinkGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsScreenViewGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsPromoViewGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsPromoClickGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsTrackingImpressionContextGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsTrackingImpressionGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsTrackEventGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsTrackingTrolleyGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsTrackingProductGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsTrackingProductDetailGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsTrackingCheckoutGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsTrackingProductItemGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsTransactionGsonAdapter())
                .registerTypeAdapterFactory(new AnalyticsTransactionActionGsonAdapter())
                .registerTypeAdapterFactory(new SirenActionBodyDataGsonAdapter())
                .registerTypeAdapterFactory(new SirenActionPairObjectGsonAdapter())
                .registerTypeAdapterFactory(new ProductQuantityIdGsonAdapter())
                .registerTypeAdapterFactory(new IAccessibilityGsonAdapter())
                .registerTypeAdapterFactory(new IFirebaseGenericTrackEventGsonAdapters())
                .registerTypeAdapterFactory(new FirebaseAddToWishListEventGsonAdapter())
                .registerTypeAdapterFactory(new FirebaseTrackingCheckoutGsonAdapter())
                .registerTypeAdapter(ISirenActionField.Type.class, new SirenActionFieldTypeDeserializer())
                .registerTypeAdapter(ISirenAction.SirenActionEnum.class, new SirenActionEnumDeserializer())
                .create();
    }

    @Override
    public void write(ISirenObject obj, Writer writer) {
        // Uses the runtime class rather than the interface type, so the adapter for the concrete
        // object is chosen; obj must not be null because getClass is called on it.
        Type type = TypeToken.get(obj.getClass()).getType();
        gson.toJson(obj, type, writer);
    }

    @Override
    public ISirenEntity read(InputStream stream) throws SirenParseException {
        // Gson's fromJson returns null for an empty stream, so result can be null without any
        // exception.
        ISirenEntity result = null;
        BufferedReader reader = null;

        try {
            // InputStreamReader without a charset decodes with the platform default.
            reader = new BufferedReader(new InputStreamReader(stream));
            result = gson.fromJson(reader, ISirenEntity.class);
        }
        catch (JsonIOException | JsonSyntaxException e) {
            // Only the cause is logged; the full exception travels inside SirenParseException, and
            // any other exception type propagates unwrapped.
            Logger.d("Error to parse siren: %s", e.getCause());
            throw new SirenParseException(e);
        }
        finally {
            // Runs on success and failure; closing the reader chain also closes the caller's
            // stream.
            IoUtils.closeQuietly(reader);
        }

        return result;
    }

    @Override
    public String serialize(ISirenObject value) {
        // toJson(Object) picks the adapter from the runtime class, as write does, and returns the
        // text; a null value gives the literal null.
        return gson.toJson(value);
    }

    /**
     * Hands the string to safeValueOf, so that method decides how unknown names map, not Gson.
     */
    private static class SirenActionFieldTypeDeserializer implements JsonDeserializer<ISirenActionField.Type> {
        @Override
        public ISirenActionField.Type deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return ISirenActionField.Type.safeValueOf(json.getAsString());
        }
    }

    /**
     * Same approach as the field type deserializer, applied to the action enum.
     */
    private static class SirenActionEnumDeserializer implements JsonDeserializer<ISirenAction.SirenActionEnum> {
        @Override
        public ISirenAction.SirenActionEnum deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return ISirenAction.SirenActionEnum.safeValueOf(json.getAsString());
        }
    }
}
