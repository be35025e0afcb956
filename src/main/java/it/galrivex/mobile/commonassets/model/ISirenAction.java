/*
 * Abstract value type for a Siren action: its name, id, class list, HTTP method, href, title,
 * media type, input fields, body data, step number and raw headers, mostly mapped from JSON by
 * key. Around these it builds views through Immutables annotations: a node name that falls back to
 * the superclass, headers flattened to strings, and children merged from properties and fields and
 * indexed by qualified name. It is also Parcelable, and writeToParcel and CREATOR must read and
 * write the same items in the same order.
 */
package it.galrivex.mobile.commonassets.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.google.gson.annotations.SerializedName;

import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

public abstract class ISirenAction extends AbstractSirenObjectWithProperties
	implements INavigableEntity, ISirenObjectWithHeaders, Parcelable {
	public abstract String getId();

	@SerializedName("class")
	public abstract List<String> getClassType();

	@Gson.Ignore
	@Override
	@Value.Lazy
	public String getNodeName() {
		String actionName = getName();
		// @Value.Lazy computes this once on first access. When StringUtils.isNullOrEmpty rejects
		// the action name, the superclass node name is used instead.
		return StringUtils.isNullOrEmpty(actionName) ? super.getNodeName() : actionName;
	}

	public abstract String getName();

	public abstract SirenActionEnum getMethod();

	@Override
	public abstract String getHref();

	@Override
	public abstract String getTitle();

	@Override
	public abstract String getType();

	public abstract List<ISirenActionField> getFields();

	public abstract ISirenActionBodyData getBodyData();

	@SerializedName("currentActionStep")
	public abstract Integer getCurrentActionStep();

	@SerializedName("headers")
	abstract Map<String, Object> getHeadersAsRawMap();

	@Override
	@Gson.Ignore
	@Value.Auxiliary
	public Map<String, String> getHeaders() {
		Map<String, Object> rawMap = getHeadersAsRawMap();
		Map<String, String> returnValue;

		// An empty raw map returns the shared Collections.emptyMap(); otherwise a new ArrayMap is
		// filled.
		if (rawMap.isEmpty()) {
			returnValue = Collections.emptyMap();
		} else {
			returnValue = new ArrayMap<String, String>();

			for (Map.Entry<String, Object> entry : rawMap.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();

				// Entries whose value is null are dropped, and every other value becomes its
				// toString(). For example, {"A": true, "B": null} becomes {"A": "true"}.
				if (value != null) {
					returnValue.put(key, value.toString());
				}
			}
		}

		return returnValue;
	}

	@Gson.Ignore
	@Override
	public Collection<? extends ISirenObject> getChildren() {
		// A raw List lets properties and fields share one list. Properties come first, then
		// fields, and a new list is built on every call.
		List allChildren = new ArrayList<>();
		allChildren.addAll(getProperties());
		allChildren.addAll(getFields());

		return allChildren;
	}

	@Override
	@Gson.Ignore
	@Value.Auxiliary
	@Value.Derived
	SimpleArrayMap getChildrenByName() {
		Collection<? extends ISirenObject> children = getChildren();
		// Each child is stored under its relative qualified name. SimpleArrayMap.put replaces an
		// existing key, so a field that shares a name with a property overwrites it.
		// @Value.Derived computes the map when the object is built.
		SimpleArrayMap result = new SimpleArrayMap(children.size());
		for (ISirenObject sirenObject : children) {
			result.put(sirenObject.getRelativeQualifiedName(sirenObject), sirenObject);
		}

		return result;
	}

	public enum SirenActionEnum {
		GET,
		PUT,
		POST,
		DELETE,
		PATCH,
		OPTIONS,
		/**
		 * Fallback for method names that are not recognised.
		 */
		NOOP
		;

		public static boolean isValidValue(String name) {
			boolean returnValue = true;
			// A null name counts as valid. Any other string must match a constant exactly and
			// case-sensitively, so "get" is invalid.
			if (null != name) { //null is valid
				try {
					SirenActionEnum.valueOf(name);
				} catch (IllegalArgumentException exception) {
					returnValue = false;
				}
			}

			return returnValue;
		}

		public static SirenActionEnum safeValueOf(String method) {
			SirenActionEnum returnValue = null;
			// A null method maps to GET, and an unknown name maps to NOOP; for example "post"
			// becomes NOOP because valueOf is case-sensitive.
			if (method != null) {
				try {
					returnValue = SirenActionEnum.valueOf(method);
				} catch (IllegalArgumentException e) {
					returnValue = SirenActionEnum.NOOP;
				}

			} else {
				returnValue = SirenActionEnum.GET;
			}
			return returnValue;
		}
	}

	public static class Builder extends SirenAction.Builder {
		public static Builder builder() {
			return new Builder();
		}
	}

	/**
	 * Reads back, in the exact order writeToParcel uses: name, class-list flag and list, method,
	 * href, title, type, fields flag and list, then properties flag and list. Id, body data,
	 * current step and headers are not part of the parcel.
	 */
	public static final Parcelable.Creator<ISirenAction> CREATOR = new Parcelable.Creator<ISirenAction>() {
		@SuppressWarnings("unchecked")
		@Override
		public ISirenAction createFromParcel(Parcel in) {
			Builder builder = Builder.builder();
			builder.name(in.readString());
			// A flag byte of 0x01 means the list follows; any other byte means it was null, and
			// the builder is left without it.
			if (in.readByte() == 0x01) {
				List classType = new ArrayList<String>();
				in.readList(classType, String.class.getClassLoader());
				builder.classType(classType);
			}
			builder.method((SirenActionEnum) in.readValue(SirenActionEnum.class.getClassLoader()));
			builder.href(in.readString());
			builder.title(in.readString());
			builder.type(in.readString());
			if (in.readByte() == 0x01) {
				List fields = new ArrayList<ISirenActionField>();
				in.readList(
					fields,
					ISirenActionField.class.getClassLoader()
				);
				builder.fields(fields);
			}
			if (in.readByte() == 0x01) {
				List properties = new ArrayList<ISirenProperty>();
				in.readList(
					properties,
					ISirenProperty.class.getClassLoader()
				);
				for (ISirenProperty property : (List<ISirenProperty>) properties) {
					// Properties are rebuilt entry by entry through putPropertiesAsRawMap, using
					// each parcelled property's key and value.
					builder.putPropertiesAsRawMap(property.getKey(), property.getValue());
				}
			}

			return builder.build();
		}

		@Override
		public ISirenAction[] newArray(int size) {
			return new ISirenAction[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		//Note that in the #createFromParcel we assumed that the order in which we write the objects
		//is the same, if different we will have problems
		dest.writeString(getName());

		// A null list writes a 0x00 flag and no list; otherwise 0x01 and then the list, which is
		// exactly what CREATOR checks before calling readList.
		if (getClassType() == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(getClassType());
		}

		// writeValue is paired with readValue in CREATOR, which casts the result back to
		// SirenActionEnum.
		dest.writeValue(getMethod());
		dest.writeString(getHref());
		dest.writeString(getTitle());
		dest.writeString(getType());

		if (getFields() == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(getFields());
		}

		// The properties come from the superclass getProperties(); CREATOR turns them back into
		// raw key/value entries.
		if (getProperties() == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(getProperties());
		}
	}
}
