package app.callbacks;

/**
 * Handed to a data store's session and serializer operations.
 */
public interface Source {
}
