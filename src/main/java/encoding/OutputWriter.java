package encoding;

/**
 * Target a Serializer writes one value to.
 */
public interface OutputWriter {
}
