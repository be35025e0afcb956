package descriptors;

/**
 * Marker for declared elements; it declares nothing.
 */
public interface Declaration {
}
