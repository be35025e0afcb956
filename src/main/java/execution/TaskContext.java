/*
 * Element is itself a context, so a single element can go wherever a context is expected and can
 * be combined with plus. get, fold and minusKey all address elements by their Key.
 */
package execution;

import it.galrivex.mobile.commonassets.util.BinaryFunction;

/**
 * An indexed set of elements, each stored under its own key; the context a request runs in.
 */
public interface TaskContext {

    Element get(Key key);

    Object fold(Object initial, BinaryFunction operation);

    TaskContext plus(TaskContext context);

    TaskContext minusKey(Key key);

    /** Identifies one kind of element in a context. */
    interface Key {
    }

    /** A context that holds only itself, under its key. */
    interface Element extends TaskContext {
        Key getKey();
    }
}
