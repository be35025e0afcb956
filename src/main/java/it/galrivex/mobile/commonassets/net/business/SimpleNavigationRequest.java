/*
 * Holds one immutable navigation request aimed at a single link or action, with a strategy, a
 * kind, string-keyed parameters, an ordered list of additional parameter pairs, options and
 * boolean flags. Immutables generates the concrete class and its builder from the abstract
 * accessors; the nested Builder only adds chaining aliases over that builder. writeToParcel and
 * CREATOR form a pair: one writes a component tag, the component, strategy, kind, three counted
 * collections and five flag bytes, the other reads that same sequence back, so both must change
 * together.
 */
package it.galrivex.mobile.commonassets.net.business;

import android.os.Parcel;
import android.os.Parcelable;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.INavigationRequestWithOrigin;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import logging.Logger;

import org.immutables.value.Value;

@Value.Immutable
public abstract class SimpleNavigationRequest<N extends INavigableEntity>
        implements INavigationRequestWithOrigin<N> {

    /**
     * Each with-method forwards to the generated setter and returns this so calls chain; build()
     * comes from the generated builder.
     */
    public static class Builder extends ImmutableSimpleNavigationRequest.Builder {

        public static Builder create() {
            return new Builder();
        }

        /**
         * withLink and withAction both fill the single navigable component slot, so whichever runs
         * last wins.
         */
        public Builder withLink(ISirenLink link) {
            navigableComponent(link);
            return this;
        }

        public Builder withAction(ISirenAction action) {
            navigableComponent(action);
            return this;
        }

        public Builder withStrategy(INavigableEntity.Strategy strategy) {
            strategy(strategy);
            return this;
        }

        /**
         * The tag is the request kind.
         */
        public Builder withTag(String kind) {
            kind(kind);
            return this;
        }

        public Builder withParams(Map<String, ? extends Object> params) {
            putAllParameters(params);
            return this;
        }

        /**
         * Whether the session cache is invalidated when the request starts.
         */
        public Builder withFlag(boolean invalidateSessionCache) {
            invalidateSessionCache(invalidateSessionCache);
            return this;
        }
    }

    /**
     * Reads a tag byte, the component, strategy, kind, counted parameter, additional-parameter and
     * option pairs, then five flag bytes. Each read consumes the next bytes in the parcel, so the
     * order of reads matters.
     */
    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<SimpleNavigationRequest> CREATOR = new Parcelable.Creator<SimpleNavigationRequest>() {
        @Override
        public SimpleNavigationRequest createFromParcel(Parcel in) {
            ImmutableSimpleNavigationRequest.Builder builder = SimpleNavigationRequest.Builder.create();

            // Tag 0 or 1 picks the class loader for the component; any other value, such as the 2
            // that writeToParcel emits for other components, logs and returns null without reading
            // further.
            switch (in.readByte()) {
                case 0:
                    builder.navigableComponent((INavigableEntity) in.readParcelable(ISirenLink.class.getClassLoader()));
                    break;
                case 1:
                    builder.navigableComponent((INavigableEntity) in.readParcelable(ISirenAction.class.getClassLoader()));
                    break;
                default:
                    Logger.d("Cannot create SimpleNavigationRequest unknown navigable component");
                    return null;
            }

            // readValue matches the writer's writeValue, which records its own type marker, so a
            // null strategy also round-trips.
            builder.strategy((INavigableEntity.Strategy) in.readValue(INavigableEntity.Strategy.class.getClassLoader()));
            builder.kind(in.readString());

            // Each collection starts with its entry count; values come back as strings because the
            // writer stored toString() of each value, so a parameter page to 3 returns as page to
            // "3".
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                builder.putParameter(in.readString(), in.readString());
            }

            size = in.readInt();
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                String value = in.readString();
                // Each pair is added as a one-element list, keeping the order and any repeated
                // keys of the additional parameters.
                builder.addAllAdditionalParameters(Collections.singletonList(new AbstractMap.SimpleImmutableEntry<String, String>(key, value)));
            }

            size = in.readInt();
            for (int i = 0; i < size; i++) {
                builder.putOption(in.readString(), in.readString());
            }

            // Five flag bytes follow in fixed positions, read in the order written.
            builder.followHint(toBoolean(in.readByte()));
            builder.invalidateSessionCache(toBoolean(in.readByte()));
            builder.originatedByMasterSection(toBoolean(in.readByte()));
            builder.placeholder(toBoolean(in.readByte()));
            builder.cancellable(toBoolean(in.readByte()));

            return builder.build();
        }

        @Override
        public SimpleNavigationRequest[] newArray(int size) {
            return new SimpleNavigationRequest[size];
        }

        // Any nonzero byte counts as true, so toByte's 1 reads back as true.
        private boolean toBoolean(byte b) {
            return b != 0;
        }
    };

    @Override
    public abstract INavigableEntity.Strategy getStrategy();

    @Override
    public abstract String getKind();

    @Override
    public abstract Map getParameters();

    @Override
    public abstract List getAdditionalParameters();

    @Override
    public abstract Map getOptions();

    @SuppressWarnings("rawtypes")
    @Override
    public abstract INavigableEntity getNavigableComponent();

    /**
     * Flag accessors return fixed values here: false for every one except isCancellable.
     */
    @Override
    public boolean isFollowHint() {
        return false;
    }

    @Override
    public boolean hasOrigin() {
        return false;
    }

    @Override
    public boolean isOriginCleared() {
        return false;
    }

    @Override
    public boolean isInvalidateSessionCache() {
        return false;
    }

    @Override
    public boolean isCancellable() {
        return true;
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds no field names, so every write below must line up with CREATOR's reads
        // in count and order.
        INavigableEntity navigable = getNavigableComponent();

        // Component tag: 0 = link, 1 = action, 2 = unsupported component
        if (navigable instanceof ISirenLink) {
            dest.writeByte((byte) 0);
            dest.writeParcelable((ISirenLink) navigable, flags);
        }
        else if (navigable instanceof ISirenAction) {
            dest.writeByte((byte) 1);
            dest.writeParcelable((ISirenAction) navigable, flags);
        }
        else {
            // No component payload follows tag 2, so the reader stops at this byte and yields
            // null.
            dest.writeByte((byte) 2);
        }

        dest.writeValue(getStrategy());
        dest.writeString(getKind());

        Map parameters = getParameters();
        dest.writeInt(parameters.size());

        for (Object i: parameters.entrySet()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) i;
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue().toString());
        }

        List<Map.Entry<String, String>> additionalParameters = getAdditionalParameters();
        dest.writeInt(additionalParameters.size());

            for (Map.Entry<String, String> i: additionalParameters) {
                dest.writeString(i.getKey());
                dest.writeString(i.getValue());
            }

        Map options = getOptions();
        dest.writeInt(options.size());

        for (Object i: options.entrySet()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) i;
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue().toString());
        }

        // One byte per flag, 1 for true and 0 for false.
        dest.writeByte(toByte(isFollowHint()));
        dest.writeByte(toByte(isInvalidateSessionCache()));
        dest.writeByte(toByte(isOriginCleared()));
        dest.writeByte(toByte(hasOrigin()));
        dest.writeByte(toByte(isCancellable()));
    }

    private byte toByte(boolean value) {
        return (byte)(value ? 1 : 0);
    }
}
