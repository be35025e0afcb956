package markers;

/**
 * Marks a type as a function; it declares nothing.
 */
public interface FunctionMarker {
}
