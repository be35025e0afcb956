/*
 * Abstract value type for a generic named event with free-form parameters plus dimension and
 * metric lists. JSON reading and writing are done by IFirebaseGenericTrackEventGsonAdapters, and
 * the nested Builder only adds a static builder() factory.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public abstract class IFirebaseGenericTrackEvent {

	@SerializedName("name")
	public abstract String getName();

	@SerializedName("parameters")
	public abstract HashMap<String, String> getParameters();

	@SerializedName("dimensions")
	public abstract List<IAnalyticsProperty> getDimensions();

	@SerializedName("metrics")
	public abstract List<IAnalyticsProperty> getMetrics();

	public static class Builder extends FirebaseGenericTrackEvent.Builder {
		public static IFirebaseGenericTrackEvent.Builder builder() {
			return new IFirebaseGenericTrackEvent.Builder();
		}
	}
}
