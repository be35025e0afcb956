/*
 * Resolves a named child of a Siren object. execute and evaluate both default to resolve, passing
 * the path as the child name, so an implementer supplies only resolve.
 */
package app.siren.resolve;

import it.galrivex.mobile.commonassets.model.ISirenObject;

public interface ChildResolver {
    ISirenObject resolve(ISirenObject entity, String childName);

    default ISirenObject execute(ISirenObject entity, String spath) {
        return resolve(entity, spath);
    }

    default ISirenObject evaluate(ISirenObject entity, String spath) {
        return resolve(entity, spath);
    }
}
