package siren;

import it.galrivex.mobile.commonassets.model.ISirenEntity;

/**
 * Processes one parsed Siren entity; implemented by the persisting handlers.
 */
public interface SirenEntityHandler {
    void handle(ISirenEntity iSirenEntity);
}
