/*
 * Picks specific links out of a siren entity: the first external link, or the link whose rel is
 * "webview". Both methods hand the work to SirenModelUtil and keep no state.
 */
package app.security;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.CollectionUtils;

public abstract class SirenLinks {
    /**
     * @param entity the siren entity
     * @return the first external link, otherwise null
     */
    public static ISirenLink getExternalLink(ISirenEntity entity) {
        return CollectionUtils.getFirstOrNull(SirenModelUtil.getExternalLinks(entity));
    }

    /**
     * The rel match is done by SirenModelUtil.getLinkByRel with the literal "webview".
     */
    public static ISirenLink getWebviewLink(ISirenEntity entity) {
        return SirenModelUtil.getLinkByRel(entity, "webview");
    }

}
