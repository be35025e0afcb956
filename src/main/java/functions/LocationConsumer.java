package functions;

/**
 * Marks a type that is applied to one argument, as a delegated property's getter is to its
 * receiver; it declares nothing itself.
 */
public interface LocationConsumer {
}
