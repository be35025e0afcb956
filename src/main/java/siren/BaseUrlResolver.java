/*
 * Turns relative links into absolute URLs against a base address fixed at construction.
 */
package siren;

import android.net.Uri;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.regex.Pattern;

public class BaseUrlResolver implements UrlResolver {
    private final Pattern absoluteUrlPattern = Pattern.compile("^[\\w.]+://.*$");
    private final String baseUrl;
    private final Uri baseUri;
    private final String urlPattern = "^[\\w.]+://.*$";

    public BaseUrlResolver(String baseUrl2) {
        this.baseUrl = baseUrl2;
        this.baseUri = Uri.parse(baseUrl2);
    }

    @Override // siren.UrlResolver
    public String resolveHref(INavigableEntity entity) {
        String href = entity.getHref();
        // A null or empty href yields null rather than a URL.
        if (!StringUtils.isNullOrEmpty(href)) {
            return resolveUrl(href);
        }
        return null;
    }

    @Override // siren.UrlResolver
    public String resolveUrl(String url) {
        // Anything starting with a scheme of letters, digits, underscores or dots followed by
        // "://" is returned as given.
        if (this.absoluteUrlPattern.matcher(url).matches()) {
            return url;
        }
        if (url.startsWith("/")) {
            return this.baseUri + url;
        }
        return this.baseUri + "/" + url;
    }
}
