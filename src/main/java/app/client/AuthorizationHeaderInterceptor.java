/*
 * Supplies HTTP Basic credentials when OkHttp reports an authentication challenge, choosing them
 * from a map keyed by URL fragments. The map is kept by reference as passed to the constructor.
 * authenticate walks its entries in the map's own iteration order, so when several keys occur in
 * the URL, the first one reached wins.
 */
package app.client;

import pool.BasicAuthCredential;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Iterator;
import java.util.Map;

public class AuthorizationHeaderInterceptor implements Authenticator {

    private Map credentials;

    public AuthorizationHeaderInterceptor(Map<String, BasicAuthCredential> credentialsMap){
        this.credentials = credentialsMap;
    }

    // Answers with basic credentials of the first key contained in the request URL.
    @Override
    public Request authenticate(Route route,
                                Response response)
    {
        // The full URL string of the challenged request is matched by a substring test, so a key
        // such as "api" matches any URL that contains it anywhere.
        String url = response.request().url().toString();
        Iterator iterator = this.credentials.entrySet().iterator();
        String credentials;
        while (true) {
            if (!iterator.hasNext())
            {
                // The empty string marks that no key matched, which leads to the null return
                // below.
                credentials = "";
                break;
            }
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            if (!url.contains(key))
                continue;
            BasicAuthCredential basicAuthCredential = (BasicAuthCredential)entry.getValue();
            if (url.contains(key))
            {
                String username = basicAuthCredential.username;
                String password = basicAuthCredential.password;
                credentials = Credentials.basic(username, password);
                break;
            }
        }
        if (!StringUtils.isNullOrEmpty(credentials))
        {
            return response.request().newBuilder().header("Authorization", credentials).build();
        }
        // Returning null tells OkHttp not to retry, so the challenge response is handed back to
        // the caller unchanged.
        return null;
    }
}
