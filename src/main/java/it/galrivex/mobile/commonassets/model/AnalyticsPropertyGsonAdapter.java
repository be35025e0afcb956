/*
 * Converts analytics properties to and from JSON for Gson. The factory yields an adapter only for
 * IAnalyticsProperty or AnalyticsProperty. Reading fills an IAnalyticsProperty.Builder from the
 * four known fields and calls build(). Writing emits name, value, key and user in that order.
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

public final class AnalyticsPropertyGsonAdapter implements TypeAdapterFactory {

  /**
   * Returns null for other types, so Gson continues to its next factory.
   */
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    @SuppressWarnings("unchecked")
    TypeAdapter<T> typeAdapter = (TypeAdapter<T>) AnalyticsPropertyTypeAdapter.matchesOrNull(gson, type);
    return typeAdapter;
  }

  @Override
  public String toString() {
      return "AnalyticsPropertyGsonAdapter(" + IAnalyticsProperty.class.getSimpleName() + ")";
  }

private static class AnalyticsPropertyTypeAdapter extends TypeAdapter<IAnalyticsProperty> {
    /**
     * Takes nothing from Gson, because every field is a plain string read and written directly.
     */
    AnalyticsPropertyTypeAdapter(Gson gson) {
    }
  /**
   * Classes are compared exactly, so subclasses and other types get null.
   */
  static TypeAdapter<IAnalyticsProperty> matchesOrNull(Gson gson, TypeToken<?> type) {
    final Class<?> rawType = type.getRawType();
    final boolean matches = IAnalyticsProperty.class == rawType
            || AnalyticsProperty.class == rawType;
    return matches ? new AnalyticsPropertyTypeAdapter(gson) : null;
  }

    /**
     * Dispatches on the first character, then on the full name. Unknown names, including ones
     * sharing a first letter such as "kind", fall through to skipValue, which keeps the reader
     * aligned.
     */
    private void readField(JsonReader reader, IAnalyticsProperty.Builder builder) throws IOException {
      String fieldName = reader.nextName();
      switch (fieldName.charAt(0)) {
      case 'n':
        if ("name".equals(fieldName)) {
          readName(reader, builder);
          return;
        }
        break;
      case 'k':
        if ("key".equals(fieldName)) {
          readKey(reader, builder);
          return;
        }
        break;
      case 'u':
        if ("user".equals(fieldName)) {
          readUser(reader, builder);
          return;
        }
        break;
      case 'v':
        if ("value".equals(fieldName)) {
          readValue(reader, builder);
          return;
        }
        break;
      default:
      }
      reader.skipValue();
    }

    /**
     * Whether missing fields are accepted is decided by the builder's build(), not by this loop.
     */
    private IAnalyticsProperty readProperty(JsonReader reader) throws IOException {
      IAnalyticsProperty.Builder builder = new IAnalyticsProperty.Builder();
      reader.beginObject();
      while (reader.hasNext()) {
        readField(reader, builder);
      }
      reader.endObject();
      return builder.build();
    }

    /**
     * Each field reader calls nextString with no null check, so a JSON null for any field makes
     * JsonReader throw IllegalStateException; a number is read as its text.
     */
    private void readKey(JsonReader reader, IAnalyticsProperty.Builder builder) throws IOException {
      builder.key(reader.nextString());
    }

    private void readName(JsonReader reader, IAnalyticsProperty.Builder builder) throws IOException {
      builder.name(reader.nextString());
    }

    private void readUser(JsonReader reader, IAnalyticsProperty.Builder builder) throws IOException {
      builder.user(reader.nextString());
    }

    private void readValue(JsonReader reader, IAnalyticsProperty.Builder builder) throws IOException {
      builder.value(reader.nextString());
    }

    /**
     * Every field is written. A null key or user passes through writer.value as a JSON null, which
     * JsonWriter leaves out with its name when serializeNulls is off.
     */
    private void writeProperty(JsonWriter writer, IAnalyticsProperty instance) throws IOException {
      writer.beginObject();

      writer.name("name");
      writer.value(instance.getName());

      writer.name("value");
      writer.value(instance.getValue());

      writer.name("key");
      writer.value(instance.getKey());

      writer.name("user");
      writer.value(instance.getUser());

      writer.endObject();
    }

    /**
     * A top-level null token is consumed and returned as null.
     */
    @Override
    public IAnalyticsProperty read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return null;
      }
      return readProperty(reader);
    }

    @Override
    public void write(JsonWriter writer, IAnalyticsProperty instance) throws IOException {
      if (instance == null) {
        writer.nullValue();
      } else {
        writeProperty(writer, instance);
      }
    }

  }
}
