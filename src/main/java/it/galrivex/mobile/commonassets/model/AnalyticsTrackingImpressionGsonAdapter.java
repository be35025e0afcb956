/*
 * Converts impression objects to and from JSON for Gson, one named field at a time. The factory's
 * create hands out the inner adapter only when accepts matches the requested raw type. Reading
 * goes read, then readImpression, then readField in a loop. Each field is routed to a read method
 * that fills one IAnalyticsTrackingImpression.Builder, and build is called once the object closes.
 * Writing goes write, then writeValue, then writeImpression, which emits the fields in a fixed
 * order and leaves out null or empty ones unless the writer serializes nulls.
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
 * GSON TypeAdapterFactory for abstract type {@link IAnalyticsTrackingImpression}.
 */
public final class AnalyticsTrackingImpressionGsonAdapter implements TypeAdapterFactory {

  /**
   * Returning null for any type that accepts rejects makes Gson ask the next registered factory.
   * The unchecked cast is sound because accepts has already matched the raw type to one of the two
   * impression types.
   */
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    if (AnalyticsTrackingImpressionAdapter.accepts(type)) {
      return (TypeAdapter<T>) new AnalyticsTrackingImpressionAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersIAnalyticsTrackingImpression(IAnalyticsTrackingImpression)";
  }

  /**
   * Holds no per-call state beyond the JsonReader or JsonWriter passed in, so one instance serves
   * every read and write that Gson routes to it.
   */
  private static class AnalyticsTrackingImpressionAdapter extends TypeAdapter<IAnalyticsTrackingImpression> {
    public final IAnalyticsProperty dimensionsTypeSample = null;
    public final IAnalyticsProperty metricsTypeSample = null;
    public final HashMap mapTypeSample = null;
    /**
     * Delegate adapters are resolved once in the constructor; the product and parameters pair
     * share one map type, and the metrics and dimensions pair share IAnalyticsProperty.
     */
    private final TypeAdapter productAdapter;
    private final TypeAdapter parametersAdapter;
    private final TypeAdapter metricsAdapter;
    private final TypeAdapter dimensionsAdapter;

    /**
     * Asks the same Gson for the delegate adapters, so any adapter registered for
     * IAnalyticsProperty or for a String-to-String HashMap is the one used for those fields.
     */
    AnalyticsTrackingImpressionAdapter(Gson gson) {
      this.dimensionsAdapter = gson.getAdapter(IAnalyticsProperty.class);
      this.metricsAdapter = gson.getAdapter(IAnalyticsProperty.class);
      this.parametersAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
      this.productAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
    }

    /**
     * Matches only the exact raw types, never subclasses or containers. A TypeToken for
     * List<IAnalyticsTrackingImpression> has raw type List, so Gson's collection adapter handles
     * the list and then requests this adapter for each element.
     */
    static boolean accepts(TypeToken<?> type) {
      Class<?> rawType = type.getRawType();
      if (IAnalyticsTrackingImpression.class != rawType && AnalyticsTrackingImpression.class != rawType) {
        return false;
      }
      return true;
    }

    /**
     * Consumes one name and its value. The first character narrows the candidates before the exact
     * comparison. A JSON name of "" makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    private void readField(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
        case 'i': {
          if ("id".equals(fieldName)) {
            readId(in, builder);
            return;
          }
          break;
        }
        case 'p': {
          if ("parameters".equals(fieldName)) {
            readParameters(in, builder);
            return;
          }
          if ("product".equals(fieldName)) {
            readProduct(in, builder);
            return;
          }
          if ("position".equals(fieldName)) {
            readPosition(in, builder);
            return;
          }
          if ("price".equals(fieldName)) {
            readPrice(in, builder);
            return;
          }
          break;
        }
        case 'v': {
          if ("variant".equals(fieldName)) {
            readVariant(in, builder);
            return;
          }
          break;
        }
        case 'a': {
          if ("action".equals(fieldName)) {
            readAction(in, builder);
            return;
          }
          break;
        }
        case 'b': {
          if ("brand".equals(fieldName)) {
            readBrand(in, builder);
            return;
          }
          break;
        }
        case 'c': {
          if ("currency".equals(fieldName)) {
            readCurrency(in, builder);
            return;
          }
          if ("category".equals(fieldName)) {
            readCategory(in, builder);
            return;
          }
          break;
        }
        case 'd': {
          if ("dimensions".equals(fieldName)) {
            readDimensions(in, builder);
            return;
          }
          if ("discount".equals(fieldName)) {
            readDiscount(in, builder);
            return;
          }
          break;
        }
        case 'l': {
          if ("label".equals(fieldName)) {
            readLabel(in, builder);
            return;
          }
          break;
        }
        case 'm': {
          if ("metrics".equals(fieldName)) {
            readMetrics(in, builder);
            return;
          }
          break;
        }
        case 'n': {
          if ("name".equals(fieldName)) {
            readName(in, builder);
            return;
          }
          break;
        }
        default:
          break;
      }
      // Reached for any name not listed above, such as "foo" or "Id", since the match is
      // case-sensitive. skipValue consumes the whole value, nested objects included, so the next
      // nextName call lands on the following field.
      in.skipValue();
    }

    /**
     * A fresh Builder is used for each JSON object. Fields may come in any order, and a repeated
     * string field simply calls the builder setter again.
     */
    private IAnalyticsTrackingImpression readImpression(JsonReader in) throws IOException {
      IAnalyticsTrackingImpression.Builder builder = new IAnalyticsTrackingImpression.Builder();
      {
        in.beginObject();
        while (in.hasNext()) {
          readField(in, builder);
        }
        in.endObject();
      }
      return builder.build();
    }

    /**
     * Each optional string reader treats JSON null as absent and leaves the builder untouched.
     * nextString also accepts number tokens, so "price": 9.99 arrives as the string "9.99".
     */
    private void readAction(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.action(in.nextString());
    }
    private void readBrand(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.brand(in.nextString());
    }
    private void readCategory(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.category(in.nextString());
    }
    private void readCurrency(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.currency(in.nextString());
    }
    private void readDiscount(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.discount(in.nextString());
    }
    /**
     * Accepts either an array or a single value. "dimensions": [a, b] adds two elements, a lone
     * object adds one, and null adds none.
     */
    private void readDimensions(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addDimensions((IAnalyticsProperty) dimensionsAdapter.read(in));
        }
        in.endArray();
      } else if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addDimensions((IAnalyticsProperty) dimensionsAdapter.read(in));
      }
    }
    /**
     * Unlike the other string fields there is no null branch, so "id": null makes nextString throw
     * IllegalStateException.
     */
    private void readId(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      builder.id(in.nextString());
    }
    private void readLabel(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.label(in.nextString());
    }
    /**
     * Same shape as readDimensions: an array adds each element in order, a single value adds one,
     * and null is skipped.
     */
    private void readMetrics(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addMetrics((IAnalyticsProperty) metricsAdapter.read(in));
        }
        in.endArray();
      } else if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addMetrics((IAnalyticsProperty) metricsAdapter.read(in));
      }
    }
    private void readName(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.name(in.nextString());
    }
    private void readPrice(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.price(in.nextString());
    }
    /**
     * The delegate reads a JSON object whose values are strings; null is skipped rather than
     * passed to the builder.
     */
    private void readParameters(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.parameters((HashMap) parametersAdapter.read(in));
    }
    /**
     * No null branch. nextInt accepts an integral number or a numeric string such as "3", but
     * throws NumberFormatException for 1.5, and IllegalStateException for null.
     */
    private void readPosition(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      builder.position(in.nextInt());
    }
    /**
     * Uses its own map delegate, resolved to the same map type as parameters.
     */
    private void readProduct(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.product((HashMap) productAdapter.read(in));
    }
    private void readVariant(JsonReader in, IAnalyticsTrackingImpression.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      builder.variant(in.nextString());
    }



    /**
     * Field order is fixed: the two lists, the two maps, id, position, then the string fields.
     * getDimensions and getMetrics are dereferenced directly, so both must return a list rather
     * than null.
     */
    private void writeImpression(JsonWriter out, IAnalyticsTrackingImpression value) throws IOException {
      out.beginObject();
      List<IAnalyticsProperty> listDimensions = value.getDimensions();
      if (!listDimensions.isEmpty()) {
        out.name("dimensions");
        out.beginArray();
        for (IAnalyticsProperty element : listDimensions) {
          dimensionsAdapter.write(out, element);
        }
        out.endArray();
      } else if (out.getSerializeNulls()) {
        out.name("dimensions");
        out.beginArray();
        out.endArray();
      }
      List<IAnalyticsProperty> listMetrics = value.getMetrics();
      if (!listMetrics.isEmpty()) {
        out.name("metrics");
        out.beginArray();
        for (IAnalyticsProperty element : listMetrics) {
          metricsAdapter.write(out, element);
        }
        out.endArray();
      } else if (out.getSerializeNulls()) {
        out.name("metrics");
        out.beginArray();
        out.endArray();
      }
      HashMap<String, String> newParameters = value.getParameters();
      if (newParameters != null) {
        out.name("parameters");
        parametersAdapter.write(out, newParameters);
      } else if (out.getSerializeNulls()) {
        out.name("parameters");
        out.nullValue();
      }
      HashMap<String, String> newProduct = value.getProduct();
      if (newProduct != null) {
        out.name("product");
        productAdapter.write(out, newProduct);
      } else if (out.getSerializeNulls()) {
        out.name("product");
        out.nullValue();
      }
      // id and position carry no null check here. JsonWriter.value with a null String falls back
      // to nullValue, which drops the pending name when serializeNulls is off.
      out.name("id");
      out.value(value.getId());
      out.name("position");
      out.value(value.getPosition());
      String newName = value.getName();
      if (newName != null) {
        out.name("name");
        out.value(newName);
      } else if (out.getSerializeNulls()) {
        out.name("name");
        out.nullValue();
      }
      String newBrand = value.getBrand();
      if (newBrand != null) {
        out.name("brand");
        out.value(newBrand);
      } else if (out.getSerializeNulls()) {
        out.name("brand");
        out.nullValue();
      }
      String newPrice = value.getPrice();
      if (newPrice != null) {
        out.name("price");
        out.value(newPrice);
      } else if (out.getSerializeNulls()) {
        out.name("price");
        out.nullValue();
      }
      String newDiscount = value.getDiscount();
      if (newDiscount != null) {
        out.name("discount");
        out.value(newDiscount);
      } else if (out.getSerializeNulls()) {
        out.name("discount");
        out.nullValue();
      }
      String newVariant = value.getVariant();
      if (newVariant != null) {
        out.name("variant");
        out.value(newVariant);
      } else if (out.getSerializeNulls()) {
        out.name("variant");
        out.nullValue();
      }
      String newCurrency = value.getCurrency();
      if (newCurrency != null) {
        out.name("currency");
        out.value(newCurrency);
      } else if (out.getSerializeNulls()) {
        out.name("currency");
        out.nullValue();
      }
      String newCategory = value.getCategory();
      if (newCategory != null) {
        out.name("category");
        out.value(newCategory);
      } else if (out.getSerializeNulls()) {
        out.name("category");
        out.nullValue();
      }
      String newAction = value.getAction();
      if (newAction != null) {
        out.name("action");
        out.value(newAction);
      } else if (out.getSerializeNulls()) {
        out.name("action");
        out.nullValue();
      }
      String newLabel = value.getLabel();
      if (newLabel != null) {
        out.name("label");
        out.value(newLabel);
      } else if (out.getSerializeNulls()) {
        out.name("label");
        out.nullValue();
      }
      out.endObject();
    }

    /**
     * A top-level JSON null yields a null impression instead of an empty built object.
     */
    @Override
    public IAnalyticsTrackingImpression read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readImpression(in);
    }

    /**
     * Writes JSON null for a null impression, so write can be called with null without reaching
     * writeImpression.
     */
    public void writeValue(JsonWriter out, IAnalyticsTrackingImpression value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeImpression(out, value);
    }

    @Override
    public void write(JsonWriter out, IAnalyticsTrackingImpression value) throws IOException {
      writeValue(out, value);
    }
  }
}
