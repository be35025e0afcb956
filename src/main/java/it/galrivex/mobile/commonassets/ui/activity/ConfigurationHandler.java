/*
 * Maps a navigable target to the href used for navigation; by default the target is returned
 * untouched and the search entity is ignored.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;

import javax.inject.Inject;

public class ConfigurationHandler {

    @Inject
    public ConfigurationHandler() {
        // model does not need resolution by default
    }

    public String resolveHref(INavigableEntity target, ISirenEntity search) {
        // Going through resolveNavigable means an override there changes the href too; a null
        // result throws NullPointerException.
        INavigableEntity navigable = resolveNavigable(target, search);
        return navigable.getHref();
    }

    public INavigableEntity resolveNavigable(INavigableEntity target, ISirenEntity search) {
        return target;
    }
}
