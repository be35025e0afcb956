/*
 * The identity element for combining contexts: plus returns its argument unchanged and minusKey
 * returns this, so none of these methods allocate anything. The private constructor makes INSTANCE
 * the only instance, so callers can compare against it by reference.
 */
package execution;

import it.galrivex.mobile.commonassets.util.BinaryFunction;

/**
 * The context without elements: lookups find nothing, folding returns the initial value and adding
 * a context yields that context.
 */
public final class EmptyTaskContext implements TaskContext {
    public static final EmptyTaskContext INSTANCE = new EmptyTaskContext();

    private EmptyTaskContext() {
    }

    @Override
    public Element get(Key key) {
        return null;
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public TaskContext plus(TaskContext context) {
        return context;
    }

    @Override
    public TaskContext minusKey(Key key) {
        return this;
    }

    @Override
    public String toString() {
        return "EmptyTaskContext";
    }
}
