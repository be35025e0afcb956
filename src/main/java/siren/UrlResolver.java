package siren;

import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Turns entity hrefs or raw strings into full URLs.
 */
public interface UrlResolver {
    String resolveHref(INavigableEntity iNavigableEntity);

    String resolveUrl(String str);
}
