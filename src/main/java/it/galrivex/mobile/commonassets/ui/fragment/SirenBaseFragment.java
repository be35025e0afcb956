/*
 * Base fragment for one Siren entity. onAttach requires a CommonBaseActivity host, and onCreate
 * injects the child resolver and fragment manager. When an entity loads, the fragment selects a
 * sub-entity with its SPath expression, binds it if it differs from the current one, and may
 * request a placeholder link for a landscape detail pane. onResume subscribes to the host channel
 * and onPause unsubscribes. The host image loader is paused, resumed and cancelled under the
 * fragment's image tag across these callbacks.
 */
package it.galrivex.mobile.commonassets.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.contract.NavigableEntityView;
import logging.Logger;
import lookup.EntityLookupException;
import app.siren.resolve.ChildResolver;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;
import it.galrivex.mobile.commonassets.util.DeviceUtils;

import javax.inject.Inject;

/**
 * Common base class for the fragments showing a Siren entity.
 *
 * <p>The entity is selected from the loaded model by means of the Siren Path expression {@link #getSpathExpression()}
 * and handed to {@link #onBindEntity(INavigableEntity, ISirenEntity)}. The fragment subscribes to its
 * {@link #getChannel()} on the host {@link CommonBaseActivity} while it is resumed.</p>
 *
 */
public abstract class SirenBaseFragment extends BaseFragment implements NavigableEntityView {

    /**
     * Both fields are filled by the injector in onCreate and are null before it.
     */
    @Inject
    ChildResolver spathExecuter;
    @Inject
    SirenFragmentManager2 sirenFragmentManager;

    /**
     * Set together in onEntityLoaded and cleared in onDestroyView.
     */
    private INavigableEntity navigableEntity;
    private ISirenEntity sirenEntity;
    private ConnectivityListener.ConnectivityState loadState;
    /**
     * Assigned in onAttach and set to null in onDetach, so getHostActivity returns null outside
     * that span.
     */
    private CommonBaseActivity hostActivity;
    /**
     * Kept from onViewCreated only for the accessibility toggles; it is not cleared.
     */
    private View rootView;

    /**
     * Returns the host {@link CommonBaseActivity}, or null when the fragment is not attached.
     */
    @Override
    public CommonBaseActivity getHostActivity() {
        return hostActivity;
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity sirenEntity) {
        // Works only while attached. A resolved object equal to the current entity is skipped, so
        // an identical reload does not rebind. A non-entity result is ignored silently, a null
        // result is logged as a warning, and lookup failures are logged without rethrowing.
        CommonBaseActivity hostActivity = getHostActivity();
        if (hostActivity != null)
            try {
                ISirenObject spathObject = spathExecuter.resolve(sirenEntity, getSpathExpression());
                if (spathObject instanceof ISirenEntity && (!isCurrentEntity(spathObject))) {
                    super.onEntityLoaded(navigableEntity, sirenEntity);
                    // State is stored before onBindEntity runs, so subclasses can read
                    // getSirenEntity and getNavigableEntity during binding; the placeholder check
                    // then sees the new entity.
                    this.loadState = hostActivity.getConnectionState();
                    this.sirenEntity = (ISirenEntity) spathObject;
                    this.navigableEntity = navigableEntity;
                    onBindEntity(navigableEntity, this.sirenEntity);
                    navigateIfPlaceholder(this.sirenEntity);
                } else if (spathObject == null) {
                    Logger.warn("No element found for SPath expression '%s'", getSpathExpression());
                }
            } catch (EntityLookupException ex) {
                Logger.error(ex, "The application of '%s' does not return a ISirenEntity to configure %s.", getSpathExpression(), this);
            }
    }

    protected boolean isCurrentEntity(ISirenObject entry) {
        // With no current entity this returns false, so the first load always binds.
        return sirenEntity != null && sirenEntity.equals(entry);
    }

    /**
     * bind the data to the fragment views
     * @param entity      The entity currently loaded.
     * @param sirenEntity The entity selected by the SPath expression.
     */
    protected abstract void onBindEntity(INavigableEntity entity, ISirenEntity sirenEntity);

    @Override
    public void onEntityError(INavigableEntity navigableEntity, Exception ex) {
    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void onNavigationError(ISirenUseCasesExecutor.INavigationRequest request, Exception ex) {
        // A null request falls back to the kind NO_KIND; showMessage here ignores the route and
        // only resumes image loading.
        showMessage(request != null ? request.getKind() : "NO_KIND");
    }

    @Override
    public void showEntity(INavigableEntity entity, String route) {
        CommonBaseActivity activity = getHostActivity();
        // Images are paused only when the route matches the activity's foreground tag.
        if (activity != null && activity.getForegroundTag().equals(route)) {
            activity.getImageLoader().pauseByTag(getImageTag());
        }
    }

    @Override
    public void onEvent(Object event) {
        // no-op
    }

    @Override
    public void showError(String route) {
        CommonBaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.getImageLoader().resumeByTag(getImageTag());
        }
    }

    @Override
    public void showMessage(String route) {
        CommonBaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.getImageLoader().resumeByTag(getImageTag());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejecting other hosts guarantees that later casts and calls to getHostActivity see a
        // CommonBaseActivity.
        if (!(context instanceof CommonBaseActivity)) {
            throw new IllegalStateException("CommonBaseFragment must be used with CommonBaseActivity base Activity.");
        } else {
            hostActivity = (CommonBaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonBaseActivity hostActivity2 = getHostActivity();
        // Injection relies on hostActivity, which onAttach sets before onCreate in the fragment
        // lifecycle.
        ServiceInjector.InjectorLocator.fromContext(hostActivity2).inject(this);
        this.loadState = ConnectivityListener.ConnectivityState.UNKNOWN;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the entity makes isCurrentEntity false, so the next load after the view is
        // recreated binds again even if the entity is equal.
        this.sirenEntity = null;
        this.navigableEntity = null;
        this.loadState = ConnectivityListener.ConnectivityState.UNKNOWN;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pending image requests for this tag are cancelled before the host reference is dropped.
        this.hostActivity.getImageLoader().cancelByTag(getImageTag());
        this.hostActivity = null;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonBaseActivity activity = getHostActivity();
        // Pauses this fragment's images, returns it to the fragments factory and drops the channel
        // subscription that onResume created.
        DeviceUtils.hideKeyboard(activity);
        if (activity != null) {
            activity.getImageLoader().pauseByTag(getImageTag());
        }
        activity.getFragmentsFactory().release(this);
        unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void subscribe() {
        CommonBaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.getImageLoader().resumeByTag(getImageTag());
            String requestKey = getRequestKey();
            // With a locked channel the key is null instead of the request key. unsubscribe
            // computes the key the same way, so the two calls must stay identical or the
            // subscription is not removed.
            String key = isChannelLocked() ? null : requestKey;
            activity.subscribeToChannel(getChannel(), key, this);
        }
    }

    @Override
    public void unsubscribe() {
        CommonBaseActivity activity = getHostActivity();
        if (activity != null) {
            String requestKey = getRequestKey();
            String key = isChannelLocked() ? null : requestKey;
            activity.unsubscribeFromChannel(getChannel(), key, this);
        }
    }

    public ISirenEntity getSirenEntity() {
        return sirenEntity;
    }

    public INavigableEntity getNavigableEntity() {
        return navigableEntity;
    }

    public void hideFromAccessibility() {
        // Both accessibility toggles do nothing until onViewCreated has stored the root view.
        if (this.rootView != null) {
            this.rootView.setImportantForAccessibility(4);
        }
    }

    public void showToAccessibility() {
        if (this.rootView != null) {
            this.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    public void onRefreshRequested(String route) {
        // Makes the view visible to accessibility again, retries the placeholder request for the
        // bound entity and resumes image loading.
        showToAccessibility();
        if(sirenEntity != null) {
            navigateIfPlaceholder(sirenEntity);
        }
        CommonBaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.getImageLoader().resumeByTag(getImageTag());
        }
    }

    /**
     * Requests the given placeholder link.
     * @param placeholderLink The placeholder link of the current entity.
     */
    public void navigateToPlaceholder(ISirenLink placeholderLink) {
        // Requires an attached host. The request uses the activity refresh tag as its kind, the
        // CONDITIONAL_UPDATE_CACHE strategy and the placeholder flag.
        CommonBaseActivity activity = getHostActivity();
        SimpleNavigationRequest req = SimpleNavigationRequest.Builder.create()
                .navigableComponent(placeholderLink)
                .strategy(INavigableEntity.Strategy.CONDITIONAL_UPDATE_CACHE)
                .kind(activity.getRefreshTag())
                .placeholder(true)
                .build();
        activity.getSirenNavigator().navigate(req);
    }

    /**
     * Requests the placeholder link of the entity, if it has one, when the activity shows a detail container
     * and no other navigation is pending.
     * @param entity The entity currently bound.
     */
    protected void navigateIfPlaceholder(ISirenEntity entity) {
        CommonBaseActivity activity = getHostActivity();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        boolean detailContainer = activity.hasDetailContainer() && activity.isLandscape();
        boolean navigationPending = sirenFragmentManager.hasPendingNavigation();
        boolean placeholderDisabled = isPlaceholderDisabled();
        // Example: in landscape with a detail container, no pending navigation and placeholders
        // enabled, a back stack of 0 makes rootLevel false whatever isAtRoot says, so the
        // placeholder link is requested. With 2 entries and isAtRoot true it is not.
        boolean rootLevel = fragmentManager.getBackStackEntryCount() > 0 && sirenFragmentManager.isAtRoot();
        if(detailContainer && !navigationPending && !placeholderDisabled && !rootLevel) {
            ISirenLink placeholderLink = SirenModelUtil.getPlaceholderLink(entity);
            if (placeholderLink != null) {
                navigateToPlaceholder(placeholderLink);
            }
        }
    }
}
