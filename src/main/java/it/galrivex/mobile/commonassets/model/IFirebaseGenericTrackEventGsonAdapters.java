/*
 * Gson TypeAdapterFactory that reads and writes IFirebaseGenericTrackEvent by hand. create hands
 * out a fresh inner adapter for the two matching raw types. That adapter fetches Gson's own
 * adapters for the parameter map and for IAnalyticsProperty in its constructor. Reading walks one
 * JSON object key by key and routes known keys to small per-field readers that fill a single
 * builder, which is built once the object closes. Writing emits name, parameters, dimensions and
 * metrics in that fixed order.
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
 * Hand-written Gson adapter factory for {@link IFirebaseGenericTrackEvent}.
 */
public final class IFirebaseGenericTrackEventGsonAdapters
	implements TypeAdapterFactory {

	private static class FirebaseGenericTrackEventTypeAdapter extends TypeAdapter<IFirebaseGenericTrackEvent> {
		/**
		 * Matches only the exact raw types IFirebaseGenericTrackEvent and
		 * FirebaseGenericTrackEvent; any other type, including IFirebaseGenericTrackEvent.Builder,
		 * is refused.
		 */
		static boolean handlesType(TypeToken<?> type) {
			if (IFirebaseGenericTrackEvent.class != type.getRawType()
				&& FirebaseGenericTrackEvent.class != type.getRawType()) {
				return false;
			}
			return true;
		}

		private final TypeAdapter parametersAdapter;
		public final HashMap unusedParameters = null;
        private final TypeAdapter<IAnalyticsProperty> dimensionAdapter;
        public final IAnalyticsProperty unusedDimension = null;
		private final TypeAdapter<IAnalyticsProperty> metricAdapter;
		public final IAnalyticsProperty unusedMetric = null;

		FirebaseGenericTrackEventTypeAdapter(Gson gson) {
			// TypeToken.getParameterized yields the HashMap<String, String> token, but the field
			// is a raw TypeAdapter, so readParameters has to cast what it reads.
			this.parametersAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));

			// Dimensions and metrics both resolve Gson's adapter for IAnalyticsProperty, so the
			// two lists share one element format.
			this.dimensionAdapter = gson.getAdapter(IAnalyticsProperty.class);
			this.metricAdapter = gson.getAdapter(IAnalyticsProperty.class);

		}

		private void readDimensions(JsonReader reader, IFirebaseGenericTrackEvent.Builder builder)
			throws IOException {
			// Accepts three shapes: an array adds every element in order; JSON null is consumed
			// and adds nothing; any other value is read as one dimension. For example,
			// "dimensions": {...} yields a one-element list.
			if (reader.peek() == JsonToken.BEGIN_ARRAY) {
				reader.beginArray();
				while (reader.hasNext()) {
					builder.addDimensions(dimensionAdapter.read(reader));
				}
				reader.endArray();
			} else if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
			} else {
				builder.addDimensions(dimensionAdapter.read(reader));
			}
		}

		private void readMetrics(JsonReader reader, IFirebaseGenericTrackEvent.Builder builder)
			throws IOException {
			// Same three shapes as readDimensions, feeding addMetrics instead.
			if (reader.peek() == JsonToken.BEGIN_ARRAY) {
				reader.beginArray();
				while (reader.hasNext()) {
					builder.addMetrics(metricAdapter.read(reader));
				}
				reader.endArray();
			} else if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
			} else {
				builder.addMetrics(metricAdapter.read(reader));
			}
		}

		private void readParameters(JsonReader reader, IFirebaseGenericTrackEvent.Builder builder)
			throws IOException {
			// A JSON null is consumed and leaves the builder's parameters untouched; any other
			// value is read as a whole map and passed to builder.parameters.
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
			} else {
				builder.parameters((HashMap) parametersAdapter.read(reader));
			}
		}

		private void readName(JsonReader reader, IFirebaseGenericTrackEvent.Builder builder)
			throws IOException {
			// JsonReader.nextString also accepts a JSON number and returns its text, but a JSON
			// null or an object here makes it throw.
			builder.name(reader.nextString());
		}

		private IFirebaseGenericTrackEvent readEvent(JsonReader reader)
			throws IOException {
			// One builder gathers every field of the object, so a key that appears twice passes
			// through the builder twice; build() is only called after endObject.
			IFirebaseGenericTrackEvent.Builder builder = new IFirebaseGenericTrackEvent.Builder();
			reader.beginObject();
			while (reader.hasNext()) {
				readField(reader, builder);
			}
			reader.endObject();
			return builder.build();
		}

		private void readField(JsonReader reader, IFirebaseGenericTrackEvent.Builder builder)
			throws IOException {
			final String _fieldName = reader.nextName();
			// The switch on the first character is only a quick pre-filter, and the exact equals
			// check decides. An empty key makes charAt(0) throw StringIndexOutOfBoundsException.
			switch (_fieldName.charAt(0)) {
				case 'n': {
					if ("name".equals(_fieldName)) {
						readName(reader, builder);
						return;
					}
					break;
				}
				case 'm': {
					if ("metrics".equals(_fieldName)) {
						readMetrics(reader, builder);
						return;
					}
					break;
				}
				case 'p': {
					if ("parameters".equals(_fieldName)) {
						readParameters(reader, builder);
						return;
					}
					break;
				}
				case 'd': {
					if ("dimensions".equals(_fieldName)) {
						readDimensions(reader, builder);
						return;
					}
					break;
				}
			}
			// Unknown keys, and keys that share a first letter but not the full name (for example
			// "notes"), fall through to here. skipValue consumes their value so the next nextName
			// call lines up.
			reader.skipValue();
		}

		private void writeEventBody(JsonWriter writer, IFirebaseGenericTrackEvent instance)
			throws IOException {
			writer.beginObject();

			writer.name("name");
			// A null name is handed to JsonWriter.value, which follows the writer's own null rules
			// rather than this method's branches.
			writer.value(instance.getName());

			HashMap<String, String> parameters = instance.getParameters();
			// A null map writes "parameters": null only when the writer serializes nulls;
			// otherwise the key is omitted.
			if (parameters != null) {
				writer.name("parameters");
				parametersAdapter.write(writer, parameters);
			} else if (writer.getSerializeNulls()) {
				writer.name("parameters");
				writer.nullValue();
			}

			List<IAnalyticsProperty> dimensions = instance.getDimensions();
			// getDimensions is used without a null check, so a null list throws
			// NullPointerException. An empty list is omitted, or written as [] (not null) when the
			// writer serializes nulls.
			if (!dimensions.isEmpty()) {
				writer.name("dimensions");
				writer.beginArray();
				for (IAnalyticsProperty v : dimensions) {
					dimensionAdapter.write(writer, v);
				}
				writer.endArray();
			} else if (writer.getSerializeNulls()) {
				writer.name("dimensions");
				writer.beginArray();
				writer.endArray();
			}

			List<IAnalyticsProperty> metrics = instance.getMetrics();
			// Same rules as dimensions: a non-empty list is written element by element, and an
			// empty one is omitted or written as [] depending on getSerializeNulls.
			if (!metrics.isEmpty()) {
				writer.name("metrics");
				writer.beginArray();
				for (IAnalyticsProperty v : metrics) {
					metricAdapter.write(writer, v);
				}
				writer.endArray();
			} else if (writer.getSerializeNulls()) {
				writer.name("metrics");
				writer.beginArray();
				writer.endArray();
			}
			writer.endObject();
		}

		public void writeEvent(JsonWriter writer, IFirebaseGenericTrackEvent value)
			throws IOException {
			// A null event is written as a bare JSON null instead of an object.
			if (value == null) {
				writer.nullValue();
				return;
			}
			writeEventBody(writer, value);
		}

		@Override
		public IFirebaseGenericTrackEvent read(JsonReader reader)
			throws IOException {
			// A JSON null yields a null event; anything else must be an object, because readEvent
			// starts with beginObject.
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
				return null;
			}
			return readEvent(reader);
		}

		@Override
		public void write(JsonWriter writer, IFirebaseGenericTrackEvent value)
			throws IOException {
			writeEvent(writer, value);
		}
	}

	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		// Returning null for every other type lets Gson go on to the next factory. Each matching
		// call builds a new adapter bound to the given Gson instance.
		if (FirebaseGenericTrackEventTypeAdapter.handlesType(type)) {
			@SuppressWarnings("unchecked")
			final TypeAdapter<T> _adapter = (TypeAdapter<T>)
				new FirebaseGenericTrackEventTypeAdapter(gson);
			return _adapter;
		}
		return null;
	}

	@Override
	public String toString() {
		return "GsonAdaptersIFirebaseGenericTrackEvent(IFirebaseGenericTrackEvent)";
	}
}
