/*
 * Adds app-specific steps around the base UpdatableComponentsManager.onNavigate. Before
 * delegating, it may trigger a back step for close-modal requests, forward modal entities to the
 * modal component, and clear the request repository on a non-background start. After delegating,
 * it runs the activity's interceptor for requests that are not for the background tag. The order
 * of these checks matters because the base handling runs between the pre-steps and the
 * interceptor.
 */
package it.galrivex.mobile.ecommerce.core;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.ui.activity.ConfigurationHandler;
import it.galrivex.mobile.commonassets.ui.activity.UpdatableComponentsManager;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

import javax.inject.Inject;

import app.location.SirenRequestUtil;

public class EcommerceUpdatableComponentsManager extends UpdatableComponentsManager {

    private final EcommerceActivity activity;

    @Inject
    public EcommerceUpdatableComponentsManager(EcommerceActivity activity,
                                               ConfigurationHandler configurationHandler) {
        super(activity, configurationHandler);
        this.activity = activity;
    }

    @Override
    public void onNavigate(ISirenUseCasesExecutor.INavigationRequest request, ISirenEntity entity) {

        // Both conditions must hold: the request kind equals the foreground tag and the entity is
        // in close-modal mode. canGoBack is called only for its side effect, and its boolean
        // result is discarded.
        if (activity.getForegroundTag().equals(request.getKind())
                && SirenModelUtil.isCloseModalMode(request.getNavigableComponent(), entity)) {
            activity.getSirenFragmentManager().canGoBack();
        }

        if(SirenRequestUtil.isModalRequest(request.getNavigableComponent(), entity)){
            // Modal requests are delivered to the modal component in addition to the base handling
            // further down, not instead of it.
            activity.getModalCustomUpdatableComponent().onEntityLoaded(request.getNavigableComponent(), entity);
        }

        // The background comparison ignores case here but is case-sensitive in the interceptor
        // check below. For example, a kind differing only in case from the background tag skips
        // this case-insensitive exclusion yet still counts as matching in neither check.
        boolean shouldClearRepository =
                !activity.getBackgroundTag().equalsIgnoreCase(request.getKind())
                        && SirenModelUtil.isStart(request.getNavigableComponent(), entity);

        if (shouldClearRepository) {
            activity.getRequestsRepository().clear();
        }

        // The repository is cleared before the base class runs, so the base handling sees an empty
        // repository on a start.
        super.onNavigate(request, entity);

        if (!activity.getBackgroundTag().equals(request.getKind())) {
            // process interceptors only if the request is not related to the background

            activity.getInterceptor().handle(entity);
        }
    }
}
