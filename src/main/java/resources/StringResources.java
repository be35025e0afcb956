/*
 * Exposes the sso_endpoint string id of the package's R as a constant.
 */
package resources;

/** String resource ids, read from the generated R. */
public abstract class StringResources {
    public static final int sso_endpoint = R.string.sso_endpoint;
}
