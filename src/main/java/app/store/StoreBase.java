/*
 * Both fields are final and set only through the protected constructor, so a store state never
 * changes after it is created.
 */
package app.store;

/**
 * State of a data store: the version of the reader that produced it and, for a failed read, the
 * failure.
 */
public abstract class StoreBase {
    private final int version;
    private final Throwable failure;

    protected StoreBase(int version, Throwable failure) {
        this.version = version;
        this.failure = failure;
    }
}
