/*
 * Binds a delivery-area form with region, province and town fields, and rebinds the current entity
 * as the user types. bindEntity first attaches a LocationTextWatcher to every field but the last.
 * Each watcher is built with the query keys of the fields after it and an action that runs
 * bindEntity again on the binder's entity. The insertion order of fieldIds drives both the field
 * lookup and the query slicing, which keeps the two aligned. onCreate must run before
 * createContentView and bindEntity, because both use the watcher list it creates.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.actions.ActionClickFactory;
import app.actions.ClickActionRegistry;
import app.actions.FakeNavigationActionFactory;
import app.actions.LinkClickFactory;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.siren.binding3.BindingException;
import app.recycler.layouts.SirenLinearConfig;
import location.LocationTextWatcher;
import logging.Logger;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.Action;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Navigation.Factory(value = "deliveryAreas", parentDatabindingEnabled = true)
public class DeliveryAreasFragment extends EcommerceDataBindingFragment {

    /**
     * Holds the fields in fieldIds order. Ids that are missing or not an EditText are skipped, so
     * attachWatchers needs all but the last one present to index correctly.
     */
    private List<EditText> editTexts;
    /**
     * An empty list doubles as the "not attached yet" flag, so the rebinding started by a watcher
     * does not add more listeners.
     */
    private List<LocationTextWatcher> watchers;

    /**
     * Maps each query key to its view id. The LinkedHashMap keeps the region, province, town
     * order, and the unmodifiable wrapper makes it read-only.
     */
    private static final Map fieldIds = createFieldIdMap();

    private static Map createFieldIdMap() {
        Map map = new LinkedHashMap<>();

        map.put("regionId", ResourceIds.idRegion);
        map.put("provinceId", ResourceIds.idProvince);
        map.put("townId", ResourceIds.idTown);

        return Collections.unmodifiableMap(map);
    }


    static class DeliveryAreasConfig extends BindingGroup {

        DeliveryAreasConfig() {
            createBinding(new SirenLinearConfig(false, true)).ofType(RecyclerView.class);
        }

    }

    @Override
    protected boolean isCurrentEntity(ISirenObject other) {
        return false;
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        return new DeliveryAreasConfig();
    }

    @Override
    protected void setupBinder(BindingContext binder, View originalView) {
        super.setupBinder(binder, originalView);

        // All three click providers share one single-entry map that carries this fragment's parent
        // id.
        Map ids = Collections.singletonMap("FRAGMENT_PARENT_ID", getFragmentParentId());

        ClickActionRegistry actionRegistry = binder.getDelegate();

        actionRegistry.registerProvider(new FakeNavigationActionFactory(ids));
        actionRegistry.registerProvider(new ActionClickFactory(ids));
        actionRegistry.registerProvider(new LinkClickFactory(ids));
    }

    @Override
    protected void bindEntity(ISirenEntity entity) {
        // Runs before the superclass binds. On later calls it returns at once, because the watcher
        // list is no longer empty.
        attachWatchers();
        super.bindEntity(entity);
    }

    @SuppressWarnings("unchecked")
    private void attachWatchers() {
        BindingContext binder = getBinder();
        // With no binder yet nothing is attached, and a later bindEntity call tries again.
        if (watchers.isEmpty() && binder != null) {
            // Rebinds whatever entity the binder holds when it fires. A null entity does nothing,
            // and a BindingException is logged instead of being thrown out of the text listener.
            Action action = () -> {
                ISirenEntity entity = binder.getEntity();
                if (entity != null) {
                    try {
                        bindEntity(entity);
                    } catch (BindingException e) {
                        Logger.error(e, "Error while reconfiguring");
                    }
                }
            };

            String[] queries = (String[]) fieldIds.keySet().toArray(new String[fieldIds.size()]);
            // every field but the last gets a watcher for the fields that follow it
            int targetIndex = 0;
            while (targetIndex < fieldIds.entrySet().size() - 1) {
                EditText editText = editTexts.get(targetIndex);
                targetIndex++;
                // With the three keys, the first pass gives the region field [provinceId, townId]
                // and the second gives the province field [townId].
                String[] targetQueries = Arrays.copyOfRange(queries, targetIndex, queries.length);
                LocationTextWatcher watcher = new LocationTextWatcher(editText, action, binder, targetQueries);
                watchers.add(watcher);
                editText.addTextChangedListener(watcher);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragmentDeliveryAreas, parent, false);
        editTexts = createEditTextList(v);
        // A new layout has new fields, so clearing the list lets the next bindEntity attach
        // watchers to them.
        watchers.clear();

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than at declaration; createContentView and attachWatchers both
        // dereference it.
        watchers = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        editTexts.clear();
        watchers.clear();
    }

    protected List createEditTextList(View viewRoot) {
        List list = new ArrayList<>();

        // Looks up each id in map order and keeps only the views that are EditText.
        for (Integer resourceId : (Collection<Integer>) fieldIds.values()) {
            View view = viewRoot.findViewById(resourceId);
            if (view instanceof EditText) {
                list.add((EditText) view);
            }
        }

        return list;
    }
}
