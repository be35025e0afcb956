/*
 * Function descriptor flags, including an isSuspend redeclared from a supertype.
 */
package descriptors;

import markers.FunctionMarker;

public interface FunctionDescriptor extends Descriptor, FunctionMarker {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
