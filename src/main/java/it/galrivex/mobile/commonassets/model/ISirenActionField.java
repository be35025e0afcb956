/*
 * Models one input field of a Siren action form as an Immutables value type. It is read from JSON
 * through generated Gson adapters and passed between Android components as a Parcelable. The
 * nested Type enum maps the JSON type string to a constant without regard to case. Derived
 * accessors turn the raw JSON value into text, fall back from the request field name to the name,
 * and flag required fields from the class list. writeToParcel and CREATOR must keep the same field
 * order and presence flags, because the parcel carries no field names.
 */
package it.galrivex.mobile.commonassets.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.google.gson.annotations.SerializedName;

import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

/**
 * An extension of the Fields array concept to support forms used to submit data.
 */

@Value.Immutable
@Gson.TypeAdapters
public abstract class ISirenActionField extends AbstractSirenObjectWithProperties implements Parcelable {

    public enum Type {
        hidden("hidden"),
        text("text"),
        search("search"),
        tel("tel"),
        url("url"),
        email("email"),
        password("password"),
        datetime("datetime"),
        date("date"),
        month("month"),
        week("week"),
        time("time"),
        number("number"),
        range("range"),
        color("color"),
        combo("combo"),
        checkbox("checkbox"),
        radio("radio"),
        bolean("boolean"),
        file("file"),
        action_sheet_type(ISirenObject.SIREN_ACTION_SHEET_TYPE),
        button("button"),
        image("image"),
        noop("noop");

        /**
         * Matches against each constant's string value, not its Java name, so "boolean" and
         * "action-sheet" are valid while "bolean" is not. Null counts as valid because safeValueOf
         * maps it to text.
         */
        public static boolean isValidValue(String unvalidatedValue) {
            if (unvalidatedValue != null) {
                for (Type t : Type.values()) {
                    if (t.toString().equalsIgnoreCase(unvalidatedValue))
                        return true;
                }
                return false;
            } else {
                return true;
            }
        }

        /**
         * If you want to reject invalid values, please use isValidValue first.
         * Matches ignoring case; returns noop for unknown values and text for null.
         */
        public static Type safeValueOf(String unvalidatedValue) {
            // Example: "EMAIL" returns email, "foo" returns noop and null returns text.
            if (unvalidatedValue != null) {
                for (Type t : Type.values()) {
                    if (t.toString().equalsIgnoreCase(unvalidatedValue))
                        return t;
                }
                return noop;
            } else {
                return text;
            }
        }

        /**
         * Wire string used for matching and by toString; it differs from the constant name for
         * bolean and action_sheet_type.
         */
        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Marker entries looked for in the class list; isRequired checks for FIELD_REQUIRED_CLASS.
     */
    public static final String FIELD_REQUIRED_CLASS = "required";
    public static final String FIELD_ERROR_CLASS = "error";
    public static final String FIELD_ERROR_MESSAGE = "errorMessage";
    public static final String FIELD_DISABLED_CLASS = "disabled";

    @SerializedName("accessibility")
    public abstract IAccessibility getAccessibility();

    @SerializedName("class")
    public abstract List<String> getClassType();

    public abstract String getName();

    /**
     * Used when the builder sets no request field name: a field named "qty" with none set is
     * submitted as "qty".
     */
    @Value.Default
    public String getRequestFieldName() {
        return getName();
    }

    /**
     * Text form of the raw JSON value: a JSON number 5 gives "5", and an absent value gives null.
     * Kept out of the Gson adapters so that only rawValue is bound to the "value" key.
     */
    @Gson.Ignore
    public String getValue() {
        Object loadedValue = getRawValue();
        return loadedValue != null ? loadedValue.toString() : null;
    }

    /**
     * Typed as Object so the JSON value may be a string, a number or a boolean.
     */
    @SerializedName("value")
    abstract Object getRawValue();

    /**
     * Fields whose JSON has no type default to text.
     */
    @Value.Default
    public Type getType() {
        return Type.text;
    }

    @Override
    public abstract String getTitle();

    public abstract String getErrorMessage();

    @SerializedName("validation")
    public abstract Map<String, String> getValidations();

    /**
     * Computed once when the instance is built and, being auxiliary, left out of equals, hashCode
     * and toString.
     */
    @Gson.Ignore
    @Value.Auxiliary
    @Value.Derived
    public boolean isRequired() {
        return getClassType().contains(FIELD_REQUIRED_CLASS);
    }

    @Gson.Ignore
    @Override
    public Collection<? extends ISirenObject> getChildren() {
        // A field's children are its properties and nothing else.
        return getProperties();
    }

    @Gson.Ignore
    @Value.Auxiliary
    @Override
    SimpleArrayMap getChildrenByName() {
        // Keys each child by its relative qualified name, computed against the child itself; a
        // later child with the same key replaces the earlier one.
        final Collection<? extends ISirenObject> nodes = getChildren();
        final SimpleArrayMap nodesNamesMap = new SimpleArrayMap(nodes.size());
        for (ISirenObject n : nodes) {
            nodesNamesMap.put(n.getRelativeQualifiedName(n), n);
        }
        return nodesNamesMap;
    }

    @Gson.Ignore
    @Value.Auxiliary
    @Override
    public String getNodeName() {
        String fieldName = getName();
        // Falls back to the inherited node name when the field's name is null or empty.
        return StringUtils.isNullOrEmpty(fieldName) ? super.getNodeName() : fieldName;
    }

    public static final Parcelable.Creator<ISirenActionField> CREATOR = new Parcelable.Creator<ISirenActionField>() {
        @Override
        public ISirenActionField createFromParcel(Parcel src) {
            // Reads in exactly the order writeToParcel writes. A byte flag of 1 means the next
            // block is present; 0 means the builder keeps its default.
            SirenActionField.Builder builder = Builder.builder();
            if (src.readByte() == 1) {
                List<String> classType = new ArrayList<>();
                src.readList(classType, String.class.getClassLoader());
                builder.classType(classType);
            }
            builder.name(src.readString());
            builder.type((Type) src.readValue(Type.class.getClassLoader()));
            // The value was written as text, so a non-string raw value comes back as its string
            // form.
            builder.rawValue(src.readString());
            builder.title(src.readString());
            builder.errorMessage(src.readString());
            if (src.readByte() == 1) {
                List<ISirenProperty> props = new ArrayList<>();
                src.readList(props, ISirenProperty.class.getClassLoader());
                for (ISirenProperty p : props) {
                    // Properties are rebuilt from each parcelled property's key and value through
                    // the raw property map.
                    builder.putPropertiesAsRawMap(p.getKey(), p.getValue());
                }
            }
            // Validation entries arrive as "key@value" strings, and the first and second pieces
            // become key and value: "max@10" gives key "max" and value "10".
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter('@');
            if (src.readByte() == 1) {
                List<String> validations = new ArrayList<>();
                src.readList(validations, String.class.getClassLoader());
                for (String v : validations) {
                    splitter.setString(v);
                    builder.putValidations(splitter.next(), splitter.next());
                }
            }
            builder.requestFieldName(src.readString());
            if (src.readByte() == 1) {
                // Enabled is read back as a boxed Boolean to match the writeValue call on the
                // write side; trait and label follow in that order.
                builder.accessibility(IAccessibility.Builder.builder()
                        .enabled((Boolean) src.readValue(Boolean.class.getClassLoader()))
                        .trait(src.readString())
                        .label(src.readString())
                        .build());
            }
            return builder.build();
        }

        @Override
        public ISirenActionField[] newArray(int size) {
            return new ISirenActionField[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null class list is flagged with 0 and skipped, so the reader leaves classType unset.
        if (getClassType() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(getClassType());
        }
        dest.writeString(getName());
        // writeValue stores the enum in serialized form; the reader casts readValue back to Type.
        dest.writeValue(getType());
        dest.writeString(getValue());
        dest.writeString(getTitle());
        dest.writeString(getErrorMessage());
        if (getProperties() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(getProperties());
        }
        if (getValidations() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Each validation becomes one "key@value" string; for example max→10 gives "max@10",
            // which CREATOR splits at '@'.
            Set<Map.Entry<String, String>> entries = getValidations().entrySet();
            List<String> validationsList = new ArrayList<>(entries.size());
            for (Map.Entry<String, String> entry : entries) {
                validationsList.add(entry.getKey() + '@' + entry.getValue());
            }
            dest.writeList(validationsList);
        }
        dest.writeString(getRequestFieldName());
        // Accessibility is flattened to enabled, trait and label in that order, matching the
        // reader.
        if (getAccessibility() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeValue(getAccessibility().isEnabled());
            dest.writeString(getAccessibility().getTrait());
            dest.writeString(getAccessibility().getLabel());
        }
    }

    /**
     * Public entry point to the generated builder, which CREATOR also uses.
     */
    public static class Builder extends SirenActionField.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
