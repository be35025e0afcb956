/*
 * Turns a loaded entity's text property into a modal tooltip. It builds an entity classed tooltip
 * and modalCustom whose container holds a titleLabel with the text and a closeButton. It then
 * posts a navigation to that entity on the main thread. NavigationUtils receives a cache link made
 * from null, the CONDITIONAL_USE_CACHE strategy and the activity's background tag.
 */
package it.galrivex.mobile.ecommerce.component;

import android.os.Handler;
import android.os.Looper;

import binding.AbstractBindingTarget;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.NavigationUtils;

import javax.inject.Inject;

public class TooltipUpdateHandler extends AbstractBindingTarget {
    /**
     * Handler on the main looper, so the navigation runs on the UI thread whichever thread calls
     * onEntityLoaded.
     */
    private final Handler uiHandler;
    private CommonBaseActivity activity;

    @Inject
    public TooltipUpdateHandler(CommonBaseActivity activity) {
        super(true);
        this.activity = activity;

        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity loadedEntity) {
        super.onEntityLoaded(navigableEntity, loadedEntity);

        // Precondition: loadedEntity and its property map are non-null. Nothing is built or posted
        // when the text property is absent.
        String text = loadedEntity.getPropertiesAsMap().get("text");

        if (text != null) {
            // The text is set both on the container and on its titleLabel child; the closeButton
            // carries only a url property.
            ISirenEntity tooltip = ISirenEntity.Builder.builder().addClassType("tooltip").addClassType("modalCustom")
                    .addEmbeddedEntities(ISirenEntity.Builder.builder()
                            .addClassType("container")
                            .putPropertiesAsRawMap("text", text)
                            .addEmbeddedEntities(ISirenEntity.Builder.builder()
                                    .addClassType("titleLabel")
                                    .putPropertiesAsRawMap("text", text)
                                    .build(),
                                    ISirenEntity.Builder.builder()
                                            .addClassType("closeButton")
                                            .putPropertiesAsRawMap("url", "^ic_close")
                                            .build())
                            .build())
                    .build();

            // The lambda captures the finished tooltip entity and reads
            // activity.getBackgroundTag() when the post runs, not when it is queued.
            uiHandler.post(() -> NavigationUtils.navigateWithLink(NavigationUtils.createCacheLink(null),
                    tooltip,
                    INavigableEntity.Strategy.CONDITIONAL_USE_CACHE,
                    activity.getBackgroundTag(),
                    activity,
                    null,
                    false));
        }
    }
}
