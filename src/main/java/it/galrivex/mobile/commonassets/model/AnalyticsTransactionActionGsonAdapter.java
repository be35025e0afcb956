/*
 * Converts an analytics transaction action to and from a flat JSON object with four string fields.
 * Gson calls create for each requested type and gets the nested adapter back only for the action
 * interface or its concrete class. That adapter reads the object key by key into a builder, and it
 * writes the four getters in a fixed order. JSON null maps to a null action in both directions,
 * and unknown keys are skipped.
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

@SuppressWarnings("all")
public final class AnalyticsTransactionActionGsonAdapter implements TypeAdapterFactory {
  @Override
  public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
    // Returning null for every other type tells Gson to go on to its remaining factories.
    if (AnalyticsTransactionActionAdapter.matchesType(type)) {
      return (TypeAdapter<T>)new AnalyticsTransactionActionAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "AnalyticsTransactionActionGsonAdapter(IAnalyticsTransactionAction)";
  }

  private static class AnalyticsTransactionActionAdapter extends TypeAdapter<IAnalyticsTransactionAction> {
    /**
     * The Gson instance is accepted but not kept, because every field is a plain string and needs
     * no delegate adapter.
     */
    AnalyticsTransactionActionAdapter(final Gson gson) {
    }

    /**
     * Only the raw type is compared, so the interface and the concrete class share this adapter.
     */
    static boolean matchesType(final TypeToken<?> type) {
      if (IAnalyticsTransactionAction.class != type.getRawType() && AnalyticsTransactionAction.class != type.getRawType()) {
        return false;
      }
      return true;
    }

    private void readField(final JsonReader reader, final AnalyticsTransactionAction.Builder builder) throws IOException {
      final String field = reader.nextName();
      // The first character narrows the string comparisons. The cases have no break, so a name
      // starting with 'a' that isn't actionType falls into the 't' checks and then reaches
      // skipValue. charAt(0) needs a non-empty key.
      switch (field.charAt(0)) {
        case 'a': {
          if ("actionType".equals(field)) {
            readActionType(reader, builder);
            return;
          }
        }
        case 't': {
          if ("transactionId".equals(field)) {
            readTransactionId(reader, builder);
            return;
          }
          if ("transactionRevenue".equals(field)) {
            readTransactionRevenue(reader, builder);
            return;
          }
          if ("transactionShipping".equals(field)) {
            readTransactionShipping(reader, builder);
            return;
          }
        }
      }
      // An unrecognized key has its whole value consumed, so the reader ends up at the next name.
      reader.skipValue();
    }

    private IAnalyticsTransactionAction readAction(final JsonReader reader) throws IOException {
      final AnalyticsTransactionAction.Builder builder = AnalyticsTransactionAction.builder();
      reader.beginObject();
      while (reader.hasNext()) {
        readField(reader, builder);
      }
      reader.endObject();
      return builder.build();
    }

    private void readActionType(final JsonReader reader, final AnalyticsTransactionAction.Builder builder) throws IOException {
      final String actionType = reader.nextString();
      builder.actionType(actionType);
    }

    private void readTransactionId(final JsonReader reader, final AnalyticsTransactionAction.Builder builder) throws IOException {
      final String transactionId = reader.nextString();
      builder.transactionId(transactionId);
    }

    /**
     * nextString also accepts a JSON number and returns its text, so a revenue of 12.5 becomes
     * "12.5". A JSON null here throws instead of clearing the field.
     */
    private void readTransactionRevenue(final JsonReader reader,
        final AnalyticsTransactionAction.Builder builder) throws IOException {
      final String transactionRevenue = reader.nextString();
      builder.transactionRevenue(transactionRevenue);
    }

    private void readTransactionShipping(final JsonReader reader,
        final AnalyticsTransactionAction.Builder builder) throws IOException {
      final String transactionShipping = reader.nextString();
      builder.transactionShipping(transactionShipping);
    }

    /**
     * All four keys are written in this order. A null getter result goes through value(String),
     * which writes JSON null, or drops the name too when the writer doesn't serialize nulls.
     */
    private void writeFields(final JsonWriter writer, final IAnalyticsTransactionAction instance) throws IOException {
      writer.beginObject();
      writer.name("actionType");
      writer.value(instance.getActionType());
      writer.name("transactionId");
      writer.value(instance.getTransactionId());
      writer.name("transactionRevenue");
      writer.value(instance.getTransactionRevenue());
      writer.name("transactionShipping");
      writer.value(instance.getTransactionShipping());
      writer.endObject();
    }

    @Override
    public IAnalyticsTransactionAction read(final JsonReader reader) throws IOException {
      // A top-level JSON null is consumed and mapped to a null action instead of an empty builder.
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return null;
      }

      return readAction(reader);
    }

    public void writeAction(final JsonWriter writer, final IAnalyticsTransactionAction instance) throws IOException {
      if (instance == null) {
        writer.nullValue();
        return;
      }
      writeFields(writer, instance);
    }

    @Override
    public void write(final JsonWriter writer, final IAnalyticsTransactionAction instance) throws IOException {
      writeAction(writer, instance);
    }

  }
}
