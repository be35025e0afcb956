/*
 * Extends Stream with a read of the value it holds right now.
 */
package streams;

/**
 * A stream that always holds one current value.
 */
public interface StateStream extends Stream {
    Object currentValue();
}
