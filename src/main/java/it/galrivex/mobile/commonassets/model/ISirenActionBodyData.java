/*
 * Abstract value type for an action's request body, held as a list of SirenActionPairObject
 * entries under the key "data", with a Builder that only adds a static builder() factory.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class ISirenActionBodyData {
	@SerializedName("data")
	public abstract List<SirenActionPairObject> getData();

	public static class Builder extends SirenActionBodyData.Builder {
		public static ISirenActionBodyData.Builder builder() {
			return new ISirenActionBodyData.Builder();
		}
	}
}
