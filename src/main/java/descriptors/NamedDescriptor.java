/*
 * Named declaration contract exposing its name, a matches test and hashCode.
 */
package descriptors;

public interface NamedDescriptor extends SubscriptionManager, Declaration {
    String getName();

    boolean matches(Object other);

    @Override
    int hashCode();
}
