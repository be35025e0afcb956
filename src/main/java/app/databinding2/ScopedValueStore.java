/*
 * Layers values: a chain of Scope2 maps linked through parent and headed by top sits in front of
 * this store's own map, and the scopes are also kept in a map under caller-chosen keys. get asks
 * top, which falls back down the chain, and reaches the base map only on null. remove(key) drops
 * the keyed scope and unlinks it from the chain.
 */
package app.databinding2;

import java.util.LinkedHashMap;

public class ScopedValueStore extends MapValueStore implements MutableValueProvider {

    static class Scope2 extends MapValueStore {

        ValueProvider parent;

        public Scope2() {
            super();
        }

        @Override
        public Object get(String s) {
            // A stored null counts as missing, so a scope cannot hide a parent's value by putting
            // null under the same name.
            Object result = super.get(s);
            if (parent != null && result ==null) {
                // le letture passano al parent solo se il valore non è nello scope corrente
                return parent.get(s);
            }
            return result;
        }

        public ValueProvider getParent() {
            return parent;
        }

        public void setParent(ValueProvider parent) {
            this.parent = parent;
        }
    }

    protected Scope2 top;
    private final LinkedHashMap scopes = new LinkedHashMap();

    @Override
    public void remove(Object key) {
        Scope2 removed = (Scope2) scopes.remove(key);
        if (removed != null) {
            Scope2 tmp = top;
            // When the removed scope is not top, the loop walks down from top keeping the scope
            // before it, and on meeting the removed one links that predecessor to the removed
            // scope's parent.
            if (tmp != removed) {
                Scope2 next = (Scope2) tmp.getParent();
                do {
                    Scope2 previous = tmp;
                    tmp = next;
                    if (tmp == removed) {
                        previous.setParent(tmp.getParent());
                        break;
                    }
                    next = (Scope2) tmp.getParent();
                } while (next.getParent() != null);
            }
            else {
                top = (Scope2) removed.getParent();
            }
            // Once no keyed scopes remain, top is cleared whatever the chain still held.
            if (scopes.isEmpty()) {
                top = null;
            }
        }
    }

    @Override
    public Object get(String name) {
        Object result = top != null ? top.get(name) : null;
        return result != null ? result : super.get(name);
    }

}
