/*
 * Converts analytics tracking trolley objects to and from one JSON object through Gson. create
 * hands Gson the nested adapter only when the requested raw type is IAnalyticsTrackingTrolley or
 * AnalyticsTrackingTrolley. Reading runs read, then readTrolley, then readField for each property,
 * which fills a builder that is built once the object closes. Writing runs write, then
 * writeTrolley, then writeFields. The element adapters for properties and string maps are fetched
 * from the Gson instance once, in the constructor, and reused for every read and write.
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

public final class AnalyticsTrackingTrolleyGsonAdapter implements TypeAdapterFactory {
	@Override
	public String toString() {
		return "GsonAdaptersIAnalyticsTrackingTrolley(IAnalyticsTrackingTrolley)";
	}

	@SuppressWarnings("unchecked")  // Cast is safe: <T> must match the Class<T> from the type token
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		// Returning null tells Gson this factory does not handle the type, so Gson asks the next
		// registered factory.
		if (AnalyticsTrackingTrolleyAdapter.supports(type)) {
			return (TypeAdapter<T>) new AnalyticsTrackingTrolleyAdapter(gson);
		} else {
			return null;
		}
	}

	/**
	 * The adapter is a raw TypeAdapter, so read and write deal in Object and cast to
	 * IAnalyticsTrackingTrolley, which is why create needs an unchecked cast.
	 */
	private static class AnalyticsTrackingTrolleyAdapter extends TypeAdapter {
		static boolean supports(TypeToken<?> type) {
			// The raw types are compared by identity, so only these two exact classes match; any
			// other subclass is left to other factories.
			return IAnalyticsTrackingTrolley.class == type.getRawType()
					|| AnalyticsTrackingTrolley.class == type.getRawType();
		}

		// Always null; typed like the attributes they stand for
		public final IAnalyticsProperty dimensionsTypeSample = null;

		public final IAnalyticsProperty metricsTypeSample = null;

		public final HashMap parametersTypeSample = null;

		private final TypeAdapter dimensionAdapter;

		private final TypeAdapter metricAdapter;

		private final TypeAdapter parametersAdapter;

		private final TypeAdapter productsAdapter;

		AnalyticsTrackingTrolleyAdapter(Gson gson) {
			this.dimensionAdapter = gson.getAdapter(IAnalyticsProperty.class);
			// Dimensions and metrics use the same IAnalyticsProperty lookup but keep separate
			// fields, one for each attribute.
			this.metricAdapter = gson.getAdapter(IAnalyticsProperty.class);
			// Parameters and products both use a HashMap<String, String> adapter; parameters is
			// one such map, while products is read and written one map per array element.
			this.parametersAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
			this.productsAdapter = gson.getAdapter(TypeToken.getParameterized(HashMap.class, String.class, String.class));
		}

		/**
		 * The value must be a JSON object, or beginObject throws. Fields may come in any order,
		 * and build runs only after endObject has consumed the closing brace.
		 */
		private IAnalyticsTrackingTrolley readTrolley(JsonReader in) throws IOException {
			IAnalyticsTrackingTrolley.Builder builder = new IAnalyticsTrackingTrolley.Builder();
			in.beginObject();
			while (in.hasNext()) {
				readField(in, builder);
			}
			in.endObject();
			return builder.build();
		}

		private void readField(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			String name = in.nextName();
			// Dispatch on the first character, then match the full name
			switch (name.charAt(0)) {
				case 'a':
					if ("actionList".equals(name)) {
						this.readActionList(in, builder);
						return;
					}
					if ("action".equals(name)) {
						this.readAction(in, builder);
						return;
					}
					break;

				case 'i':
					if ("id".equals(name)) {
						this.readId(in, builder);
						return;
					}
					break;

				case 'p':
					if ("parameters".equals(name)) {
						this.readParameters(in, builder);
						return;
					}
					if ("products".equals(name)) {
						this.readProducts(in, builder);
						return;
					}
					break;

				case 's':
					if ("screenName".equals(name)) {
						this.readScreenName(in, builder);
						return;
					}
					break;

				case 'c':
					if ("category".equals(name)) {
						this.readCategory(in, builder);
						return;
					}
					break;

				case 'd':
					if ("dimensions".equals(name)) {
						this.readDimensions(in, builder);
						return;
					}
					break;

				case 'l':
					if ("label".equals(name)) {
						this.readLabel(in, builder);
						return;
					}
					break;

				case 'm':
					if ("metrics".equals(name)) {
						this.readMetrics(in, builder);
						return;
					}
					break;

				default:
					break;
			}
			// Reached for any unknown name, including one whose first letter matches a case but
			// whose full name does not. For example, "price" enters case 'p', matches neither name
			// and breaks here. skipValue consumes the whole value, nested objects and arrays
			// included, so the reader stays on the next name.
			in.skipValue();
		}

		private void readDimensions(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			// Accepts either an array or one bare property. For example, "dimensions": [a, b]
			// calls addDimensions twice, a bare a calls it once, and null adds nothing.
			if (in.peek() == JsonToken.BEGIN_ARRAY) {
				in.beginArray();
				while (in.hasNext()) {
					builder.addDimensions((IAnalyticsProperty) this.dimensionAdapter.read(in));
				}
				in.endArray();
			} else if (in.peek() == JsonToken.NULL) {
				in.nextNull();
			} else {
				builder.addDimensions((IAnalyticsProperty) this.dimensionAdapter.read(in));
			}
		}

		private void readMetrics(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			if (in.peek() == JsonToken.BEGIN_ARRAY) {
				in.beginArray();
				while (in.hasNext()) {
					builder.addMetrics((IAnalyticsProperty) this.metricAdapter.read(in));
				}
				in.endArray();
			} else if (in.peek() == JsonToken.NULL) {
				in.nextNull();
			} else {
				builder.addMetrics((IAnalyticsProperty) this.metricAdapter.read(in));
			}
		}

		/**
		 * Parameters is set as one whole map; a JSON null is consumed and leaves the builder
		 * untouched.
		 */
		private void readParameters(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
			} else {
				builder.parameters((HashMap<String, String>) this.parametersAdapter.read(in));
			}
		}

		/**
		 * Same shape rules as dimensions: an array adds one map per element, a single object adds
		 * one map, and null adds none.
		 */
		private void readProducts(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			if (in.peek() == JsonToken.BEGIN_ARRAY) {
				in.beginArray();
				while (in.hasNext()) {
					builder.addProducts((HashMap<String, String>) this.productsAdapter.read(in));
				}
				in.endArray();
			} else if (in.peek() == JsonToken.NULL) {
				in.nextNull();
			} else {
				builder.addProducts((HashMap<String, String>) this.productsAdapter.read(in));
			}
		}

		private void readId(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
			} else {
				// JsonReader.nextString also accepts a number token and returns its text, so "id":
				// 42 is stored as "42".
				builder.id(in.nextString());
			}
		}

		private void readActionList(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			// Unlike the optional strings, there is no null branch here. The value must be a
			// string or a number, or nextString throws. writeFields always emits this name.
			builder.actionList(in.nextString());
		}

		private void readCategory(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
			} else {
				builder.category(in.nextString());
			}
		}

		private void readAction(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
			} else {
				builder.action(in.nextString());
			}
		}

		private void readLabel(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
			} else {
				builder.label(in.nextString());
			}
		}

		private void readScreenName(JsonReader in, IAnalyticsTrackingTrolley.Builder builder) throws IOException {
			// Read the same way as actionList: no null branch, so a JSON null makes nextString
			// throw.
			builder.screenName(in.nextString());
		}

		@Override
		public IAnalyticsTrackingTrolley read(JsonReader in) throws IOException {
			// A top-level JSON null is consumed and maps to a null trolley rather than to an empty
			// one.
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			return readTrolley(in);
		}

		@Override
		public void write(JsonWriter out, Object trolley) throws IOException {
			writeTrolley(out, (IAnalyticsTrackingTrolley) trolley);
		}

		public void writeTrolley(JsonWriter out, IAnalyticsTrackingTrolley trolley) throws IOException {
			// A null trolley is written as a JSON null, which read turns back into null.
			if (trolley == null) {
				out.nullValue();
				return;
			}
			writeFields(out, trolley);
		}

		private void writeFields(JsonWriter out, IAnalyticsTrackingTrolley trolley) throws IOException {
			// Names are written in a fixed order: dimensions, metrics, parameters, products, id,
			// actionList, category, action, label, screenName. The reader does not depend on this
			// order.
			out.beginObject();
			List<IAnalyticsProperty> dimensionsValue = trolley.getDimensions();
			// An empty list is left out unless the writer serializes nulls; then an empty array is
			// written instead. Either form reads back as no elements.
			if (!dimensionsValue.isEmpty()) {
				out.name("dimensions");
				out.beginArray();
				for (IAnalyticsProperty element : dimensionsValue) {
					this.dimensionAdapter.write(out, element);
				}
				out.endArray();
			} else if (out.getSerializeNulls()) {
				out.name("dimensions");
				out.beginArray();
				out.endArray();
			}
			List<IAnalyticsProperty> metricsValue = trolley.getMetrics();
			if (!metricsValue.isEmpty()) {
				out.name("metrics");
				out.beginArray();
				for (IAnalyticsProperty element : metricsValue) {
					this.metricAdapter.write(out, element);
				}
				out.endArray();
			} else if (out.getSerializeNulls()) {
				out.name("metrics");
				out.beginArray();
				out.endArray();
			}
			HashMap<String, String> parametersValue = trolley.getParameters();
			// A null map or string below is left out, or written as an explicit null when the
			// writer serializes nulls. Either way, reading it back leaves that builder field
			// unset.
			if (parametersValue != null) {
				out.name("parameters");
				this.parametersAdapter.write(out, parametersValue);
			} else if (out.getSerializeNulls()) {
				out.name("parameters");
				out.nullValue();
			}
			List<HashMap<String, String>> productsValue = trolley.getProducts();
			if (!productsValue.isEmpty()) {
				out.name("products");
				out.beginArray();
				for (HashMap<String, String> element : productsValue) {
					this.productsAdapter.write(out, element);
				}
				out.endArray();
			} else if (out.getSerializeNulls()) {
				out.name("products");
				out.beginArray();
				out.endArray();
			}
			String idValue = trolley.getId();
			if (idValue != null) {
				out.name("id");
				out.value(idValue);
			} else if (out.getSerializeNulls()) {
				out.name("id");
				out.nullValue();
			}
			// actionList and screenName are written with no null check, unlike the other string
			// fields.
			out.name("actionList");
			out.value(trolley.getActionList());
			String categoryValue = trolley.getCategory();
			if (categoryValue != null) {
				out.name("category");
				out.value(categoryValue);
			} else if (out.getSerializeNulls()) {
				out.name("category");
				out.nullValue();
			}
			String actionValue = trolley.getAction();
			if (actionValue != null) {
				out.name("action");
				out.value(actionValue);
			} else if (out.getSerializeNulls()) {
				out.name("action");
				out.nullValue();
			}
			String labelValue = trolley.getLabel();
			if (labelValue != null) {
				out.name("label");
				out.value(labelValue);
			} else if (out.getSerializeNulls()) {
				out.name("label");
				out.nullValue();
			}
			out.name("screenName");
			out.value(trolley.getScreenName());
			out.endObject();
		}
	}
}
