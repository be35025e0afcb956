/*
 * Returns its argument unchanged when it is not null, and otherwise throws a NullPointerException
 * that carries no message.
 */
package app.util;

public abstract class NullChecks {
    public static Object requireNonNull(Object obj) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException();
    }
}
