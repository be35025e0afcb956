/*
 * Contract for a delegated property whose read takes a receiver and a property argument, with a
 * matching getter.
 */
package descriptors;

import it.galrivex.mobile.commonassets.util.BinaryFunction;

public interface DelegatedPropertyDescriptor2 extends PropertyDescriptor, BinaryFunction {
    interface DelegatedPropertyGetter2 extends PropertyAccessorDescriptor, BinaryFunction {}
    Object get(Object thisRef, Object property);
    DelegatedPropertyGetter2 getGetter();
}
