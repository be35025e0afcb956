package app.siren.resolve;

import it.galrivex.mobile.commonassets.model.ISirenObject;

/**
 * Looks up the child named childName under the given entity.
 */
public interface ChildResolver {
    ISirenObject resolve(ISirenObject entity, String childName);
}
