/*
 * Customises the spinner binding so that choices are matched and stored through host labels, where
 * each option's property keys, with their id prefix stripped, name host fields. readSavedSelection
 * picks the first option whose properties all agree with the host's formatted text for those
 * names. The selection listener writes the chosen option's properties back as labels, so a
 * selection stored in one bind can be restored in the next.
 */
package app.siren.binding6;

import android.widget.AdapterView;
import android.widget.Spinner;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.databinding.binding.view.SpinnerBinding;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpinnerBinder extends SpinnerBinding
{
    /**
     * Replaces the default listener with one that stores every property of the chosen option.
     */
    @Override
    protected AdapterView.OnItemSelectedListener createItemSelectionListener(BindingContext ctx, Spinner spinner, String name)
    {
        return new FieldSelectionListener(ctx, spinner);
    }

    @Override
    protected int readSavedSelection(BindingContext ctx, ISirenEntity field, List children) {
        // A value of -1 means no option matched.
        int val = -1;
        
        for(int i = 0; i < children.size(); i++){
            Map attrMap = ((ISirenEntity)children.get(i)).getPropertiesAsMap();
            Iterator<Map.Entry<String,String>> it = attrMap.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<String,String> attribute = it.next();
                String attributeName = SirenFieldUtils.stripIdPrefix(attribute.getKey());
                // Properties whose stripped key is empty, or whose host text is empty, are skipped
                // rather than counted as mismatches.
                if (StringUtils.isNullOrEmpty(attributeName)) {
                	continue;
                }
                String tag = ctx.formatText(attributeName, false);
                if (StringUtils.isNullOrEmpty(tag)) {
                	continue;
                }
                // One differing property rejects the option at once. An option with two properties
                // matches only if the host text for both stripped keys equals their values.
                if(tag.equals(attribute.getValue())) {
                    val = i;
                } else {
                    val = -1;
                    break;
                }
            }
        
            // An option with no usable properties leaves val at -1 and never matches; the first
            // option that matches fully wins.
            if(val != -1)
                return val;
        }

        return val;
    }

    //==================================================================================================================
    // nested classes
    //==================================================================================================================



    private static class FieldSelectionListener extends SpinnerBinding.SpinnerSelectionListener
    {
        public FieldSelectionListener(BindingContext ctx, Spinner spinner)
        {
            // Passes an empty name to the base listener; the stored labels come from the option's
            // properties instead.
            super(ctx, spinner, "");
        }

        @Override
        protected void storeSelectedId(BindingContext ctx, ISirenEntity selected)
        {
            // Each non-empty stripped key becomes a host label holding its value, giving the pairs
            // that readSavedSelection compares later.
            Map attrMap = selected.getPropertiesAsMap();
            Iterator<Map.Entry<String,String>> it = attrMap.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<String,String> attribute = it.next();
                String attributeName = SirenFieldUtils.stripIdPrefix(attribute.getKey());
                if (StringUtils.isNullOrEmpty(attributeName)) {
                	continue;
                }
                ctx.setLabel(attributeName, attribute.getValue());
            }
        }

        /**
         * Leaves the stored labels unchanged when nothing is selected.
         */
        @Override
        public void onNothingSelected(AdapterView parent)
        {
        }
    }

}
