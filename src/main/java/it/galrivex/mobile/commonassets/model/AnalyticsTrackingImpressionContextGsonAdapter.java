/*
 * A Gson factory that reads and writes the impression context as a JSON object through a
 * hand-written streaming adapter. create returns that adapter only for the interface or the
 * immutable class. Reading fills an IAnalyticsTrackingImpressionContext.Builder one field at a
 * time and finishes with build. Writing emits optional fields only when they hold a value or the
 * writer serializes nulls, and always writes the two required strings. Elements of both lists are
 * read and written by whatever adapter Gson supplies for IAnalyticsProperty.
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
import java.util.List;

public final class AnalyticsTrackingImpressionContextGsonAdapter implements TypeAdapterFactory {
  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Any other type gets null, which Gson takes as this factory declining, so it asks the next
    // registered factory.
    if (ImpressionContextTypeAdapter.handlesType(type)) {
      return (TypeAdapter<T>) new ImpressionContextTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "AnalyticsTrackingImpressionContextGsonAdapter(IAnalyticsTrackingImpressionContext)";
  }

  private static class ImpressionContextTypeAdapter extends TypeAdapter<IAnalyticsTrackingImpressionContext> {
    private final TypeAdapter<IAnalyticsProperty> dimensionAdapter;
    private final TypeAdapter<IAnalyticsProperty> metricAdapter;
    public final IAnalyticsProperty nullDimension = null;
    public final IAnalyticsProperty nullMetric = null;

    ImpressionContextTypeAdapter(Gson gson) {
      // Both element adapters are looked up once, when this adapter is created, rather than on
      // each read or write.
      this.dimensionAdapter = gson.getAdapter(IAnalyticsProperty.class);
      this.metricAdapter = gson.getAdapter(IAnalyticsProperty.class);
    }

    static boolean handlesType(TypeToken<?> type) {
      // The raw class is compared by identity, so only these two exact classes are handled and
      // subclasses are not matched.
      return IAnalyticsTrackingImpressionContext.class == type.getRawType()
          || AnalyticsTrackingImpressionContext.class == type.getRawType();
    }

    @Override
    public IAnalyticsTrackingImpressionContext read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      IAnalyticsTrackingImpressionContext.Builder builder = new IAnalyticsTrackingImpressionContext.Builder();
      in.beginObject();
      while (in.hasNext()) {
        // Field order in the JSON does not matter, because each name is routed to the builder on
        // its own and completeness is checked only at build.
        readField(in, builder);
      }
      in.endObject();
      // build throws IllegalStateException naming impressionList or impressionSource if either
      // never appeared in the object.
      return builder.build();
    }

    private void readField(JsonReader in, IAnalyticsTrackingImpressionContext.Builder builder)
        throws IOException {
      String fieldName = in.nextName();
      // Switching on the first character narrows the candidates before the full string comparison,
      // and only the 'i' case has two candidates.
      switch (fieldName.charAt(0)) {
      case 'd':
        if ("dimensions".equals(fieldName)) {
          readDimensions(in, builder);
          return;
        }
        break;
      case 'm':
        if ("metrics".equals(fieldName)) {
          readMetrics(in, builder);
          return;
        }
        break;
      case 'c':
        if ("category".equals(fieldName)) {
          readCategory(in, builder);
          return;
        }
        break;
      case 'a':
        if ("action".equals(fieldName)) {
          readAction(in, builder);
          return;
        }
        break;
      case 'l':
        if ("label".equals(fieldName)) {
          readLabel(in, builder);
          return;
        }
        break;
      case 'i':
        if ("impressionList".equals(fieldName)) {
          readImpressionList(in, builder);
          return;
        }
        if ("impressionSource".equals(fieldName)) {
          readImpressionSource(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // Unmatched names fall through to here, so their value is consumed and parsing continues.
      // For example "impressionCount" passes the 'i' case, matches neither name, and is skipped.
      in.skipValue();
    }

    private void readDimensions(JsonReader in, IAnalyticsTrackingImpressionContext.Builder builder)
        throws IOException {
      // Three shapes are accepted. An array adds each element, null leaves the list as it is, and
      // a single object is added as a one-element list. A null element inside the array makes
      // addDimensions throw NullPointerException("dimensions element").
      if (in.peek() == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addDimensions(dimensionAdapter.read(in));
        }
        in.endArray();
      } else if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addDimensions(dimensionAdapter.read(in));
      }
    }

    private void readMetrics(JsonReader in, IAnalyticsTrackingImpressionContext.Builder builder)
        throws IOException {
      // Same three shapes as dimensions, going into the metrics list.
      if (in.peek() == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addMetrics(metricAdapter.read(in));
        }
        in.endArray();
      } else if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addMetrics(metricAdapter.read(in));
      }
    }

    private void readCategory(JsonReader in, IAnalyticsTrackingImpressionContext.Builder builder)
        throws IOException {
      // A JSON null leaves the builder field untouched, so the built value keeps null for category
      // unless an earlier occurrence of the name set it.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.category(in.nextString());
      }
    }

    private void readAction(JsonReader in, IAnalyticsTrackingImpressionContext.Builder builder)
        throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.action(in.nextString());
      }
    }

    private void readLabel(JsonReader in, IAnalyticsTrackingImpressionContext.Builder builder)
        throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.label(in.nextString());
      }
    }

    private void readImpressionList(JsonReader in, IAnalyticsTrackingImpressionContext.Builder builder)
        throws IOException {
      // nextString also accepts a number token and returns its text. A JSON null or any other
      // token makes it throw instead of leaving the field unset.
      builder.impressionList(in.nextString());
    }

    private void readImpressionSource(JsonReader in, IAnalyticsTrackingImpressionContext.Builder builder)
        throws IOException {
      builder.impressionSource(in.nextString());
    }

    @Override
    public void write(JsonWriter out, IAnalyticsTrackingImpressionContext value) throws IOException {
      // A null value is written as JSON null, which read maps back to null.
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      List<IAnalyticsProperty> dimensions = value.getDimensions();
      // An empty list is left out of the output, or written as [] when the writer serializes
      // nulls. Reading either form back yields an empty list, so the value is restored equal.
      if (!dimensions.isEmpty()) {
        out.name("dimensions");
        out.beginArray();
        for (IAnalyticsProperty element : dimensions) {
          dimensionAdapter.write(out, element);
        }
        out.endArray();
      } else if (out.getSerializeNulls()) {
        out.name("dimensions");
        out.beginArray();
        out.endArray();
      }
      List<IAnalyticsProperty> metrics = value.getMetrics();
      if (!metrics.isEmpty()) {
        out.name("metrics");
        out.beginArray();
        for (IAnalyticsProperty element : metrics) {
          metricAdapter.write(out, element);
        }
        out.endArray();
      } else if (out.getSerializeNulls()) {
        out.name("metrics");
        out.beginArray();
        out.endArray();
      }
      String categoryValue = value.getCategory();
      if (categoryValue != null) {
        out.name("category");
        out.value(categoryValue);
      } else if (out.getSerializeNulls()) {
        out.name("category");
        out.nullValue();
      }
      String actionValue = value.getAction();
      if (actionValue != null) {
        out.name("action");
        out.value(actionValue);
      } else if (out.getSerializeNulls()) {
        out.name("action");
        out.nullValue();
      }
      String labelValue = value.getLabel();
      if (labelValue != null) {
        out.name("label");
        out.value(labelValue);
      } else if (out.getSerializeNulls()) {
        out.name("label");
        out.nullValue();
      }
      // The two required strings are always written, because build on the reading side rejects an
      // object that lacks them.
      out.name("impressionList");
      out.value(value.getImpressionList());
      out.name("impressionSource");
      out.value(value.getImpressionSource());
      out.endObject();
    }
  }
}
