/*
 * Sends each embedded entity of a loaded entity to NavigationUtils on the main thread. Each one
 * gets a cache link built from the loaded entity's self link, the CONDITIONAL_USE_CACHE strategy
 * and the activity's background tag. Nothing is posted when the loaded entity has no self link.
 */
package it.galrivex.mobile.ecommerce.component;

import android.os.Handler;
import android.os.Looper;

import binding.AbstractBindingTarget;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.NavigationUtils;

import javax.inject.Inject;

public class UpdatesHandlerUpdatableComponent extends AbstractBindingTarget {

    private final CommonBaseActivity activity;
    /**
     * Handler on the main looper, so every navigation runs on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public UpdatesHandlerUpdatableComponent(CommonBaseActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity loadedEntity) {
        super.onEntityLoaded(navigableEntity, loadedEntity);

        ISirenLink selfLink = loadedEntity.getSelfLink();

        // Post every embedded entity of the loaded entity, each one paired
        // with the self link of the loaded entity
        if (selfLink != null) {
            // One post per embedded entity keeps their list order on the main queue, and an empty
            // list posts nothing.
            for (ISirenEntity entity: loadedEntity.getEmbeddedEntities()) {
                uiHandler.post(() -> NavigationUtils.navigateWithLink(
                        NavigationUtils.createCacheLink(selfLink),
                        entity,
                        INavigableEntity.Strategy.CONDITIONAL_USE_CACHE,
                        activity.getBackgroundTag(),
                        activity,
                        null,
                        false));
            }
        }
    }
}
