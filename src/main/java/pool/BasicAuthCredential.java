/*
 * An immutable pair of strings with public final fields; create is a static factory equal to the
 * constructor. Either field may be null, since neither is checked.
 */
package pool;

/**
 * Two strings held together: a user name and password for HTTP basic authentication (keyed by
 * host in the credential maps), also used as a plain (first, second) pair of strings.
 */
public class BasicAuthCredential {
    public final String username;
    public final String password;

    public BasicAuthCredential(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static BasicAuthCredential create(String username, String password) {
        return new BasicAuthCredential(username, password);
    }
}
