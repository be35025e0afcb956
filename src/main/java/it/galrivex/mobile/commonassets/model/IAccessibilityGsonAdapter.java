/*
 * Converts IAccessibility values to and from JSON for Gson. The factory returns an
 * AccessibilityTypeAdapter only for the IAccessibility and Accessibility raw types. Reading fills
 * an IAccessibility.Builder one key at a time, and writing emits enabled, trait and label in that
 * order. The enabled flag goes through the Boolean adapter that Gson supplies when this adapter is
 * built, while trait and label are handled as plain strings.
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

public final class IAccessibilityGsonAdapter implements TypeAdapterFactory {

  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Any other type gets null, which lets Gson try its remaining factories.
    if (AccessibilityTypeAdapter.isSupported(type)) {
      return (TypeAdapter<T>) new AccessibilityTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersIAccessibility(IAccessibility)";
  }

  private static class AccessibilityTypeAdapter extends TypeAdapter<IAccessibility> {
    private final TypeAdapter booleanAdapter;

    AccessibilityTypeAdapter(Gson gson) {
      this.booleanAdapter = gson.getAdapter(Boolean.class);
    }

    public final Boolean defaultEnabled = null;

    static boolean isSupported(TypeToken<?> type) {
      return IAccessibility.class == type.getRawType()
              || Accessibility.class == type.getRawType();
    }

    private IAccessibility readAccessibility(JsonReader in) throws IOException {
      IAccessibility.Builder builderResult = new IAccessibility.Builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builderResult);
      }
      in.endObject();
      return builderResult.build();
    }

    /**
     * Keys are matched by first letter, then by full name. Anything unrecognised, such as "text"
     * under 't', is skipped with skipValue so the next nextName call stays in step.
     */
    private void readField(JsonReader in, IAccessibility.Builder builder) throws IOException {
      String _oldName = in.nextName();
      switch (_oldName.charAt(0)) {
        case 'e':
          if ("enabled".equals(_oldName)) {
            readEnabled(in, builder);
            return;
          }

          break;

        case 't':
          if ("trait".equals(_oldName)) {
            readTrait(in, builder);
            return;
          }

          break;

        case 'l':
          if ("label".equals(_oldName)) {
            readLabel(in, builder);
            return;
          }

          break;

        default:
          break;

      }
      in.skipValue();
    }

    /**
     * A JSON null leaves enabled unset on the builder instead of passing null or false to it.
     */
    private void readEnabled(JsonReader in, IAccessibility.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.enabled((Boolean) this.booleanAdapter.read(in));
      }
    }

    private void readTrait(JsonReader in, IAccessibility.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.trait(in.nextString());
      }
    }

    private void readLabel(JsonReader in, IAccessibility.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.label(in.nextString());
      }
    }

    /**
     * A null field is omitted unless the writer has serializeNulls on, in which case its key is
     * written with JSON null. For example, label = null with default settings writes
     * {"enabled":true,"trait":"button"} with no label key.
     */
    private void writeBody(JsonWriter out, IAccessibility object) throws IOException {
      out.beginObject();
      Boolean enabled = object.isEnabled();
      if (enabled != null) {
        out.name("enabled");
        this.booleanAdapter.write(out, enabled);
      } else if (out.getSerializeNulls()) {
        out.name("enabled");
        out.nullValue();
      }
      String trait = object.getTrait();
      if (trait != null) {
        out.name("trait");
        out.value(trait);
      } else if (out.getSerializeNulls()) {
        out.name("trait");
        out.nullValue();
      }
      String label = object.getLabel();
      if (label != null) {
        out.name("label");
        out.value(label);
      } else if (out.getSerializeNulls()) {
        out.name("label");
        out.nullValue();
      }
      out.endObject();
    }

    @Override
    public IAccessibility read(JsonReader in) throws IOException {
      // A top-level null maps to a null result, so readAccessibility always starts at an object.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readAccessibility(in);
    }

    @SuppressWarnings("unused")
    public void writeAccessibility(JsonWriter out, IAccessibility object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      writeBody(out, object);
    }

    @Override
    public void write(JsonWriter out, IAccessibility object) throws IOException {
      writeAccessibility(out, object);
    }
  }
}
