/*
 * Shows the postcode and address check form and wires validation watchers and click providers into
 * the data binding. createContentView inflates the layout, collects the text fields in
 * FIELD_ID_MAP order and clears the watcher list. bindEntity then attaches LocationTextWatcher
 * instances before delegating, and setupBinder registers three click-action providers that share
 * one parameter map. attachedListeners is created in onCreate, so onCreate must run before
 * createContentView; the list's emptiness keeps watchers from being attached twice to the same
 * views.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Navigation.Factory(parentDatabindingEnabled = true, value = "capAddressCheck", catchAllConfigurations = true)
public class CapAddressCheckFragment extends EcommerceDataBindingFragment {

    /**
     * mapper tra ID del controllo -> address form e ID della view, 
     * per la costruzione dinamica dei watcher del campo CAP :
     */
    private static final Map FIELD_ID_MAP = buildFieldIdMap();
    /**
     * LinkedHashMap keeps insertion order, so keys and values iterate postcode first and address
     * second; attachTextWatchers and collectInputFields both depend on that order. The result is
     * wrapped read-only.
     */
    private static Map buildFieldIdMap() {
        Map map = new LinkedHashMap();

        map.put("postcode", ResourceIds.address_check_postcode);
        map.put("addressTextfield", ResourceIds.address_check_address);

        return Collections.unmodifiableMap(map);
    }

    EditText addressEditText;
    View rootView6;
    
    /**
     * campi di testo del form e relativi watcher di validazione :
     */
    private List textInputFields;
    /**
     * Watchers attached to the current views; createContentView empties it so a fresh view gets
     * its own watchers.
     */
    private List attachedListeners;

    /**
     *  inserimento eagerizzato dei TextWatcher nella funzione di bind dell'entità, solo per il CAP Address Check
     */
    @Override
    protected void bindEntity(ISirenEntity entity) 
    {
        // Watchers go on before the base class binds the entity, so they are in place when that
        // binding runs.
        attachTextWatchers();
        super.bindEntity(entity);
    }
    
    private void attachTextWatchers()
    {
        BindingContext context = getBindingContext();
        // Runs once per view: after the first pass the list is non-empty, so later bindEntity
        // calls skip it until createContentView clears it. A null binding context skips it too,
        // leaving the next bind to try again.
        if(attachedListeners.isEmpty() && context != null) {
            String[] formFields = (String[]) FIELD_ID_MAP.keySet()
                .toArray(new String[FIELD_ID_MAP.size()]);
            Set entrySet = FIELD_ID_MAP.entrySet();
            // With the two map entries the loop runs once, for i = 0: the postcode field gets a
            // watcher over copyOfRange(["postcode", "addressTextfield"], 1, 2), which is
            // ["addressTextfield"]. Index i matches map entry i only when every mapped view is a
            // TextInputEditText, since collectInputFields skips other views.
            for (int i = 0; i < (entrySet.size() - 1); ++i) {
                TextInputEditText tiEdit = (TextInputEditText)textInputFields.get(i);
                // Passes an empty callback, so the watcher starts no extra action of its own here.
                LocationTextWatcher tw = new LocationTextWatcher(tiEdit,
                    () -> { }, context, 
                    Arrays.copyOfRange(formFields, i + 1, formFields.length));
                attachedListeners.add(tw);
                tiEdit.addTextChangedListener(tw);
                /*
                ogni campo, tranne l'ultimo, riceve un watcher che
                valida i campi successivi del form
                */   
            } 
        }
    }

    @Override
    protected boolean isCurrentEntity(ISirenObject siren) {
        // Returns false for any siren object, so no incoming object is treated as this fragment's
        // current entity.
        return false;
    }
    
    @Override
    protected BindingGroup createAdapterFactory() 
    {
        return new CapAddressCheckConfig();
    }
    
    @Override
    protected void setupBinder(BindingContext context, View view)
    {
        super.setupBinder(context, view);
        
        // One-entry, unmodifiable map carrying the parent fragment id; all three providers below
        // receive this same map.
        Map bindings = Collections.singletonMap("FRAGMENT_PARENT_ID", getFragmentParentId());

        ClickActionRegistry clickRegistry = context.getDelegate();
        LinkClickFactory linkProvider = new LinkClickFactory(bindings);
        FakeNavigationActionFactory navigationProvider = new FakeNavigationActionFactory(bindings);

        final ActionClickFactory actionProvider = new ActionClickFactory(bindings);

        clickRegistry.registerProvider(navigationProvider);
        clickRegistry.registerProvider(actionProvider);
        clickRegistry.registerProvider(linkProvider);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        rootView6 = inflater.inflate(LayoutIds.fragment_cap_address_check,
            container, false);
        
        // The field list is rebuilt and the watcher list cleared for each new view, so watchers
        // from an earlier view do not satisfy the emptiness check in attachTextWatchers.
        textInputFields = collectInputFields(rootView6);
        attachedListeners.clear();

        addressEditText = (EditText) rootView6.findViewById(ResourceIds.address_check_address);
        return rootView6;
    }

    @Override
    public void onReload(String reason) {
        super.onReload(reason);
        // Empties the address field after the base reload; addressEditText is assigned in
        // createContentView, so this expects the view to exist.
        addressEditText.setText("");
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created here so it exists before createContentView clears it and bindEntity fills it.
        attachedListeners = new ArrayList<>();
    }
            
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        textInputFields.clear();
        attachedListeners.clear();
    }
        

    protected List collectInputFields(View parent)
    {
        List textFields = new ArrayList();
        /*
        Nota bene: qui uso solo i valori dei campi di testo,
        e non le chiavi, quindi la cosa è prevedibilmente in linea
        con l'ordine stabilito dagli id :
        */
        for (final Integer fieldId : (Collection<Integer>) FIELD_ID_MAP.values())
        {
            // Views that are missing or are not TextInputEditText are left out, so the list can be
            // shorter than the map.
            final View field = parent.findViewById(fieldId.intValue());
            if (field instanceof TextInputEditText) {
                TextInputEditText tiEdit = (TextInputEditText)field;
                textFields.add(tiEdit);
            }
        }
        return textFields;
    }
        
    
    static class CapAddressCheckConfig extends BindingGroup 
    {
        CapAddressCheckConfig()
        {
            // Every RecyclerView in the layout gets a SirenLinearConfig built with false and true.
            createBinding(new SirenLinearConfig(false, true))
                .forClass(RecyclerView.class);
        }
    }
}
