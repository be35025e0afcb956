/*
 * Gson factory and adapter that turn checkout analytics events to and from JSON objects. create
 * hands out the nested adapter only for IAnalyticsTrackingCheckout or AnalyticsTrackingCheckout
 * and returns null otherwise, so Gson moves on to other factories. Reading walks the object's
 * fields into a Builder and builds once the object closes. Dimensions, metrics and product
 * elements go to adapters taken from the same Gson. Writing emits list fields as arrays and
 * optional strings only when set or when the writer serializes nulls.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingCheckout.Builder;

import java.io.IOException;
import java.util.List;

public final class AnalyticsTrackingCheckoutGsonAdapter implements TypeAdapterFactory
{
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
	{
		// The check is on the raw type, so generic parameters of the token play no part in the
		// match.
		if(CheckoutTrackingGsonAdapter.supports(type))
			return (TypeAdapter<T>)new CheckoutTrackingGsonAdapter(gson);
		return null;
	}
	
	@Override
	public String toString()
	{
		// Gives the factory a readable name, which is what shows when Gson lists or prints its
		// registered factories.
		return "AnalyticsTrackingCheckoutGsonAdapter(IAnalyticsTrackingCheckout)";
	}
	
	/**
	 * Adapter created once per create call; it keeps no per-read state, since each read gets a
	 * fresh Builder.
	 */
	private static final class CheckoutTrackingGsonAdapter extends TypeAdapter<IAnalyticsTrackingCheckout>
	{

		/* fields */
		private final TypeAdapter dimensionsAdapter;
		private final TypeAdapter metricsAdapter;
		private final TypeAdapter productsAdapter;
		public final IAnalyticsProperty nullDimension = null;
		public final IAnalyticsProperty nullMetric = null;
		public final IAnalyticsTrackingProductItem nullProduct = null;
		
		/* constructor */
		CheckoutTrackingGsonAdapter(Gson gson)
		{
			// Element adapters are resolved here, once, so they reflect the Gson instance that
			// invoked the factory rather than any later configuration.
			this.dimensionsAdapter = gson.getAdapter(IAnalyticsProperty.class);
			this.metricsAdapter = gson.getAdapter(IAnalyticsProperty.class);
			this.productsAdapter = gson.getAdapter(IAnalyticsTrackingProductItem.class);
		}
		
		/* methods */
		static boolean supports(TypeToken<?> type)
		{
			// An exact match on the raw class: subclasses of AnalyticsTrackingCheckout or other
			// implementations of the interface are not claimed.
			if(IAnalyticsTrackingCheckout.class != type.getRawType() && AnalyticsTrackingCheckout.class != type.getRawType())
				return false;
			return true;
		}
		
		private void readField(JsonReader reader, Builder builder) throws IOException
		{
			String name = reader.nextName();
			// The first character picks a candidate branch before the full equals check; the name
			// must be non-empty for charAt(0).
			switch(name.charAt(0))
			{
				case 'a':
					if("action".equals(name))
					{
						readAction(reader, builder);
						return;
					}
					break;
				case 'c':
					if("category".equals(name))
					{
						readCategory(reader, builder);
						return;
					}
					break;
				case 'd':
					if("dimensions".equals(name))
					{
						readDimensions(reader, builder);
						return;
					}
					break;
				case 'l':
					if("label".equals(name))
					{
						readLabel(reader, builder);
						return;
					}
					break;
				case 'm':
					if("metrics".equals(name))
					{
						readMetrics(reader, builder);
						return;
					}
					break;
				case 'o':
					if("option".equals(name))
					{
						readOption(reader, builder);
						return;
					}
					break;
				case 'p':
					if("products".equals(name))
					{
						readProducts(reader, builder);
						return;
					}
					break;
				case 's':
					if("step".equals(name))
					{
						readStep(reader, builder);
						return;
					}
					// Both step and screenName start with 's', so this branch tests the two names
					// in turn before falling through to skip.
					if("screenName".equals(name))
					{
						readScreenName(reader, builder);
						return;
					}
					break;
			}
			
			// Unknown names land here, and their whole value, nested objects included, is consumed
			// so the reader stays positioned on the next name.
			reader.skipValue();
		}
		
		private IAnalyticsTrackingCheckout readCheckout(JsonReader reader) throws IOException
		{
			Builder builder = new Builder();
			// Fields may arrive in any order and repeat; scalar fields keep whichever value the
			// Builder keeps, list fields keep adding.
			reader.beginObject();
			while(reader.hasNext())
				readField(reader, builder);
			
			reader.endObject();
			return builder.build();
		}
		
		private void readAction(JsonReader reader, Builder builder) throws IOException
		{
			// A JSON null leaves the builder's field as it was instead of setting it.
			if(reader.peek() == JsonToken.NULL)
			{
				reader.nextNull();
				return;
			}
			
			builder.action(reader.nextString());
		}
		
		private void readCategory(JsonReader reader, Builder builder) throws IOException
		{
			if(reader.peek() == JsonToken.NULL)
			{
				reader.nextNull();
				return;
			}
			
			builder.category(reader.nextString());
		}
		
		private void readDimensions(JsonReader reader, Builder builder) throws IOException
		{
			// Accepts either an array or a single element: "dimensions": {...} adds one item, just
			// like "dimensions": [{...}].
			if(reader.peek() == JsonToken.BEGIN_ARRAY)
			{
				reader.beginArray();
				while(reader.hasNext())
				{
					IAnalyticsProperty item = (IAnalyticsProperty)this.dimensionsAdapter.read(reader);
					builder.addDimensions(item);
				}
				reader.endArray();
				return;
			}
			// A null token is consumed and adds nothing, so the list is unchanged.
			if(reader.peek() == JsonToken.NULL)
			{
				reader.nextNull();
				return;
			}
			
			IAnalyticsProperty item = (IAnalyticsProperty)this.dimensionsAdapter.read(reader);
			builder.addDimensions(item);
		}
		
		private void readLabel(JsonReader reader, Builder builder) throws IOException
		{
			if(reader.peek() == JsonToken.NULL)
			{
				reader.nextNull();
				return;
			}
			
			builder.label(reader.nextString());
		}
		
		private void readMetrics(JsonReader reader, Builder builder) throws IOException
		{
			// Same array-or-single handling as dimensions, but through the metrics adapter and
			// addMetrics.
			if(reader.peek() == JsonToken.BEGIN_ARRAY)
			{
				reader.beginArray();
				while(reader.hasNext())
				{
					IAnalyticsProperty item = (IAnalyticsProperty)this.metricsAdapter.read(reader);
					builder.addMetrics(item);
				}
				reader.endArray();
				return;
			}
			if(reader.peek() == JsonToken.NULL)
			{
				reader.nextNull();
				return;
			}
			
			IAnalyticsProperty item = (IAnalyticsProperty)this.metricsAdapter.read(reader);
			builder.addMetrics(item);
		}
		
		private void readOption(JsonReader reader, Builder builder) throws IOException
		{
			if(reader.peek() == JsonToken.NULL)
			{
				reader.nextNull();
				return;
			}
			
			builder.option(reader.nextString());
		}
		
		private void readProducts(JsonReader reader, Builder builder) throws IOException
		{
			// Product items follow the same array, null or single-element rule, read through the
			// product item adapter.
			if(reader.peek() == JsonToken.BEGIN_ARRAY)
			{
				reader.beginArray();
				while(reader.hasNext())
				{
					IAnalyticsTrackingProductItem item = (IAnalyticsTrackingProductItem)this.productsAdapter.read(reader);
					builder.addProducts(item);
				}
				reader.endArray();
				return;
			}
			if(reader.peek() == JsonToken.NULL)
			{
				reader.nextNull();
				return;
			}
			
			IAnalyticsTrackingProductItem item = (IAnalyticsTrackingProductItem)this.productsAdapter.read(reader);
			builder.addProducts(item);
		}
		
		private void readScreenName(JsonReader reader, Builder builder) throws IOException
		{
			// Unlike the other string fields there is no null check, so a JSON null here reaches
			// nextString, which throws IllegalStateException.
			builder.screenName(reader.nextString());
		}
		
		private void readStep(JsonReader reader, Builder builder) throws IOException
		{
			builder.step(reader.nextString());
		}
		
		private void writeCheckoutFields(JsonWriter writer, IAnalyticsTrackingCheckout value) throws IOException
		{
			writer.beginObject();
			List<IAnalyticsProperty> dimensions = value.getDimensions();
			// The getter result is used without a null check, so a non-null list is needed; an
			// empty list is omitted, or written as [] when the writer serializes nulls.
			if(!dimensions.isEmpty())
			{
				writer.name("dimensions");
				writer.beginArray();
				for(IAnalyticsProperty item: dimensions)
					this.dimensionsAdapter.write(writer, item);
				writer.endArray();
			}
			else if(writer.getSerializeNulls())
			{
				writer.name("dimensions");
				writer.beginArray();
				writer.endArray();
			}
			List<IAnalyticsProperty> metrics = value.getMetrics();
			if(!metrics.isEmpty())
			{
				writer.name("metrics");
				writer.beginArray();
				for(IAnalyticsProperty item: metrics)
					this.metricsAdapter.write(writer, item);
				writer.endArray();
			}
			else if(writer.getSerializeNulls())
			{
				writer.name("metrics");
				writer.beginArray();
				writer.endArray();
			}
			// step and screenName are written without a null check; a null value goes through
			// JsonWriter's own null handling, which follows the same serializeNulls setting.
			writer.name("step");
			writer.value(value.getStep());
			writer.name("screenName");
			writer.value(value.getScreenName());
			List<IAnalyticsTrackingProductItem> products = value.getProducts();
			if(!products.isEmpty())
			{
				writer.name("products");
				writer.beginArray();
				for(IAnalyticsTrackingProductItem item: products)
					this.productsAdapter.write(writer, item);
				writer.endArray();
			}
			else if(writer.getSerializeNulls())
			{
				writer.name("products");
				writer.beginArray();
				writer.endArray();
			}
			
			// Optional strings are emitted only when set; with serializeNulls on, a missing value
			// appears as an explicit null so the key is still present.
			String _category = value.getCategory();
			if(_category != null)
			{
				writer.name("category");
				writer.value(_category);
			}
			else if(writer.getSerializeNulls())
			{
				writer.name("category");
				writer.nullValue();
			}
			
			String _action = value.getAction();
			if(_action != null)
			{
				writer.name("action");
				writer.value(_action);
			}
			else if(writer.getSerializeNulls())
			{
				writer.name("action");
				writer.nullValue();
			}
			
			String _label = value.getLabel();
			if(_label != null)
			{
				writer.name("label");
				writer.value(_label);
			}
			else if(writer.getSerializeNulls())
			{
				writer.name("label");
				writer.nullValue();
			}
			String _option = value.getOption();
			if(_option != null)
			{
				writer.name("option");
				writer.value(_option);
			}
			else if(writer.getSerializeNulls())
			{
				writer.name("option");
				writer.nullValue();
			}
			// Field order in the output differs from the switch order in readField, which is
			// harmless because reading does not depend on order.
			writer.endObject();
		}
		
		/* TypeAdapter */
		@Override
		public IAnalyticsTrackingCheckout read(JsonReader reader) throws IOException
		{
			// A top-level JSON null becomes a null result instead of an empty checkout.
			if(reader.peek() == JsonToken.NULL)
			{
				reader.nextNull();
				return null;
			}
			return readCheckout(reader);
		}
		
		@Override
		public void write(JsonWriter writer, IAnalyticsTrackingCheckout value) throws IOException
		{
			// A null checkout is written as a JSON null, matching what read turns back into null.
			if(value == null)
			{
				writer.nullValue();
				return;
			}
			writeCheckoutFields(writer, value);
		}
		
	}
	
}
