/*
 * Converts IFirebaseTrackingCheckout values to and from JSON for Gson. The factory hands out a
 * FirebaseTrackingCheckoutTypeAdapter only for the IFirebaseTrackingCheckout and
 * FirebaseTrackingCheckout raw types. Reading fills an IFirebaseTrackingCheckout.Builder one key
 * at a time. Writing emits the keys in a fixed order: dimensions, metrics, parameters, step,
 * products. Nested dimension, metric, parameter and product values go through adapters fetched
 * once from the same Gson instance, so whatever that instance has registered for those types
 * decides their JSON form.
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
import java.util.HashMap;
import java.util.List;

public final class FirebaseTrackingCheckoutGsonAdapter implements TypeAdapterFactory {

  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null for any other type tells Gson this factory does not handle it, so Gson goes
    // on to its other factories.
    if (FirebaseTrackingCheckoutTypeAdapter.isSupported(type)) {
      return (TypeAdapter<T>) new FirebaseTrackingCheckoutTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersIFirebaseTrackingCheckout(IFirebaseTrackingCheckout)";
  }

  private static class FirebaseTrackingCheckoutTypeAdapter extends TypeAdapter<IFirebaseTrackingCheckout> {
    private final TypeAdapter dimensionAdapter;

    private final TypeAdapter metricAdapter;

    private final TypeAdapter parametersAdapter;

    private final TypeAdapter productAdapter;

    /**
     * Each nested adapter is looked up once, when the factory builds this adapter, and reused for
     * every read and write. Dimensions and metrics both use an adapter for IAnalyticsProperty.
     */
    FirebaseTrackingCheckoutTypeAdapter(Gson gson) {
      this.dimensionAdapter = gson.getAdapter(IAnalyticsProperty.class);
      this.metricAdapter = gson.getAdapter(IAnalyticsProperty.class);
      this.parametersAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
      this.productAdapter = gson.getAdapter(IAnalyticsTrackingProductItem.class);
    }

    public final IAnalyticsProperty defaultProperty = null;

    public final IAnalyticsProperty defaultMetric = null;

    public final HashMap defaultParameters = null;

    public final IAnalyticsTrackingProductItem defaultProductItem = null;

    /**
     * Only raw types are compared, and with ==, so a subclass of FirebaseTrackingCheckout does not
     * match.
     */
    static boolean isSupported(TypeToken<?> type) {
      return IFirebaseTrackingCheckout.class == type.getRawType()
              || FirebaseTrackingCheckout.class == type.getRawType();
    }

    /**
     * read() has already consumed a top-level null, so this expects BEGIN_OBJECT. Every name/value
     * pair passes through readField before endObject, and the builder is built only after the
     * whole object is read.
     */
    private IFirebaseTrackingCheckout readCheckout(JsonReader in) throws IOException {
      IFirebaseTrackingCheckout.Builder builderResult = new IFirebaseTrackingCheckout.Builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builderResult);
      }
      in.endObject();
      return builderResult.build();
    }

    /**
     * Dispatches on the first character of the key, then checks the exact name. An unknown key, or
     * one that shares a first letter but not the full name (for example "price" under 'p'), falls
     * through to skipValue so the reader stays aligned on the next name. An empty key makes
     * charAt(0) throw StringIndexOutOfBoundsException.
     */
    private void readField(JsonReader in, IFirebaseTrackingCheckout.Builder builder) throws IOException {
      String _oldName = in.nextName();
      switch (_oldName.charAt(0)) {
        case 'p':
          if ("products".equals(_oldName)) {
            readProducts(in, builder);
            return;
          }

          if ("parameters".equals(_oldName)) {
            readParameters(in, builder);
            return;
          }

          break;

        case 'm':
          if ("metrics".equals(_oldName)) {
            readMetrics(in, builder);
            return;
          }

          break;

        case 's':
          if ("step".equals(_oldName)) {
            readStep(in, builder);
            return;
          }

          break;

        case 'd':
          if ("dimensions".equals(_oldName)) {
            readDimensions(in, builder);
            return;
          }

          break;

        default:
          break;

      }
      in.skipValue();
    }

    /**
     * A JSON null leaves the builder untouched. An array adds each element in order, and a single
     * non-array value counts as a one-element list, so "dimensions": {...} gives one addDimensions
     * call. For [] the loop never runs, so _isEmpty stays true and addAllDimensions still receives
     * an empty list.
     */
    private void readDimensions(JsonReader in, IFirebaseTrackingCheckout.Builder builder) throws IOException {
      boolean _isEmpty = true;
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      if (in.peek() == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          _isEmpty = false;
          builder.addDimensions((IAnalyticsProperty) this.dimensionAdapter.read(in));
        }
        in.endArray();
      } else  if (in.peek() != JsonToken.NULL) {
        _isEmpty = false;
        builder.addDimensions((IAnalyticsProperty) this.dimensionAdapter.read(in));
      } else {
        in.nextNull();
      }
      if (_isEmpty) {
        builder.addAllDimensions(Collections.<IAnalyticsProperty>emptyList());
      }
    }

    /**
     * Same handling as readDimensions, applied to metrics.
     */
    private void readMetrics(JsonReader in, IFirebaseTrackingCheckout.Builder builder) throws IOException {
      boolean _isEmpty = true;
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      if (in.peek() == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          _isEmpty = false;
          builder.addMetrics((IAnalyticsProperty) this.metricAdapter.read(in));
        }
        in.endArray();
      } else  if (in.peek() != JsonToken.NULL) {
        _isEmpty = false;
        builder.addMetrics((IAnalyticsProperty) this.metricAdapter.read(in));
      } else {
        in.nextNull();
      }
      if (_isEmpty) {
        builder.addAllMetrics(Collections.<IAnalyticsProperty>emptyList());
      }
    }

    /**
     * The whole value is decoded as a HashMap<String, String> and handed to the builder; a JSON
     * null leaves parameters unset.
     */
    private void readParameters(JsonReader in, IFirebaseTrackingCheckout.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        HashMap parameters = (HashMap) this.parametersAdapter.read(in);
        builder.parameters(parameters);
      }
    }

    /**
     * "products": [a, b] gives two addProducts calls in array order, while "products": [] gives a
     * single addAllProducts call with an empty list.
     */
    private void readProducts(JsonReader in, IFirebaseTrackingCheckout.Builder builder) throws IOException {
      boolean _isEmpty = true;
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }
      if (in.peek() == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          _isEmpty = false;
          builder.addProducts((IAnalyticsTrackingProductItem) this.productAdapter.read(in));
        }
        in.endArray();
      } else  if (in.peek() != JsonToken.NULL) {
        _isEmpty = false;
        builder.addProducts((IAnalyticsTrackingProductItem) this.productAdapter.read(in));
      } else {
        in.nextNull();
      }
      if (_isEmpty) {
        builder.addAllProducts(Collections.<IAnalyticsTrackingProductItem>emptyList());
      }
    }

    /**
     * nextString also accepts a JSON number and returns its text, so "step": 2 becomes "2". A
     * boolean, object or array here makes it throw IllegalStateException.
     */
    private void readStep(JsonReader in, IFirebaseTrackingCheckout.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.step(in.nextString());
      }
    }

    /**
     * Lists are written as arrays only when they are non-empty. With serializeNulls off, a null or
     * empty list is left out; with it on, a null list becomes JSON null and an empty list becomes
     * []. For example, dimensions = [] with serializeNulls off writes no dimensions key, and
     * reading that JSON back never calls the dimension builder methods.
     */
    private void writeBody(JsonWriter out, IFirebaseTrackingCheckout object) throws IOException {
      out.beginObject();
      List<IAnalyticsProperty> dimensions = object.getDimensions();
      if (dimensions != null && !dimensions.isEmpty()) {
        out.name("dimensions");
        out.beginArray();
        for (IAnalyticsProperty dimension : dimensions) {
          this.dimensionAdapter.write(out, dimension);
        }
        out.endArray();
      } else  if (out.getSerializeNulls()) {
        out.name("dimensions");
        if (dimensions == null) {
          out.nullValue();
        } else {
          out.beginArray();
          out.endArray();
        }
      }
      List<IAnalyticsProperty> metrics = object.getMetrics();
      if (metrics != null && !metrics.isEmpty()) {
        out.name("metrics");
        out.beginArray();
        for (IAnalyticsProperty metric : metrics) {
          this.metricAdapter.write(out, metric);
        }
        out.endArray();
      } else  if (out.getSerializeNulls()) {
        out.name("metrics");
        if (metrics == null) {
          out.nullValue();
        } else {
          out.beginArray();
          out.endArray();
        }
      }
      // Unlike the lists, a non-null empty map is still written, as {}.
      HashMap<String, String> parameters = object.getParameters();
      if (parameters != null) {
        out.name("parameters");
        this.parametersAdapter.write(out, parameters);
      } else if (out.getSerializeNulls()) {
        out.name("parameters");
        out.nullValue();
      }
      String step = object.getStep();
      if (step != null) {
        out.name("step");
        out.value(step);
      } else if (out.getSerializeNulls()) {
        out.name("step");
        out.nullValue();
      }
      List<IAnalyticsTrackingProductItem> products = object.getProducts();
      if (products != null && !products.isEmpty()) {
        out.name("products");
        out.beginArray();
        for (IAnalyticsTrackingProductItem product : products) {
          this.productAdapter.write(out, product);
        }
        out.endArray();
      } else  if (out.getSerializeNulls()) {
        out.name("products");
        if (products == null) {
          out.nullValue();
        } else {
          out.beginArray();
          out.endArray();
        }
      }
      out.endObject();
    }

    @Override
    public IFirebaseTrackingCheckout read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readCheckout(in);
    }

    @SuppressWarnings("unused")
    public void writeCheckout(JsonWriter out,
        IFirebaseTrackingCheckout object) throws IOException {
      // A null checkout becomes JSON null; writeBody calls the object's getters directly, so it
      // needs a non-null object.
      if (object == null) {
        out.nullValue();
        return;
      }
      writeBody(out, object);
    }

    @Override
    public void write(JsonWriter out, IFirebaseTrackingCheckout object) throws IOException {
      writeCheckout(out, object);
    }
  }
}
