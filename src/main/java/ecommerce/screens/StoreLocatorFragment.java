/*
 * Shows a store-locator form with a province field and a town field, and registers the link,
 * action and navigation click providers that its binder uses. The fields are looked up when the
 * view is created. On each bind the province field gets a watcher, added once per view, and the
 * town field is enabled only while the province field has text.
 */
package ecommerce.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import app.actions.ActionClickFactory;
import app.actions.ClickActionRegistry;
import app.actions.FakeNavigationActionFactory;
import app.actions.LinkClickFactory;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import location.LocationTextWatcher;
import app.recycler.layouts.SirenLinearConfig;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Navigation.Factory(value = "storeLocator", parentDatabindingEnabled = true, catchAllConfigurations = false)
public class StoreLocatorFragment extends EcommerceDataBindingFragment {
    
    /**
     * Keys are kept in insertion order, province before town. Only the keys are read, and their
     * order must match findInputFields, because attachTextWatchers pairs keys and fields by index.
     */
    private static final Map fieldIdMap = buildFieldIdMap();
    private List<TextInputEditText> inputFields;
    /**
     * An empty list means no watchers are attached to the current fields; attachTextWatchers
     * relies on this so that it adds them only once per view.
     */
    private List textWatchers;
    private EcommerceTextInputLayout provinceLayout;
    private EcommerceTextInputLayout townLayout;
    
    private static Map buildFieldIdMap() {
        Map map = new LinkedHashMap();
        map.put("provinceId", ResourceIds.provinceInput);
        map.put("townId", ResourceIds.townInput);
        return Collections.unmodifiableMap(map);
    }
    
    private View formView;
    
    @Override
    protected BindingGroup createAdapterFactory() {
        return new StoreLocatorConfig();
    }
    
    @Override
    protected void setupBinder(BindingContext binder, View root) {
        super.setupBinder(binder, root);
        // All three providers share this one argument map, which carries this fragment's parent
        // id.
        Map additionalArguments = Collections.singletonMap("FRAGMENT_PARENT_ID", getParentId());
        ClickActionRegistry actionRegistry = binder.getDelegate();
        LinkClickFactory linkProvider = new LinkClickFactory(additionalArguments);
        FakeNavigationActionFactory fakeNavigationClickFactory = new FakeNavigationActionFactory(additionalArguments);
        ActionClickFactory actionClickFactory = new ActionClickFactory(additionalArguments);
        actionRegistry.registerProvider(fakeNavigationClickFactory);
        actionRegistry.registerProvider(actionClickFactory);
        actionRegistry.registerProvider(linkProvider);
    }
    
    @Override
    protected void bindEntity(ISirenEntity entity) {
        // Watchers go on before the base binding, so any text that binding writes into the fields
        // already passes through them.
        attachTextWatchers();
        super.bindEntity(entity);
        // Example: if the province field is empty after binding, town input is disabled, and any
        // province text enables it. This step is skipped when either layout was not found.
        if (provinceLayout != null && townLayout != null) {
            if (StringUtils.isNullOrEmpty(provinceLayout.getEditText().getText().toString())) {
                townLayout.getEditText().setEnabled(false);
            } else {
                townLayout.getEditText().setEnabled(true);
            }
        }
    }
    
    private void attachTextWatchers() {
        BindingContext binder = getBinder();
        // This runs only on the first bind after the view is created, and only once a binder
        // exists; later binds find the list non-empty and add nothing.
        if (textWatchers.isEmpty() && binder != null) {
            String[] allFieldIds = (String[]) fieldIdMap.keySet().toArray(new String[fieldIdMap.size()]);
            Set fields = fieldIdMap.entrySet();

            // The last field is skipped because no field follows it. With two fields only i = 0
            // runs, so the province field gets a watcher that is told about townId.
            for (int i = 0; i < fields.size() - 1; i++) {
                TextInputEditText textInputEditText = inputFields.get(i);
                // Each watcher gets the ids of the fields that follow its own.
                String[] fieldIds = Arrays.copyOfRange(allFieldIds, i + 1, allFieldIds.length);
                LocationTextWatcher fieldTextWatcher = new LocationTextWatcher(textInputEditText, () -> {}, binder, fieldIds);
                textWatchers.add(fieldTextWatcher);
                textInputEditText.addTextChangedListener(fieldTextWatcher);

            }

        }
    }
    
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        formView = inflater.inflate(LayoutIds.storeLocatorFragment, container, false);
        inputFields = findInputFields(formView);
        // A new view means new fields, so old watchers are dropped and the next bind attaches
        // fresh ones; this needs the list created in onCreate to exist already.
        textWatchers.clear();
        provinceLayout = formView.findViewById(ResourceIds.provinceInputLayout);
        townLayout = formView.findViewById(ResourceIds.townInputLayout);
        return formView;
    }
    
    /**
     * Returns the fields in the same order as the keys of fieldIdMap.
     */
    protected List findInputFields(View displayedView) {
        List result = new ArrayList();
        result.add((TextInputEditText) displayedView.findViewById(ResourceIds.provinceInput));
        result.add((TextInputEditText) displayedView.findViewById(ResourceIds.townInput));
        return result;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.textWatchers = new ArrayList();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        inputFields.clear();
        textWatchers.clear();
    }
    
    @Override
    protected boolean isCurrentEntity(ISirenObject entity) {
        // Reports every entity as not current, whatever is passed.
        return false;
    }
    
    /**
     * Binds each RecyclerView in the form with a SirenLinearConfig.
     */
    static class StoreLocatorConfig extends BindingGroup {
        StoreLocatorConfig() {
            createBinding(new SirenLinearConfig(false, true)).forViewClass(RecyclerView.class);
        }
    }
}
