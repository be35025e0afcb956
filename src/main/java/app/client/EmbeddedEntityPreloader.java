/*
 * Siren entity handler that warms up navigation targets embedded in a received entity. Type names
 * from two lists are kept in sets. For every embedded entity, the first class type found in either
 * set schedules a NavigationUtils.navigateWithLink call on the main looper with a
 * conditional-cache strategy, passing false for primary types and true for secondary ones. The
 * activity and its refresh tag are captured at construction and used for every scheduled call.
 */
package app.client;

import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArraySet;

import siren.SirenEntityHandler;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.NavigationUtils;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class EmbeddedEntityPreloader implements SirenEntityHandler {

    private Set primaryTypes;

    private Set secondaryTypes;

    private CommonBaseActivity activity;

    private final Handler mainHandler;
    private final String homeUrl;
    public EmbeddedEntityPreloader(CommonBaseActivity activity, List<String> primaryList, List<String> secondaryList) {
        this.activity = activity;
        // Copying into ArraySet gives contains lookups and drops duplicate type names.
        this.primaryTypes = new ArraySet((Collection) primaryList);
        this.secondaryTypes = new ArraySet((Collection) secondaryList);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The refresh tag is read once here, so later changes to it are not seen by handle.
        this.homeUrl = activity.getRefreshTag();
    }

    // Preloads each embedded entity whose class type is listed, on the main thread.
    @Override
    public void handle(ISirenEntity entity) {
        ISirenLink selfLink = entity.getSelfLink();
        // Without a self link on the outer entity nothing is preloaded. That same outer link, not
        // the embedded entity's own, is passed to each navigation.
        if (selfLink != null)
            for (ISirenEntity embeddedEntity : entity.getEmbeddedEntities()) {
                for (String classType : embeddedEntity.getClassType()) {
                    // Primary is tested before secondary for each type, so a type listed in both
                    // counts as primary.
                    if (this.primaryTypes.contains(classType)) {
                        this.mainHandler.post(() -> NavigationUtils.navigateWithLink(selfLink, embeddedEntity, INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, this.homeUrl, this.activity, null, false));
                        // The break limits each embedded entity to at most one posted navigation,
                        // even if several of its types match.
                        break;
                    }
                    if (this.secondaryTypes.contains(classType)) {
                        this.mainHandler.post(() -> NavigationUtils.navigateWithLink(selfLink, embeddedEntity, INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, this.homeUrl, this.activity, null, true));
                        break;
                    }
                }
            }
    }
}
