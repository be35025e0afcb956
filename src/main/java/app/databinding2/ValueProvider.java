/*
 * Defines lookup of objects by string key, filled through bind with ValueSets; register binds a
 * single set. A ValueSet is an ordered list of key/value entries made by createEntry and given a
 * value with bind or its aliases.
 */
package app.databinding2;

import java.util.ArrayList;
import java.util.List;

public interface ValueProvider {

    Object get(String name);

    void bind(ValueSet... valueSet);

    default void register(ValueSet valueSet) {
        bind(valueSet);
    }

    class ValueSet {

        private final List<Entry> entries = new ArrayList<Entry>();

        /**
         * Shares the other set's Entry objects rather than copying them.
         */
        public void addAll(ValueSet other) {
            entries.addAll(other.entries);
        }

        /**
         * The entry joins the list before it has a value, so an entry that is never bound still
         * reaches the provider with a null value.
         */
        public Entry createEntry(String key) {
            Entry result = new Entry(key);
            entries.add(result);
            return result;
        }

        public List<Entry> getEntries() {
            return this.entries;
        }

        public static class Entry {

            private final String key;
            private Object value;

            public Object getValue() {
                return value;
            }

            public String getKey() {
                return key;
            }

            public void setValue(Object value) {
                this.value = value;
            }

            private Entry(String key) {
                this.key = key;
            }

            /** Sets the value (a factory, route or descriptor) registered under the key. */
            public Entry bind(Object value) {
                setValue(value);
                return this;
            }

            public Entry bindTo(Object value) {
                return bind(value);
            }

            public Entry setFactory(Object value) {
                return bind(value);
            }
        }

    }

}
