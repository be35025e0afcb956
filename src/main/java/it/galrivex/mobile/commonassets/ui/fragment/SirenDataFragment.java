package it.galrivex.mobile.commonassets.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.databinding2.ValueProvider;
import app.elements.ViewAnnotation;
import app.elements.ViewAnnotationIndex;
import app.elements.ViewElementsSource;
import image.target.ImageLoader;
import logging.Logger;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.Collections;
import java.util.Objects;

/**
 *
 * A {@link SirenBaseFragment} that binds its Siren entity to the annotated views of its layout.
 *
 */
public abstract class SirenDataFragment extends SirenBaseFragment {

    /**
     * binder and viewBindings exist only from onViewCreated until onDestroyView.
     */
    private BindingContext binder;
    private ViewElementsSource.ElementQuery viewBindings;
    private boolean bound;
    private ConnectivityListener.ConnectivityState lastLoadState;
    /**
     * Binder state captured in onDestroyView and consumed by whichever comes first: the view being
     * recreated or the instance state being saved.
     */
    private Bundle savedState;

    @Override
    public void showEntity(INavigableEntity entity, String route) {
        super.showEntity(entity, route);
        CommonBaseActivity activity = getHostActivity();
        // Only for the foreground route, each href linked by the binder is passed to the
        // navigator's handleAction.
        if (activity != null && activity.getForegroundTag().equals(route)) {
            BindingContext binder = getBinder();
            if (binder != null) {
                for (String href : binder.getLinkedHrefs()) {
                    activity.getSirenNavigator().handleAction(href);
                }
            }
        }
    }

    /**
     * Create the query giving access to the annotated views inside the current fragment view hierarchy.
     *
     * @param rootView The current fragment root view.
     * @return An instance of the {@link ViewElementsSource.ElementQuery} class.
     */
    protected ViewElementsSource.ElementQuery createViewBindings(View rootView) {
        return new ViewAnnotationIndex(rootView);
    }

    /**
     * Return the {@link BindingContext} of the current fragment, or null while the view is not created.
     *
     * @return The reference to the binder contex.
     */
    public BindingContext getBinder() {
        return binder;
    }

    /**
     * Create the binder listener for data-values binding changes.
     *
     * @return An instance of the {@link ValueProvider.ValueSet} class, or null for none.
     */
    protected ValueProvider.ValueSet createBinderListener() {
        return null;
    }

    /**
     * Create the bindings to add to the binder.
     *
     * @return An instance of the {@link BindingGroup} class, or null for none.
     */
    protected BindingGroup createAdapterFactory() {
        return null;
    }

    /**
     * Configure the binder of the fragment; called from {@link #onViewCreated(View, Bundle)}.
     *
     * @param binder   The binder instance.
     * @param rootView The fragment root view.
     */
    protected void setupBinder(BindingContext binder, View rootView) {
        final BindingGroup factory = createAdapterFactory();
        if (factory != null) {
            binder.addBindings(factory);
        }
        final ValueProvider.ValueSet listener = createBinderListener();
        if (listener != null)
            binder.getValues().bind(listener);

        String binding = getBindingName();
        CommonBaseActivity activity = getHostActivity();
        if (activity != null) {
            // A named binding attaches as a child of the activity's binding, otherwise to the
            // activity itself. With no host, viewBindings stays null and binding is skipped later.
            if (binding != null) {
                binder.attachChild(activity.getBinding(binding), getImageTag());
            } else {
                binder.attachActivity(activity, getImageTag());
            }
            viewBindings = createViewBindings(rootView);
            binder.setAnnotations(viewBindings);
        }
    }

    /**
     * Check if the fragment has been fully bound to the response data.
     *
     * @return True if the fragment has been bound to the response data.
     */
    public boolean isBound() {
        return this.bound;
    }

    public void reloadSelf() {
        BindingContext binder = getBinder();
        if (binder != null) {
            ISirenEntity entity = binder.getEntity();
            if (entity != null) {
                ISirenLink link = entity.getSelfLink();
                if (link != null) {
                    CommonBaseActivity activity = binder.getContext();
                    // Reloads the self link with BYPASS_CACHE under the foreground tag, with no
                    // parameters and without following hints.
                    SimpleNavigationRequest req = SimpleNavigationRequest.Builder.create()
                            .navigableComponent(link)
                            .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
                            .kind(activity.getForegroundTag())
                            .parameters(Collections.emptyMap())
                            .originatedByMasterSection(false)
                            .followHint(false)
                            .build();
                    activity.getSirenNavigator().navigate(req);
                }
            }
        }
    }

    /**
     * Bind the given entity to the annotated views of the fragment.
     *
     * @param data The entity.
     * @throws BindingException if the binding fails.
     */
    protected void bindEntity(ISirenEntity data) throws BindingException {
        final CommonBaseActivity activity = getHostActivity();
        final BindingContext binder = getBinder();
        // Returns quietly while detached or before the view is set up, so an entity arriving then
        // is not bound to views.
        if (activity == null || binder == null || viewBindings == null) {
            return;
        }
        ImageLoader imageLoader = activity.getImageLoader();
        // Old image requests are cancelled before rebinding and requests are resumed after, so
        // loads started by the new binding can run.
        imageLoader.cancelByTag(getImageTag());
        binder.setEntity(data);
        binder.bindCollection(viewBindings.getAll(), getFragmentRootView(), data);
        imageLoader.resumeByTag(getImageTag());
    }

    /**
     * Set the binding status for the current fragment source.
     *
     * @param bound True if the binding has been completed, false otherwise.
     */
    public void setBound(boolean bound) {
        this.bound = bound;
    }

    @Override
    public void onConnectivityChanged(ConnectivityListener.ConnectivityState state) {
        try {
            BindingContext binder = getBinder();
            // Rebinds at most once per state change. lastLoadState starts as UNKNOWN, so the first
            // other state triggers a rebind once an entity is loaded.
            if (lastLoadState != state &&
                    viewBindings != null &&
                    binder != null &&
                    Objects.nonNull(getSirenEntity())) {
                ISirenEntity data = getSirenEntity();
                binder.setEntity(data);
                binder.bindCollection(viewBindings.getAll(), getFragmentRootView(), data);
                lastLoadState = state;
            }
        } catch (BindingException ex) {
            Logger.error(ex, "Fragment data binding went wrong!!");
            CommonBaseActivity activity = getHostActivity();
            if (activity != null) {
                activity.handleError(ex, getNavigableEntity());
            }
        }
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity sirenEntity) {
        super.onEntityLoaded(navigableEntity, sirenEntity);
        // Every new load resets the flag; it is true again only after a setBound(true) call.
        setBound(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lastLoadState = ConnectivityListener.ConnectivityState.UNKNOWN;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // keep current state in order to restore it as soon as the view is recreated
        savedState = new Bundle();
        // Has to run before binder is nulled below, because saveBinderState reads it through
        // getBinder.
        saveBinderState(savedState);
        if (getBindingName() != null) {
            BindingContext parent = binder.getParent();
            if (parent != null) {
                parent.removeObserver(binder);
            }
        }
        CommonBaseActivity activity = getHostActivity();
        if (activity != null) {
            for (ViewAnnotation view : viewBindings.getAll()) {
                try {
                    binder.linkViews(view.getView(), getFragmentRootView());
                } catch (BindingException ex) {
                    Logger.error(ex, "Error while unbinding view");
                }
            }
        }
        // After this, onPause and onResume find a null binder and skip it.
        binder.onPause();
        binder = null;
        viewBindings = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        BindingContext binder = getBinder();
        if (binder != null) {
            binder.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BindingContext binder = getBinder();
        if (binder != null) {
            binder.onResume();
        }
    }

    private void saveBinderState(Bundle outState) {
        View view = getView();
        if (view != null) {
            view.saveHierarchyState(new SparseArray<>());
        }
        BindingContext binder = getBinder();
        if (binder != null) {
            // State is keyed by the fragment id; restoreState in onViewCreated uses the same key.
            binder.saveState(outState, String.valueOf(getFragmentId()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Once the view is destroyed, the state captured then is handed over and consumed;
        // otherwise the live binder state is saved.
        if (savedState == null) {
            saveBinderState(outState);
        } else {
            outState.putAll(savedState);
            savedState = null;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        CommonBaseActivity activity = getHostActivity();
        BindingContext binder = ServiceInjector.InjectorLocator.fromContext(activity)
                .getInstance(BindingContext.class);
        this.binder = binder;
        if (binder != null) {
            // Restores from the platform bundle first, then from state kept since onDestroyView,
            // which is consumed here.
            binder.restoreState(savedInstanceState, String.valueOf(getFragmentId()));
            binder.restoreState(savedState, String.valueOf(getFragmentId()));
            savedState = null;
        }
        setupBinder(binder, rootView);
    }

    @Override
    protected void onBindEntity(INavigableEntity navigableEntity, ISirenEntity sirenEntity) {
        onNavigableEntity(navigableEntity, sirenEntity);
    }

    /**
     * Applies the entity selected for this fragment to its views.
     *
     * @param navigableEntity The entity currently loaded.
     * @param sirenEntity     The entity selected by the SPath expression.
     */
    protected void onNavigableEntity(INavigableEntity navigableEntity, ISirenEntity sirenEntity) {
        // Binding errors are logged and passed to the host's error handling instead of being
        // thrown.
        try {
            bindEntity(sirenEntity);
        } catch (BindingException ex) {
            Logger.error(ex, "Fragment data binding went wrong!!");
            CommonBaseActivity activity = getHostActivity();
            if (activity != null) {
                activity.handleError(ex, navigableEntity);
            }
        }
    }
}
