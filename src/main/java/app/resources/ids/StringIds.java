/*
 * One string resource id, kept in a reassignable static int.
 */
package app.resources.ids;

public abstract class StringIds {
    public static int stringId = 2131298448;
}
