/*
 * ValueProvider over an ArrayMap: bind feeds every entry through put in order, so later duplicate
 * keys win and overrides of put see each entry; unknown names give null.
 */
package app.databinding2;

import androidx.collection.ArrayMap;

import java.util.Map;

public class MapValueStore implements ValueProvider {

    private Map values = new ArrayMap();

    @Override
    public void bind(ValueSet... valueSets) {
        for (ValueSet valueSet : valueSets) {
            for (ValueSet.Entry entry : valueSet.getEntries()) {
                this.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public Object get(String name) {
        return values.get(name);
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }

}
