/*
 * Contract that checks a link against blocking and allowing rules.
 */
package app.security;

public interface UrlPolicy {
    boolean isBlocked(String link);

    boolean isAllowed(String link);
}
