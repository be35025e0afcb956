/*
 * Contract for a delegated property that reads its value, and its delegate, from a given receiver
 * object.
 */
package descriptors;

import functions.LocationConsumer;

public interface DelegatedPropertyDescriptor extends PropertyDescriptor, LocationConsumer {
    interface DelegatedPropertyGetter extends PropertyAccessorDescriptor, LocationConsumer {}
    Object get(Object thisRef);
    Object getDelegate(Object thisRef);
    DelegatedPropertyGetter getGetter();
}
