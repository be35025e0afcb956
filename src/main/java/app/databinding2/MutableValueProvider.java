/*
 * ValueProvider whose entries can be removed by key; release only calls remove.
 */
package app.databinding2;

public interface MutableValueProvider extends ValueProvider {

    void remove(Object key);

    default void release(Object key) {
        remove(key);
    }

}
