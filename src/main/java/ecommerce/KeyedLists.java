/*
 * Keeps one duplicate-free list of strings per key given at construction, and numbers those keys
 * after the entries of a separate order array.
 */
package ecommerce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KeyedLists {

    private Map lists = new HashMap();
    private String[] order;

    public KeyedLists(String[] keyNames, String[] order) {
        int j = keyNames.length;
        int i = 0;
        while (i < j) {
            String str = keyNames[i];
            lists.put(str, new ArrayList());
            i++;
        }
        this.order = order;
    }

    /**
     * key must be one of the constructor's keyNames, otherwise get returns null and this throws
     * NullPointerException.
     */
    public void add(String key, String product) {
        if (!((List) lists.get(key)).contains(product))
            ((List)lists.get(key)).add(product);
    }

    public List get(String key) {
        return (List) lists.get(key);
    }

    // Positions come after the entries of the fixed order
    public int getIndex(String key) {
        // With an order of length 2, the first key gives 3, and an unknown key gives 2 because
        // indexOf returns -1. keys() follows HashMap order, not keyNames order.
        return order.length + keys().indexOf(key) + 1;
    }

    public List keys() {
        List list = new ArrayList();
        Set keys = lists.keySet();
        list.addAll(keys);
        return list;
    }

}
