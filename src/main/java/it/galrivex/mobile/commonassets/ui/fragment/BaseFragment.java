package it.galrivex.mobile.commonassets.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.contract.NavigableEntityView;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

/**
 * Root of the fragments that show a Siren entity.
 *
 * <p>The configuration written by the fragment factories ({@code BaseNavigableFragment}) is read back from the
 * arguments: the Siren node name of the entity, the Siren Path expression selecting it, the expected link, the
 * navigation strategy and the parent id shared with the bindings of the fragment. The fragment is a
 * {@link DialogFragment}, so the fragment manager can also show it as a dialog.</p>
 */
public abstract class BaseFragment extends DialogFragment implements NavigableEntityView {

    public static final String ARG_SIREN_ID = "FRAGMENT_SIREN_ID_SAVED_INSTANCE_STATE";
    public static final String ARG_SPATH_EXPRESSION = "FRAGMENT_BINDING_SPATH_EXPRESSION";
    public static final String ARG_STRATEGY = "FRAGMENT_STRATEGY";
    public static final String ARG_SKIP_INITIAL_CONFIGURATION = "FRAGMENT_SKIP_INITIAL_CONFIGURATION";
    public static final String ARG_FRAGMENT_ID = "SIREN_FRAGMENT_ID";
    public static final String ARG_CLEAR_BACKSTACK = "FRAGMENT_CLEAR_BACKSTACK";
    public static final String ARG_PARENT_ID = "FRAGMENT_PARENT_ID";
    public static final String ARG_HINTED_NAVIGATION = "FRAGMENT_HINTED_NAVIGATION";
    public static final String ARG_CATCH_ALL_CONFIGURATION = "FRAGMENT_CATCH_ALL_CONFIGURATION";
    public static final String ARG_EXPECTED_LINK = "FRAGMENT_BINDING_EXPECTED_LINK";

    private boolean resized;

    /**
     * Returns the host activity, or null when the fragment is not attached to a {@link CommonBaseActivity}.
     */
    public CommonBaseActivity getHostActivity() {
        Activity activity = getActivity();
        return activity instanceof CommonBaseActivity ? (CommonBaseActivity) activity : null;
    }

    public CommonBaseActivity getBaseActivity() {
        return getHostActivity();
    }

    public CommonBaseActivity getCommonActivity() {
        return getHostActivity();
    }

    private Bundle args() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        return arguments;
    }

    /**
     * The node name (the first Siren class) of the root entity the fragment was created for.
     */
    public String getSirenId() {
        return args().getString(ARG_SIREN_ID);
    }

    public String getNodeName() {
        return getSirenId();
    }

    /**
     * The Siren Path expression selecting the shown entity inside the loaded one.
     */
    public String getSpathExpression() {
        return args().getString(ARG_SPATH_EXPRESSION);
    }

    public String getQualifiedName() {
        return getSpathExpression();
    }

    /**
     * The link the fragment expects its content from, or null.
     */
    public String getHref() {
        return args().getString(ARG_EXPECTED_LINK);
    }

    public String getEntityHref() {
        return getHref();
    }

    /**
     * The channel the fragment listens to on the host activity: the node name of the entities it shows.
     */
    public String getChannel() {
        return getNodeName();
    }

    /**
     * The key of the subscription on the channel; a locked (catch-all) channel is joined without a key.
     */
    public String getRequestKey() {
        return getHref();
    }

    public String getSirenClass() {
        return isChannelLocked() ? null : getRequestKey();
    }

    public boolean isChannelLocked() {
        return args().getBoolean(ARG_CATCH_ALL_CONFIGURATION, false);
    }

    public boolean isHintedNavigation() {
        return args().getBoolean(ARG_HINTED_NAVIGATION, false);
    }

    public boolean isRootFragment() {
        return args().getBoolean(ARG_CLEAR_BACKSTACK, false);
    }

    public boolean isPlaceholderDisabled() {
        return false;
    }

    /**
     * The parent id that the fragment hands to its bindings, or null when the factory set none.
     */
    public String getParentId() {
        return args().getString(ARG_PARENT_ID);
    }

    public String getFragmentId() {
        return getParentId();
    }

    public String getFragmentParentId() {
        return getParentId();
    }

    /**
     * Returns the parent id, creating one (as the factories do) when the arguments hold none.
     */
    public String generateParentId() {
        String parentId = getParentId();
        if (parentId == null) {
            parentId = getClass().getSimpleName() + "_Parent_Databinding_" + System.nanoTime();
            args().putString(ARG_PARENT_ID, parentId);
        }
        return parentId;
    }

    /**
     * Tag of the image requests started by this fragment.
     */
    public String getImageTag() {
        return getClass().getName() + "_" + args().getLong(ARG_FRAGMENT_ID) + "_IMG_TASK";
    }

    public View getFragmentRootView() {
        return getView();
    }

    /**
     * Name of the activity binding the fragment binding is attached to: the parent id, shared by the fragments a
     * page opens (its links hand it on) and by its dialogs; null (no parent id) for the activity itself.
     */
    protected String getBindingName() {
        return getParentId();
    }

    public boolean isViewDestroyed() {
        return getView() == null;
    }

    public boolean isBottomSheetEnabled() {
        return false;
    }

    public boolean isShownAsDialog() {
        return isBottomSheetEnabled();
    }

    public boolean isDialogFragment() {
        return isShownAsDialog();
    }

    public void setResized(boolean resized) {
        this.resized = resized;
    }

    public boolean isResized() {
        return resized;
    }

    @Override
    public INavigableEntity.Strategy getNavigationStrategy() {
        String strategy = args().getString(ARG_STRATEGY);
        return strategy != null ? INavigableEntity.Strategy.valueOf(strategy) : INavigableEntity.Strategy.CONDITIONAL_UPDATE_CACHE;
    }

    @Override
    public boolean skipInitialConfiguration() {
        return args().getBoolean(ARG_SKIP_INITIAL_CONFIGURATION, false);
    }

    /**
     * Applies the entity to a fragment already shown (a dialog reused for the same node).
     */
    public void updateEntity(INavigableEntity entity, ISirenEntity sirenEntity) {
        onEntityLoaded(entity, sirenEntity);
    }

    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity entityData) {
    }

    @Override
    public void onEntityError(INavigableEntity entity, Exception lastException) {
    }

    public void onDataCleared() {
    }

    @Override
    public void onNavigationError(ISirenUseCasesExecutor.INavigationRequest request, Exception e) {
    }

    @Override
    public void showEntity(INavigableEntity entity, String title) {
    }

    @Override
    public void showError(String titleResource) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onRequestFailed(ConnectivityListener.ConnectivityState state) {
    }

    public void onConnectivityChanged(ConnectivityListener.ConnectivityState state) {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void handle(Object event) {
        onEvent(event);
    }

    public void onEvent(Object event) {
    }

    public void subscribe() {
    }

    public void unsubscribe() {
    }

    public void onRefreshRequested(String route) {
    }

    /**
     * Called before {@link #refresh()} when the host refreshes the shown fragment.
     */
    public void prepareRefresh() {
        hideFromAccessibility();
    }

    public void refresh() {
        CommonBaseActivity activity = getHostActivity();
        onRefreshRequested(activity != null ? activity.getRefreshTag() : null);
    }

    public void hideFromAccessibility() {
    }

    public void showToAccessibility() {
    }

    public void onVisibilityChanged() {
    }

    /**
     * A message of the host activity for the shown fragments ("CONFIGURATION_APPLIED", "modalCustomTermination" ...).
     */
    public void onChannelNotification(String channel) {
        onReload(channel);
    }

    public void notifyFragment(String message) {
        onChannelNotification(message);
    }

    /** A keyed message of the host activity ("CONFIGURATION_APPLIED" after each navigation): no reload by default. */
    public void notifyFragmentByKey(String key) {
    }

    public void onReload(String message) {
    }

    /** Hooks run from the lifecycle: listeners are registered while the fragment is resumed. */
    public void registerListeners() {
    }

    public void unregisterListeners() {
    }

    public void onAttachListeners() {
    }

    public void onDetachListeners() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    public void onResumed() {
    }

    public void onPaused() {
    }

    public void onFragmentStarted() {
    }

    public void onFragmentStopped() {
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerListeners();
        onAttachListeners();
        onFragmentResume();
        onResumed();
    }

    @Override
    public void onPause() {
        onPaused();
        onFragmentPause();
        onDetachListeners();
        unregisterListeners();
        super.onPause();
    }

    @Override
    public void onStop() {
        onFragmentStopped();
        super.onStop();
    }
}
