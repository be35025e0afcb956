/*
 * Property contract with const and lateinit flags and a nested accessor descriptor type.
 */
package descriptors;

public interface PropertyDescriptor extends Descriptor {
    boolean isConst();
    boolean isLateinit();
    interface PropertyAccessorDescriptor extends FunctionDescriptor {}
}
