/*
 * Converts promo-view analytics objects to and from JSON for Gson. The factory gives Gson an
 * adapter only when it asks for IAnalyticsPromoView or AnalyticsPromoView. That adapter takes
 * nested adapters from the same Gson instance for the property lists and the two string maps.
 * Reading walks one JSON object field by field into an IAnalyticsPromoView.Builder and ends with
 * build(). Writing emits a fixed field order and leaves out optional fields and empty lists unless
 * the writer serializes nulls.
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

public final class AnalyticsPromoViewGsonAdapter implements TypeAdapterFactory {

  /**
   * Returns null for any other type, so Gson moves on to its next factory and types not handled
   * here are unaffected.
   */
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    @SuppressWarnings("unchecked")
    TypeAdapter<T> typeAdapter = (TypeAdapter<T>) AnalyticsPromoViewTypeAdapter.matchesOrNull(gson, type);
    return typeAdapter;
  }

  @Override
  public String toString() {
      return "GsonAdaptersIAnalyticsPromoView(" + IAnalyticsPromoView.class.getSimpleName() + ")";
  }

  private static class AnalyticsPromoViewTypeAdapter extends TypeAdapter<IAnalyticsPromoView> {

        public final IAnalyticsProperty placeholderFirst = null;
        public final IAnalyticsProperty placeholderSecond = null;

    private final TypeAdapter dimensionAdapter;
    private final TypeAdapter metricAdapter;
    private final TypeAdapter parameterAdapter;
    private final TypeAdapter bannerAdapter;

    /**
     * The nested adapters come from the passed Gson, so whatever adapter that Gson resolves for
     * IAnalyticsProperty, such as a registered AnalyticsPropertyGsonAdapter, handles each list
     * element. The map adapters handle JSON objects whose keys and values are strings.
     */
    AnalyticsPromoViewTypeAdapter(Gson gson) {
      this.dimensionAdapter = gson.getAdapter(IAnalyticsProperty.class);
      this.metricAdapter = gson.getAdapter(IAnalyticsProperty.class);
      this.parameterAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
      this.bannerAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
    }

    /**
     * Raw classes are compared with ==, so only these two exact classes match; a subclass or an
     * unrelated type yields null.
     */
    static TypeAdapter<IAnalyticsPromoView> matchesOrNull(Gson gson, TypeToken<?> type) {
      Class<?> rawType = type.getRawType();
      boolean matches = IAnalyticsPromoView.class == rawType
          || AnalyticsPromoView.class == rawType;
      return matches ? new AnalyticsPromoViewTypeAdapter(gson) : null;
    }

    /**
     * Consumes one name and its value. It switches on the first character, then checks the exact
     * name. For example, "promoId" enters case 'p', matches neither "position" nor "parameters",
     * breaks, and its value is skipped.
     */
    private void readField(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      String fieldName = reader.nextName();
      switch (fieldName.charAt(0)) {
      case 'd':
        if ("dimensions".equals(fieldName)) {
          readDimensions(reader, builder);
          return;
        }
        break;
      case 'b':
        if ("banner".equals(fieldName)) {
          readBanner(reader, builder);
          return;
        }
        break;
      case 'p':
        if ("position".equals(fieldName)) {
          readPosition(reader, builder);
          return;
        }
        if ("parameters".equals(fieldName)) {
          readParameters(reader, builder);
          return;
        }
        break;
      case 's':
        if ("screenName".equals(fieldName)) {
          readScreenName(reader, builder);
          return;
        }
        break;
      case 'a':
        if ("action".equals(fieldName)) {
          readAction(reader, builder);
          return;
        }
        break;
      case 'l':
        if ("label".equals(fieldName)) {
          readLabel(reader, builder);
          return;
        }
        break;
      case 'i':
        if ("id".equals(fieldName)) {
          readId(reader, builder);
          return;
        }
        break;
      case 'm':
        if ("metrics".equals(fieldName)) {
          readMetrics(reader, builder);
          return;
        }
        break;
      case 'n':
        if ("name".equals(fieldName)) {
          readName(reader, builder);
          return;
        }
        break;
      case 'c':
        if ("creative".equals(fieldName)) {
          readCreative(reader, builder);
          return;
        }
        if ("category".equals(fieldName)) {
          readCategory(reader, builder);
          return;
        }
        break;
      default:
      }
      // Skipping an unknown value, including a whole nested object or array, leaves the reader at
      // the next name, so the hasNext loop in readView stays aligned.
      reader.skipValue();
    }

    /**
     * Expects the reader at a BEGIN_OBJECT token. A name that appears twice calls its builder
     * method once for each occurrence.
     */
    private IAnalyticsPromoView readView(JsonReader reader) throws IOException {
      IAnalyticsPromoView.Builder builder = new IAnalyticsPromoView.Builder();
      reader.beginObject();
      while (reader.hasNext()) {
        readField(reader, builder);
      }
      reader.endObject();
      return builder.build();
    }

    /**
     * A JSON null is consumed and leaves the builder untouched. nextString also accepts a numeric
     * token and returns its text, so 12 becomes "12".
     */
    private void readAction(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }

      String actionValue = reader.nextString();
      builder.action(actionValue);
    }

    /**
     * A null is consumed and skipped. Otherwise the map adapter reads a whole JSON object, and the
     * result is cast to HashMap because the adapter field is a raw TypeAdapter.
     */
    private void readBanner(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }

      builder.banner((HashMap<String, String>) bannerAdapter.read(reader));
    }

    private void readCategory(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }

      String categoryValue = reader.nextString();
      builder.category(categoryValue);
    }

    /**
     * There is no null check, so the token must be a string or a number, or JsonReader.nextString
     * throws IllegalStateException. The same holds for id, name, position and screenName.
     */
    private void readCreative(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      builder.creative(reader.nextString());
    }

    /**
     * Accepts three shapes. An array has each element read as one property. A lone null adds
     * nothing. Any other value is read as a single property, so "dimensions":
     * {"name":"a","value":"b"} adds one element, just as a one-item array would.
     */
    private void readDimensions(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.BEGIN_ARRAY) {
        reader.beginArray();
        while (reader.hasNext()) {
          builder.addDimensions((IAnalyticsProperty) this.dimensionAdapter.read(reader));
        }
        reader.endArray();
        return;
      }

      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }
      builder.addDimensions((IAnalyticsProperty) this.dimensionAdapter.read(reader));
    }

    private void readId(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      builder.id(reader.nextString());
    }

    private void readLabel(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }

      String labelValue = reader.nextString();
      builder.label(labelValue);
    }

    /**
     * Accepts the same three shapes as readDimensions and feeds addMetrics through metricAdapter.
     */
    private void readMetrics(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.BEGIN_ARRAY) {
        reader.beginArray();
        while (reader.hasNext()) {
          builder.addMetrics((IAnalyticsProperty) this.metricAdapter.read(reader));
        }
        reader.endArray();
        return;
      }

      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }
      builder.addMetrics((IAnalyticsProperty) this.metricAdapter.read(reader));
    }

    private void readName(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      builder.name(reader.nextString());
    }

    private void readParameters(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return;
      }

      builder.parameters((HashMap<String, String>) parameterAdapter.read(reader));
    }

    private void readPosition(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      builder.position(reader.nextString());
    }

    private void readScreenName(JsonReader reader, IAnalyticsPromoView.Builder builder) throws IOException {
      builder.screenName(reader.nextString());
    }

    /**
     * Fields go out in a fixed order: lists, then maps, then strings. readField dispatches by
     * name, so reading the output back does not depend on that order.
     */
    private void writeView(JsonWriter writer, IAnalyticsPromoView instance) throws IOException {
      writer.beginObject();

      List<IAnalyticsProperty> dimensionsValue = instance.getDimensions();
      // An empty list is left out. With serializeNulls on, it is written as [] rather than null,
      // so a reader sees an empty array instead of a missing value.
      if (!dimensionsValue.isEmpty()) {
        writer.name("dimensions");
        writer.beginArray();
        for (IAnalyticsProperty item : dimensionsValue) {
          this.dimensionAdapter.write(writer, item);
        }
        writer.endArray();
      } else if (writer.getSerializeNulls()) {
        writer.name("dimensions");
        writer.beginArray();
        writer.endArray();
      }
      List<IAnalyticsProperty> metricsValue = instance.getMetrics();
      if (!metricsValue.isEmpty()) {
        writer.name("metrics");
        writer.beginArray();
        for (IAnalyticsProperty item : metricsValue) {
          this.metricAdapter.write(writer, item);
        }
        writer.endArray();
      } else if (writer.getSerializeNulls()) {
        writer.name("metrics");
        writer.beginArray();
        writer.endArray();
      }

      // A null map is left out, or written as an explicit JSON null when serializeNulls is on;
      // readParameters and readBanner accept either form.
      HashMap<String, String> parametersValue = instance.getParameters();
      if (parametersValue != null) {
        writer.name("parameters");
        this.parameterAdapter.write(writer, parametersValue);
      } else if (writer.getSerializeNulls()) {
        writer.name("parameters");
        writer.nullValue();
      }


      HashMap<String, String> bannerValue = instance.getBanner();
      if (bannerValue != null) {
        writer.name("banner");
        this.bannerAdapter.write(writer, bannerValue);
      } else if (writer.getSerializeNulls()) {
        writer.name("banner");
        writer.nullValue();
      }

      // No null check here: JsonWriter.value with a null String emits a JSON null, which the
      // writer drops together with its name when serializeNulls is off. The same applies to name,
      // creative, position and screenName.
      writer.name("id");
      writer.value(instance.getId());

      writer.name("name");
      writer.value(instance.getName());

      writer.name("creative");
      writer.value(instance.getCreative());

      writer.name("position");
      writer.value(instance.getPosition());

      String categoryValue = instance.getCategory();
      if (categoryValue != null) {
        writer.name("category");
        writer.value(categoryValue);
      } else if (writer.getSerializeNulls()) {
        writer.name("category");
        writer.nullValue();
      }

      String actionValue = instance.getAction();
      if (actionValue != null) {
        writer.name("action");
        writer.value(actionValue);
      } else if (writer.getSerializeNulls()) {
        writer.name("action");
        writer.nullValue();
      }

      String labelValue = instance.getLabel();
      if (labelValue != null) {
        writer.name("label");
        writer.value(labelValue);
      } else if (writer.getSerializeNulls()) {
        writer.name("label");
        writer.nullValue();
      }

      writer.name("screenName");
      writer.value(instance.getScreenName());

      writer.endObject();
    }

    /**
     * A top-level null is consumed and returned as null rather than reaching beginObject, which
     * would throw on a NULL token.
     */
    @Override
    public IAnalyticsPromoView read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return null;
      }
      return readView(reader);
    }

    /**
     * Mirrors read: a null instance becomes a JSON null, which read turns back into null.
     */
    @Override
    public void write(JsonWriter writer, IAnalyticsPromoView instance) throws IOException {
      if (instance == null) {
        writer.nullValue();
      } else {
        writeView(writer, instance);
      }
    }

  }
}
