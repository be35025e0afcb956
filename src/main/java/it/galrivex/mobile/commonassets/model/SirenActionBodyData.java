/*
 * Holds an unmodifiable list of SirenActionPairObject copies, built through Builder, with value
 * equality over that list. Builder works only through its ISirenActionBodyData.Builder subclass.
 * from, addData and addAllData copy each element with SirenActionPairObject.copyOf. build
 * snapshots the collected list, so later builder calls leave built instances unchanged.
 */
package it.galrivex.mobile.commonassets.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable ISirenActionBodyData: the list of article pairs an action sends as its body "data".
 */
@SuppressWarnings({"all"})
public final class SirenActionBodyData extends ISirenActionBodyData {
    private final List<SirenActionPairObject> data;

    private SirenActionBodyData(List<SirenActionPairObject> data) {
        this.data = data;
    }

    @Override
    public List<SirenActionPairObject> getData() {
        return data;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        // Equality compares only the list, element by element, so two bodies with equal pairs in
        // the same order are equal.
        return another instanceof SirenActionBodyData && data.equals(((SirenActionBodyData) another).data);
    }

    @Override
    public int hashCode() {
        return 177573 + 5381 * data.hashCode();
    }

    @Override
    public String toString() {
        return "ISirenActionBodyData{data=" + data + "}";
    }

    public static class Builder {
        private final List<SirenActionPairObject> data = new ArrayList<>();

        public Builder() {
            // Constructing this Builder directly throws. The casts to ISirenActionBodyData.Builder
            // in the builder methods rely on this check.
            if (!(this instanceof ISirenActionBodyData.Builder))
                throw new UnsupportedOperationException("Use: new ISirenActionBodyData.Builder()");
        }

        public final ISirenActionBodyData.Builder from(ISirenActionBodyData instance) {
            if (instance == null) throw new NullPointerException("instance");
            // from appends to whatever the builder already holds; it does not reset it.
            addAllData(instance.getData());
            return (ISirenActionBodyData.Builder) this;
        }

        public final ISirenActionBodyData.Builder addData(ISirenActionPairObject element) {
            if (element == null) throw new NullPointerException("data element");
            data.add((SirenActionPairObject) SirenActionPairObject.copyOf(element));
            return (ISirenActionBodyData.Builder) this;
        }

        public final ISirenActionBodyData.Builder addAllData(Iterable<? extends ISirenActionPairObject> elements) {
            // A null iterable adds nothing, but a null element inside it makes addData throw.
            if (elements != null) {
                for (ISirenActionPairObject element : elements) {
                    addData(element);
                }
            }
            return (ISirenActionBodyData.Builder) this;
        }

        public ISirenActionBodyData build() {
            return new SirenActionBodyData(Collections.unmodifiableList(new ArrayList<>(data)));
        }
    }
}
