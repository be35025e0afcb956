/*
 * An unchecked exception for failed lookups. Its three constructors mirror RuntimeException's,
 * taking a message, a cause or both, so callers need no throws clause.
 */
package lookup;

/**
 * Thrown when a Siren Path expression cannot be applied to an entity.
 */
public class EntityLookupException extends RuntimeException {

    public EntityLookupException(String message) {
        super(message);
    }

    public EntityLookupException(String message, Throwable cause) {
        super(message, cause);
    }

    public EntityLookupException(Throwable cause) {
        super(cause);
    }
}
