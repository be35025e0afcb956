package encoding;

/**
 * Source a Deserializer reads one value from.
 */
public interface InputReader {
}
