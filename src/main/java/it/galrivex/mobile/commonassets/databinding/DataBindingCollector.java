/*
 * Keeps one binding context per string tag for an activity. Each context is created the first time
 * its tag is asked for and attached to the injected activity with an empty string argument.
 * saveState asks every stored context to save itself under its own tag and records the list of
 * tags under "COLLECTOR_BUNDLE_KEY". restoreState reads that list back and recreates and restores
 * each context, so both calls must use the same bundle.
 */
package it.galrivex.mobile.commonassets.databinding;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import app.databinding2.BindingContext;
import app.databinding2.ParentBindingContext;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class DataBindingCollector {
    private final CommonBaseActivity activity;
    private final Map bindings;

    @Inject
    public DataBindingCollector(CommonBaseActivity activity) {
        this.activity = activity;
        this.bindings = new ArrayMap();
    }

    /**
     * A tag seen for the first time gets a new ParentBindingContext. Later calls with the same tag
     * return that same instance until removeBinding drops it.
     */
    public BindingContext getOrCreateBinding(String tag) {
        BindingContext bindingContext = (BindingContext) this.bindings.get(tag);
        if (bindingContext == null) {
            bindingContext = new ParentBindingContext();
            bindingContext.attachActivity(this.activity, "");
            this.bindings.put(tag, bindingContext);
        }
        return bindingContext;
    }

    public BindingContext removeBinding(String tag) {
        return (BindingContext) this.bindings.remove(tag);
    }

    public void restoreState(Bundle savedInstanceState) {
        ArrayList<String> list = savedInstanceState.getStringArrayList("COLLECTOR_BUNDLE_KEY");
        // A missing or empty list means nothing was saved, so no contexts are created.
        if (list != null && !list.isEmpty()) {
            for (String key : list) {
                BindingContext bindingContext = getOrCreateBinding(key);
                bindingContext.restoreState(savedInstanceState, key);
            }
        }
    }

    public void saveState(Bundle bundle) {
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) this.bindings.entrySet()) {
            String key = (String) entry.getKey();
            ((BindingContext) entry.getValue()).saveState(bundle, key);
            list.add(key);
        }
        bundle.putStringArrayList("COLLECTOR_BUNDLE_KEY", list);
    }
}
