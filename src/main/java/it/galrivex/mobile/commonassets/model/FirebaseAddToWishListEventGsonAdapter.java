/*
 * Converts wish-list events to and from JSON through Gson, for both the interface type and its
 * immutable implementation. Gson asks the factory for an adapter, and the adapter pulls delegate
 * adapters for analytics properties and string maps from that same Gson instance. Reading opens
 * one JSON object, sends each property name to a per-field reader that feeds a fresh Builder, and
 * then calls build(), which rejects input lacking id, actionList or screenName. Writing emits
 * every field in a fixed order and leaves out empty lists and null optional values unless the
 * writer is set to serialize nulls.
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

public final class FirebaseAddToWishListEventGsonAdapter implements TypeAdapterFactory {
  
  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    // Returning null for any other type tells Gson this factory does not handle it, so Gson tries
    // its other factories.
    if (FirebaseAddToWishListEventTypeAdapter.isSupported(typeToken)) {
      return (TypeAdapter<T>) new FirebaseAddToWishListEventTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersIFirebaseAddToWishListEvent(IFirebaseAddToWishListEvent)";
  }
  
  private static class FirebaseAddToWishListEventTypeAdapter extends TypeAdapter<IFirebaseAddToWishListEvent> {
    public final it.galrivex.mobile.commonassets.model.IAnalyticsProperty unusedDimension = null;
    public final it.galrivex.mobile.commonassets.model.IAnalyticsProperty unusedMetric = null;
    public final java.util.HashMap unusedParameters = null;
    private final TypeAdapter<it.galrivex.mobile.commonassets.model.IAnalyticsProperty> dimensionAdapter;
    private final TypeAdapter<it.galrivex.mobile.commonassets.model.IAnalyticsProperty> metricAdapter;
    private final TypeAdapter<java.util.HashMap<String, String>> parametersAdapter;
    private final TypeAdapter<HashMap<String, String>> productAdapter;

    @SuppressWarnings("unchecked")
    FirebaseAddToWishListEventTypeAdapter(Gson gson) {
      // Both property adapters come from the Gson passed to create, so whatever that Gson has
      // registered for IAnalyticsProperty decides how dimension and metric elements are read and
      // written.
      this.dimensionAdapter = gson.getAdapter(it.galrivex.mobile.commonassets.model.IAnalyticsProperty.class);
      this.metricAdapter = gson.getAdapter(it.galrivex.mobile.commonassets.model.IAnalyticsProperty.class);
      // getParameterized builds the HashMap<String, String> token at runtime; Gson returns it as
      // TypeAdapter<?>, so the cast is unchecked and the constructor suppresses the warning.
      this.parametersAdapter = (TypeAdapter<java.util.HashMap<String, String>>) gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
      this.productAdapter = (TypeAdapter<HashMap<String, String>>) gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
    }
    
    static boolean isSupported(TypeToken<?> typeToken) {
      Class<?> rawType = typeToken.getRawType();
      // The raw type is compared by identity, so only these two exact classes match; any other
      // implementation of the interface gets no adapter from this factory.
      return IFirebaseAddToWishListEvent.class == rawType || FirebaseAddToWishListEvent.class == rawType;
    }
    
    @Override
    public void write(JsonWriter out, IFirebaseAddToWishListEvent value) throws IOException {
      writeEvent(out, value);
    }

    @Override
    public IFirebaseAddToWishListEvent read(JsonReader in) throws IOException {
      // A JSON null is consumed and read as a null event, so readEvent only ever starts at an
      // object.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readEvent(in);
    }

    /**
     * A null event is written as JSON null; any other value is written as an object.
     */
    public void writeEvent(JsonWriter out, IFirebaseAddToWishListEvent value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeFields(out, value);
      }
    }

    private IFirebaseAddToWishListEvent readEvent(JsonReader in) throws IOException {
      // Each call reads into a new builder, so no state carries over between parsed events. If the
      // object lacks a required key, build() throws IllegalStateException naming it: {"id":"a"}
      // fails listing actionList and screenName.
      IFirebaseAddToWishListEvent.Builder builder = new IFirebaseAddToWishListEvent.Builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void readField(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      String _key = in.nextName();
      // The first character picks a small group of candidate names, so each key is compared
      // against at most two full strings.
      switch (_key.charAt(0)) {
      case 'd': {
        if ("dimensions".equals(_key)) {
          readDimensions(in, builder);
          return;
        }
        break;
      }
      case 'm': {
        if ("metrics".equals(_key)) {
          readMetrics(in, builder);
          return;
        }
        break;
      }
      case 'p': {
        if ("parameters".equals(_key)) {
          readParameters(in, builder);
          return;
        } else if ("product".equals(_key)) {
          readProduct(in, builder);
          return;
        }
        break;
      }
      case 'i': {
        if ("id".equals(_key)) {
          readId(in, builder);
          return;
        }
        break;
      }
      // Both keys share the 'a' group; equals is exact, so "action" never matches "actionList"
      // whichever is tested first.
      case 'a': {
        if ("actionList".equals(_key)) {
          readActionList(in, builder);
          return;
        } else if ("action".equals(_key)) {
          readAction(in, builder);
          return;
        }
        break;
      }
      case 'c': {
        if ("category".equals(_key)) {
          readCategory(in, builder);
          return;
        }
        break;
      }
      case 'l': {
        if ("label".equals(_key)) {
          readLabel(in, builder);
          return;
        }
        break;
      }
      case 's': {
        if ("screenName".equals(_key)) {
          readScreenName(in, builder);
          return;
        }
        break;
      }
      default: {
      }
      }
      // Keys that match no field, including ones whose first letter matched but whose full name
      // did not, reach here after break, and their whole value is skipped so the reader stays on
      // the next name.
      in.skipValue();
    }

    private void writeFields(JsonWriter out, IFirebaseAddToWishListEvent instance) throws IOException {
      out.beginObject();
      {
        List<it.galrivex.mobile.commonassets.model.IAnalyticsProperty> value = instance.getDimensions();
        // An empty list is left out, or written as [] when nulls are serialized; either form reads
        // back as an empty list, so a round trip keeps the value equal.
        if (!value.isEmpty()) {
          out.name("dimensions");
          out.beginArray();
          for (it.galrivex.mobile.commonassets.model.IAnalyticsProperty element : value) {
            dimensionAdapter.write(out, element);
          }
          out.endArray();
        } else if (out.getSerializeNulls()) {
          out.name("dimensions");
          out.beginArray(); out.endArray();
        }
      }
      {
        List<it.galrivex.mobile.commonassets.model.IAnalyticsProperty> value = instance.getMetrics();
        if (!value.isEmpty()) {
          out.name("metrics");
          out.beginArray();
          for (it.galrivex.mobile.commonassets.model.IAnalyticsProperty element : value) {
            metricAdapter.write(out, element);
          }
          out.endArray();
        } else if (out.getSerializeNulls()) {
          out.name("metrics");
          out.beginArray(); out.endArray();
        }
      }
      {
        java.util.HashMap<String, String> value = instance.getParameters();
        if (value != null) {
          out.name("parameters");
          parametersAdapter.write(out, value);
        } else if (out.getSerializeNulls()) {
          out.name("parameters");
          out.nullValue();
        }
      }
      {
        HashMap<String, String> value = instance.getProduct();
        if (value != null) {
          out.name("product");
          productAdapter.write(out, value);
        } else if (out.getSerializeNulls()) {
          out.name("product");
          out.nullValue();
        }
      }
      {
        String value = instance.getId();
        // id, actionList and screenName are written unconditionally because the builder requires
        // all three and an instance built by it never holds null for them.
        out.name("id");
        out.value(value);
      }
      {
        String value = instance.getActionList();
        out.name("actionList");
        out.value(value);
      }
      {
        String value = instance.getCategory();
        if (value != null) {
          out.name("category");
          out.value(value);
        } else if (out.getSerializeNulls()) {
          out.name("category");
          out.nullValue();
        }
      }
      {
        String value = instance.getAction();
        if (value != null) {
          out.name("action");
          out.value(value);
        } else if (out.getSerializeNulls()) {
          out.name("action");
          out.nullValue();
        }
      }
      {
        String value = instance.getLabel();
        if (value != null) {
          out.name("label");
          out.value(value);
        } else if (out.getSerializeNulls()) {
          out.name("label");
          out.nullValue();
        }
      }
      {
        String value = instance.getScreenName();
        out.name("screenName");
        out.value(value);
      }
      out.endObject();
    }

    private void readDimensions(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      // Three input shapes are accepted: an array adds each element, null leaves the list as it
      // is, and a single value is added as a one-element list, so "dimensions": {...} yields one
      // dimension.
      if (in.peek() == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          it.galrivex.mobile.commonassets.model.IAnalyticsProperty element = dimensionAdapter.read(in);
          // addDimensions rejects null, so a null the element adapter returns, such as for a JSON
          // null inside the array, ends the read with NullPointerException "dimensions element".
          builder.addDimensions(element);
        }
        in.endArray();
      } else if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        it.galrivex.mobile.commonassets.model.IAnalyticsProperty element = dimensionAdapter.read(in);
        builder.addDimensions(element);
      }
    }

    private void readMetrics(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      // Same three shapes as dimensions: an array, a null that is skipped, or one bare element.
      if (in.peek() == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          it.galrivex.mobile.commonassets.model.IAnalyticsProperty element = metricAdapter.read(in);
          // A null element here throws NullPointerException "metrics element" from the builder.
          builder.addMetrics(element);
        }
        in.endArray();
      } else if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        it.galrivex.mobile.commonassets.model.IAnalyticsProperty element = metricAdapter.read(in);
        builder.addMetrics(element);
      }
    }

    private void readParameters(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      // On JSON null the builder's parameters stay null, which matches a missing key and the way
      // the writer emits a null map.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        java.util.HashMap<String, String> value = parametersAdapter.read(in);
        builder.parameters(value);
      }
    }

    private void readProduct(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        HashMap<String, String> value = productAdapter.read(in);
        builder.product(value);
      }
    }

    private void readId(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      // No null check here: nextString throws IllegalStateException on JSON null, while a number
      // is accepted as its text, so "id": 42 reads as "42".
      String value = in.nextString();
      builder.id(value);
    }

    private void readActionList(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      // Same rule as id: a required string, so JSON null fails in nextString instead of reaching
      // the builder.
      String value = in.nextString();
      builder.actionList(value);
    }

    /**
     * category, action and label are optional, so JSON null is consumed and the builder keeps
     * null.
     */
    private void readCategory(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        String value = in.nextString();
        builder.category(value);
      }
    }

    private void readAction(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        String value = in.nextString();
        builder.action(value);
      }
    }

    private void readLabel(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        String value = in.nextString();
        builder.label(value);
      }
    }

    private void readScreenName(JsonReader in, IFirebaseAddToWishListEvent.Builder builder) throws IOException {
      // screenName is required like id, and a JSON null fails in nextString.
      String value = in.nextString();
      builder.screenName(value);
    }
  }
}
