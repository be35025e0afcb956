package app.flow;

/**
 * The stream of the values a data store holds.
 */
public interface DataFlow {
}
