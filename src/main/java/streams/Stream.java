package streams;

/**
 * A cold or hot sequence of values handed to a Collector.
 */
public interface Stream {
}
