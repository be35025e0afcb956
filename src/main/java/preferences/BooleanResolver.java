/*
 * Contract for obtaining a Boolean from a String and a Boolean argument.
 */
package preferences;

public interface BooleanResolver {
    Boolean getBoolean(String s, Boolean b);
}
