/*
 * Produces an id for a Siren object: an entity's non-empty "uniqueID" property when present,
 * otherwise the decimal hashCode, which need not be unique; a null object throws
 * NullPointerException at hashCode().
 */
package app.databinding2;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;

public class SirenIdResolver implements BindingContext.IdResolver {

    @Override
    public String resolveId(ISirenObject obj) {
        // per le entità siren uso l'id univoco, se presente
        if (obj instanceof ISirenEntity) {
            ISirenEntity e = (ISirenEntity) obj;
            String uniqueId = e.getPropertiesAsMap().get("uniqueID");
            if (! StringUtils.isNullOrEmpty(uniqueId)) {
                return uniqueId;
            }
        }
        return String.valueOf(obj.hashCode());
    }
}
