package descriptors;

/**
 * Marker for descriptors that can be named in a declaration; it declares nothing.
 */
public interface SubscriptionManager {
}
