/*
 * Binds a horizontal list as the linear delegate does, then adds e-commerce view tracking to its
 * adapter. Each bind entry point goes through bindRecycler, which runs the parent first and
 * attaches tracking afterwards. Trackers are kept per entity in the top fragment, keyed by the
 * binding context's computed id, so binding the same entity again reuses the same tracker. Each
 * item the adapter reports is sent to that tracker with a view action.
 */
package app.siren.layout;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.recycler.SirenListAdapter;

import analytics.AnalyticsParams;
import analytics.EcommerceBatcher;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;
import tracking.EcommerceTracker;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TrackingSirenRecyclerDelegate extends SirenLinearDelegate {

    private void attachTrackingObserverToRecyclerView(final RecyclerView recyclerView, final Context context, ISirenObject entity, BindingContext bindingContext) {
        // Tracking is skipped without error when the recycler is null, the adapter is missing or
        // not a SirenListAdapter, or the top fragment is not an EcommerceDataBindingFragment.
        if (recyclerView != null) {
            Logger.log("zz- attachTrackingObserverToRecyclerView");
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof SirenListAdapter) {
                Fragment lastFragment = findTopFragment(context);
                if (lastFragment instanceof EcommerceDataBindingFragment) {
                    // The key ties the tracker to this entity, so a later bind of the same entity
                    // finds the tracker registered earlier in this fragment.
                    String key = bindingContext.computeId(entity);
                    EcommerceDataBindingFragment fragment = (EcommerceDataBindingFragment) lastFragment;
                    EcommerceTracker tracker = fragment.getTracker(key);
                    if (tracker == null) {
                        // A new EcommerceBatcher wraps the EcommerceTracker and AnalyticsParams
                        // taken from the injector located for this context.
                        tracker = new EcommerceBatcher(ServiceInjector.InjectorLocator.fromContext(context).getInstance(EcommerceTracker.class),ServiceInjector.InjectorLocator.fromContext(context).getInstance(AnalyticsParams.class));
                    }
                    // Registers even a tracker that was just fetched, so the key always maps to
                    // the tracker the listener captures.
                    fragment.registerTracker(key, tracker);
                    // Copied into a local because tracker is reassigned above, and a lambda may
                    // only capture effectively final variables.
                    EcommerceTracker lambdaTracker = tracker;
                    ((SirenListAdapter) recyclerView.getAdapter()).setItemListener((position, item) -> {
                        lambdaTracker.track(item, Collections.singletonMap("ecommerce-tracker-action-key", "view"));
                        // The class type is logged only for an ISirenEntity with at least one
                        // class type.
                        if (item instanceof ISirenEntity && !((ISirenEntity) item).getClassType().isEmpty()) {
                            Logger.log("zz- onTrack %s - %s", position, ((ISirenEntity) item).getClassType().get(0));
                        }
                    });
                }
            }
        }
    }

    // Returns the last fragment held by the activity
    private Fragment findTopFragment(Context ctx) {
        // The context must be a CommonBaseActivity, or this cast throws. An empty fragment list
        // yields null.
        CommonBaseActivity activity = (CommonBaseActivity)ctx;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return null;
        }
        // With three fragments, index 2, the last in the manager's list, is returned.
        androidx.fragment.app.Fragment lastFragment = fragments.get(fragments.size() - 1);
        return lastFragment;
    }

    @Override
    public void bindValue(BindingContext bindingContext, Object view, View entityContainer, Object entity, Map context) throws BindingException {
        RecyclerView recyclerView = (RecyclerView) view;
        bindRecycler(bindingContext, recyclerView, entityContainer,(ISirenObject) entity, context);
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View view, View entityContainer, ISirenObject entity, Map context) throws BindingException {
        RecyclerView recyclerView = (RecyclerView) view;
        bindRecycler(bindingContext, recyclerView, entityContainer, entity, context);
    }

    @Override
    public void bindRecycler(BindingContext bindingContext, RecyclerView recyclerView, View entityContainer, ISirenObject entity, Map context) throws BindingException {
        // The parent runs first, so the listener is set on the adapter the recycler holds once the
        // parent's binding is done.
        super.bindRecycler( bindingContext, recyclerView, entityContainer, entity, context);
        attachTrackingObserverToRecyclerView(recyclerView, bindingContext.getContext(), entity, bindingContext);
    }
}
