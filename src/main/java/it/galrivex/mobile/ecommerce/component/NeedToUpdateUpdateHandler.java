/*
 * Reacts to a loaded entity by scheduling forced refreshes through the activity's navigation
 * helper. The entity's url property and the href of each of its links are each scheduled with
 * BYPASS_CACHE, 0L, the href itself and true. A null entity schedules nothing.
 */
package it.galrivex.mobile.ecommerce.component;

import binding.AbstractBindingTarget;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import javax.inject.Inject;

public class NeedToUpdateUpdateHandler extends AbstractBindingTarget {

    private CommonBaseActivity activity;

    @Inject
    public NeedToUpdateUpdateHandler(CommonBaseActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity loadedEntity) {
        super.onEntityLoaded(navigableEntity, loadedEntity);

        if (loadedEntity != null) {
            if (loadedEntity.getPropertiesAsMap() != null) {
                String linkUrl = loadedEntity.getPropertiesAsMap().get("url");

                if (linkUrl != null) {
                    // The link is built from the href alone, so it has no rels or classes.
                    ISirenLink link = ISirenLink.Builder.builder().href(linkUrl).build();

                    activity.getNavigationHelper().scheduleRefreshForced(link, INavigableEntity.Strategy.BYPASS_CACHE, 0L,
                            linkUrl, true);
                }
            }

            // Links are scheduled even when the entity has no property map. An entity with both a
            // url property and links gets one refresh for each of them.
            for (ISirenLink link: loadedEntity.getLinks()) {
                // Only the href is copied, so the rels and classes of the source link do not reach
                // the scheduled link.
                ISirenLink controlledLink = ISirenLink.Builder.builder().href(link.getHref()).build();

                activity.getNavigationHelper().scheduleRefreshForced(controlledLink, INavigableEntity.Strategy.BYPASS_CACHE, 0L,
                        link.getHref(), true);
            }
        }
    }
}
