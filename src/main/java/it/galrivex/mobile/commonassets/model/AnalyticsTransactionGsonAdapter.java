/*
 * Converts analytics transactions to and from JSON for Gson. The factory hands out the nested
 * adapter for the transaction interface and its concrete class. That adapter takes delegate
 * adapters from the same Gson instance for properties, the string parameter map, product items and
 * the action, so their JSON shape depends on what Gson resolves for those types. Reading fills a
 * builder key by key and builds once the object closes. Writing uses a fixed key order and, per
 * field, writes the value, an explicit null or empty array, or nothing, depending on the writer's
 * serializeNulls setting.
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

@SuppressWarnings("all")
public final class AnalyticsTransactionGsonAdapter implements TypeAdapterFactory {
  @Override
  public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
    if (AnalyticsTransactionAdapter.matchesType(type)) {
      return (TypeAdapter<T>)new AnalyticsTransactionAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersIAnalyticsTransaction(IAnalyticsTransaction)";
  }

  private static class AnalyticsTransactionAdapter extends TypeAdapter<IAnalyticsTransaction> {
    /**
     * Dimensions and metrics use separately fetched adapters for the same IAnalyticsProperty type,
     * so both lists handle their elements identically.
     */
    private final TypeAdapter<IAnalyticsProperty> dimensionAdapter;

    public final IAnalyticsProperty nullProperty = null;

    private final TypeAdapter<IAnalyticsProperty> metricAdapter;

    public final IAnalyticsProperty nullMetricProperty = null;

    private final TypeAdapter<HashMap<java.lang.String, java.lang.String>> parametersAdapter;

    public final HashMap<java.lang.String, java.lang.String> nullParameters = null;

    private final TypeAdapter<IAnalyticsTrackingProductItem> productAdapter;

    public final IAnalyticsTrackingProductItem nullProductItem = null;

    private final TypeAdapter<IAnalyticsTransactionAction> actionAdapter;

    public final IAnalyticsTransactionAction nullAction = null;

    AnalyticsTransactionAdapter(final Gson gson) {
      this.dimensionAdapter = gson.getAdapter(IAnalyticsProperty.class);
      this.metricAdapter = gson.getAdapter(IAnalyticsProperty.class);
      // getParameterized builds the generic HashMap<String, String> token at runtime. The
      // unchecked cast relies on Gson returning an adapter for exactly that token.
      this.parametersAdapter = (TypeAdapter<HashMap<String, String>>) gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
      this.productAdapter = gson.getAdapter(IAnalyticsTrackingProductItem.class);
      this.actionAdapter = gson.getAdapter(IAnalyticsTransactionAction.class);
    }

    /**
     * Only the raw class is compared, so any TypeToken whose raw type is the interface or the
     * concrete class gets this adapter.
     */
    static boolean matchesType(final TypeToken<?> type) {
      if (IAnalyticsTransaction.class != type.getRawType() && AnalyticsTransaction.class != type.getRawType()) {
        return false;
      }
      return true;
    }

    private void readField(final JsonReader reader, final IAnalyticsTransaction.Builder builder) throws IOException {
      final String field = reader.nextName();
      // Keys are routed by first character with no break between cases, so a key whose check fails
      // runs through the later cases' comparisons before it reaches skipValue. The '&' case exists
      // only for the literal "&cu" key, which goes to the builder's cu setter. An empty key would
      // make charAt(0) throw.
      switch (field.charAt(0)) {
        case 'm': {
          if ("metrics".equals(field)) {
            readMetrics(reader, builder);
            return;
          }
        }
        case 'a': {
          if ("action".equals(field)) {
            readAction(reader, builder);
            return;
          }
        }
        case '&': {
          if ("&cu".equals(field)) {
            readCu(reader, builder);
            return;
          }
        }
        case 'p': {
          if ("products".equals(field)) {
            readProducts(reader, builder);
            return;
          }
          if ("parameters".equals(field)) {
            readParameters(reader, builder);
            return;
          }
        }
        case 's': {
          if ("screenName".equals(field)) {
            readScreenName(reader, builder);
            return;
          }
        }
        case 'd': {
          if ("dimensions".equals(field)) {
            readDimensions(reader, builder);
            return;
          }
        }
      }
      // Any key not matched above is skipped together with its whole value, nested objects
      // included.
      reader.skipValue();
    }

    private IAnalyticsTransaction readTransaction(final JsonReader reader) throws IOException {
      // A fresh builder is made for each object, so keys absent from the JSON leave the builder's
      // defaults in place.
      final IAnalyticsTransaction.Builder builder = new IAnalyticsTransaction.Builder();
      reader.beginObject();
      while (reader.hasNext()) {
        readField(reader, builder);
      }
      reader.endObject();
      return builder.build();
    }

    private void readAction(final JsonReader reader, final IAnalyticsTransaction.Builder builder) throws IOException {
      // A null value returns without touching the builder, so an explicit null and a missing key
      // give the same result.
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }
      final IAnalyticsTransactionAction action = this.actionAdapter.read(reader);
      builder.action(action);
    }

    private void readCu(final JsonReader reader, final IAnalyticsTransaction.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }
      // nextString also accepts a JSON number and returns its text.
      final String cu = reader.nextString();
      builder.cu(cu);
    }

    /**
     * Accepts either an array or one bare value. For [a, b] each element is read through
     * dimensionAdapter and added in order. A single object is read once and added as one element.
     * For [] the loop adds nothing.
     */
    private void readDimensions(final JsonReader reader, final IAnalyticsTransaction.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }
      // allAbsent stays true only when the array was empty, and then addAllDimensions is called
      // with an empty list rather than making no builder call at all.
      boolean allAbsent = true;
      if (reader.peek() == JsonToken.BEGIN_ARRAY) {
        reader.beginArray();
        while (reader.hasNext()) {
          allAbsent = false;
          final IAnalyticsProperty element = this.dimensionAdapter.read(reader);
          builder.addDimensions(element);
        }
        reader.endArray();
      }
      else if (reader.peek() != JsonToken.NULL){
        allAbsent = false;
        final IAnalyticsProperty element = this.dimensionAdapter.read(reader);
        builder.addDimensions(element);
      }
      else {
        reader.nextNull();
      }
      if (allAbsent) {
        builder.addAllDimensions(Collections.<IAnalyticsProperty>emptyList());
      }
    }

    /**
     * Uses the same array-or-single-value handling as readDimensions, with metricAdapter and the
     * builder's metrics setters.
     */
    private void readMetrics(final JsonReader reader, final IAnalyticsTransaction.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }
      boolean allAbsent = true;
      if (reader.peek() == JsonToken.BEGIN_ARRAY) {
        reader.beginArray();
        while (reader.hasNext()) {
          allAbsent = false;
          final IAnalyticsProperty element = this.metricAdapter.read(reader);
          builder.addMetrics(element);
        }
        reader.endArray();
      }
      else if (reader.peek() != JsonToken.NULL){
        allAbsent = false;
        final IAnalyticsProperty element = this.metricAdapter.read(reader);
        builder.addMetrics(element);
      }
      else {
        reader.nextNull();
      }
      if (allAbsent) {
        builder.addAllMetrics(Collections.<IAnalyticsProperty>emptyList());
      }
    }

    private void readParameters(final JsonReader reader, final IAnalyticsTransaction.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }
      // The whole JSON object, including its closing brace, is consumed by the map adapter.
      final HashMap<java.lang.String, java.lang.String> parameters = this.parametersAdapter.read(reader);
      builder.parameters(parameters);
    }

    /**
     * Uses the same array-or-single-value handling as readDimensions: a bare object becomes a
     * one-product list, and [] leads to addAllProducts with an empty list.
     */
    private void readProducts(final JsonReader reader, final IAnalyticsTransaction.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }
      boolean allAbsent = true;
      if (reader.peek() == JsonToken.BEGIN_ARRAY) {
        reader.beginArray();
        while (reader.hasNext()) {
          allAbsent = false;
          final IAnalyticsTrackingProductItem element = this.productAdapter.read(reader);
          builder.addProducts(element);
        }
        reader.endArray();
      }
      else if (reader.peek() != JsonToken.NULL){
        allAbsent = false;
        final IAnalyticsTrackingProductItem element = this.productAdapter.read(reader);
        builder.addProducts(element);
      }
      else {
        reader.nextNull();
      }
      if (allAbsent) {
        builder.addAllProducts(Collections.<IAnalyticsTrackingProductItem>emptyList());
      }
    }

    private void readScreenName(final JsonReader reader, final IAnalyticsTransaction.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }
      final String screenName = reader.nextString();
      builder.screenName(screenName);
    }

    /**
     * Keys are written in a fixed order: dimensions, metrics, parameters, screenName, &cu,
     * products, action.
     */
    private void writeFields(final JsonWriter writer, final IAnalyticsTransaction instance) throws IOException {
      writer.beginObject();
      final List<IAnalyticsProperty> dimensions = instance.getDimensions();
      // A non-empty list is written as an array of delegate-written elements. An empty or null
      // list is written only when the writer serializes nulls, as [] for empty and null for null.
      // With serializeNulls off, both vanish from the output and read back as absent.
      if (dimensions != null && !dimensions.isEmpty()) {
        writer.name("dimensions");
        writer.beginArray();
        for (IAnalyticsProperty i : dimensions) {
          dimensionAdapter.write(writer, i);
        }
        writer.endArray();
      }
      else if (writer.getSerializeNulls()) {
        writer.name("dimensions");
        if (dimensions == null) {
          writer.nullValue();
        }
        else {
          writer.beginArray();
          writer.endArray();
        }
      }
      final List<IAnalyticsProperty> metrics = instance.getMetrics();
      if (metrics != null && !metrics.isEmpty()) {
        writer.name("metrics");
        writer.beginArray();
        for (IAnalyticsProperty i : metrics) {
          metricAdapter.write(writer, i);
        }
        writer.endArray();
      }
      else if (writer.getSerializeNulls()) {
        writer.name("metrics");
        if (metrics == null) {
          writer.nullValue();
        }
        else {
          writer.beginArray();
          writer.endArray();
        }
      }
      // Parameters are written whenever they are non-null, even when the map is empty, unlike the
      // lists above.
      final HashMap<java.lang.String, java.lang.String> parameters = instance.getParameters();
      if (parameters != null) {
        writer.name("parameters");
        parametersAdapter.write(writer, parameters);
      }
      else if (writer.getSerializeNulls()) {
        writer.name("parameters");
        writer.nullValue();
      }
      // Scalar fields follow a simpler rule: the value when it is non-null, otherwise an explicit
      // null only under serializeNulls.
      final String screenName = instance.getScreenName();
      if (screenName != null) {
        writer.name("screenName");
        writer.value(screenName);
      }
      else if (writer.getSerializeNulls()) {
        writer.name("screenName");
        writer.nullValue();
      }
      final String cu = instance.getCu();
      if (cu != null) {
        writer.name("&cu");
        writer.value(cu);
      }
      else if (writer.getSerializeNulls()) {
        writer.name("&cu");
        writer.nullValue();
      }
      final List<IAnalyticsTrackingProductItem> products = instance.getProducts();
      if (products != null && !products.isEmpty()) {
        writer.name("products");
        writer.beginArray();
        for (IAnalyticsTrackingProductItem i : products) {
          productAdapter.write(writer, i);
        }
        writer.endArray();
      }
      else if (writer.getSerializeNulls()) {
        writer.name("products");
        if (products == null) {
          writer.nullValue();
        }
        else {
          writer.beginArray();
          writer.endArray();
        }
      }
      // The action is handed to actionAdapter, the adapter Gson returned for
      // IAnalyticsTransactionAction, which writes the nested object itself.
      final IAnalyticsTransactionAction action = instance.getAction();
      if (action != null) {
        writer.name("action");
        actionAdapter.write(writer, action);
      }
      else if (writer.getSerializeNulls()) {
        writer.name("action");
        writer.nullValue();
      }
      writer.endObject();
    }

    @Override
    public IAnalyticsTransaction read(final JsonReader reader) throws IOException {
      // A top-level JSON null gives a null transaction. Anything else must be an object, or the
      // beginObject call in readTransaction fails.
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return null;
      }

      return readTransaction(reader);
    }

    public void writeTransaction(final JsonWriter writer, final IAnalyticsTransaction instance) throws IOException {
      // A null instance is written directly as JSON null, because writeFields expects a non-null
      // instance.
      if (instance == null) {
        writer.nullValue();
        return;
      }
      writeFields(writer, instance);
    }

    @Override
    public void write(final JsonWriter writer, final IAnalyticsTransaction instance) throws IOException {
      writeTransaction(writer, instance);
    }

  }
}
