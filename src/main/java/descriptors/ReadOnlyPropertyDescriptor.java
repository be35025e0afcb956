/*
 * Property read without a receiver through get(), with a getter that is also an Action.
 */
package descriptors;

import it.galrivex.mobile.commonassets.util.Action;

public interface ReadOnlyPropertyDescriptor extends PropertyDescriptor, Action {
    interface ReadOnlyPropertyGetter extends PropertyAccessorDescriptor, Action {}
    Object get();
    ReadOnlyPropertyGetter getGetter();
}
