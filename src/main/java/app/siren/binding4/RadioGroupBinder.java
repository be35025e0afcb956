/*
 * Binds an action field to a RadioGroup in both directions. bindField resolves the field,
 * optionally prefixed, from the context. For an entity or an action field, applyFieldValue checks
 * the button matching the field's current value, a checked-change listener is installed, and a
 * RequiredValidator is added for required fields. Checking a button calls onButtonChecked, which
 * writes a value under the group's tag name: the button text, or true/false for buttons labelled
 * Si or No.
 */
package app.siren.binding4;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.databinding2.BindingContext;
import logging.Logger;
import app.validation.RequiredValidator;

import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.commonassets.util.ViewUtils;

import java.util.Map;

/**
 * Default implementation for {@link RadioGroup} binding.
 */
public class RadioGroupBinder extends DefaultBinding {
    /**
     * Null with the no-argument constructor, in which case field names are used without a prefix.
     */
    private String fieldPrefix;

    /**
     * An inner, non-static class, so each check can call back into this binder with the context
     * and object captured at bind time.
     */
    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        private final BindingContext handler;
        private final ISirenObject target;

        public CheckedChangeListener(BindingContext handler, ISirenObject target) {
            this.handler = handler;
            this.target = target;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int button) {
            RadioGroupBinder.this.onButtonChecked(handler, group, button, target);
        }
    }

    public RadioGroupBinder() {
    }
    
    public RadioGroupBinder(String fieldPrefix) {
        this.fieldPrefix = fieldPrefix;
    }
    /**
     * Sets every child to half opacity without disabling it; each child must be a RadioButton or
     * the cast throws.
     */
    private void dimDisabledButtons(RadioGroup radiogroup){
    	int count = radiogroup.getChildCount();
    	for(int i=0; i<count; i++) {
	    	int rgId = radiogroup.getChildAt(i).getId();
	    	RadioButton rgButton = (RadioButton) radiogroup.getChildAt(i);
	    	rgButton.setAlpha(0.5f);	    	
    	}
    }

    /**
     * With prefix form and field email this returns form.email; an empty or null prefix returns
     * the bare name.
     */
    private String qualifiedFieldName(ISirenActionField target) {
        if (!StringUtils.isNullOrEmpty(fieldPrefix)) {
            return fieldPrefix + '.' + target.getName();
        }
        return target.getName();
    }

    @Override
    protected void bindValue(BindingContext handler, Object field, View rv, Object target, Map params) {
        
    	bindField(handler, (RadioGroup) field, rv, ((ISirenActionField) target), params);
    }

    protected void bindField(BindingContext handler, RadioGroup radiogroup, View rv, ISirenActionField target, Map params) {
        // Nothing is bound when the lookup returns null or an object that is neither an entity nor
        // an action field.
        ISirenObject targetObject = handler.resolveObject(qualifiedFieldName(target), ISirenObject.class);
        if (targetObject != null) {
        	// The view's tag value names both the validator registered here and the field written
        	// in onButtonChecked.
        	String name = ViewUtils.getViewTagValue(radiogroup);
            if (targetObject instanceof ISirenEntity) {
            	bindEntityListener(handler, radiogroup, target, ((ISirenEntity) targetObject));
                requireFieldValue(handler, target, name);
            } else if(targetObject instanceof ISirenActionField ) {
            	bindObjectListener(handler, radiogroup, target, targetObject);
            	requireFieldValue(handler, target, name);
            }
        }
    }

    private void bindObjectListener(final BindingContext handler, final RadioGroup radioGroup, ISirenActionField target, ISirenObject targetObject) {
    	// The saved value is applied before the listener is installed; applyFieldValue writes it
    	// back itself by calling onButtonChecked.
    	applyFieldValue(handler, radioGroup, target, targetObject);
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(handler, targetObject));
    }

    private void bindEntityListener(final BindingContext handler, final RadioGroup radioGroup, ISirenActionField target, ISirenEntity targetObject) {
    	applyFieldValue(handler, radioGroup, target, targetObject);
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(handler, targetObject));
    }

    private void requireFieldValue(BindingContext handler, ISirenActionField target, String name) {
        // Only fields whose class type contains required get a RequiredValidator.
        if (target.getClassType().contains("required")) {
            handler.addValidator(name, new RequiredValidator());
        }
    }

    /**
     * Callback invoked when a button is checked
     *
     * @param handler the binding context
     * @param radiogroup the radio group
     * @param button the id of the checked radio button
     * @param selectedObject the bound siren object
     */
    private void onButtonChecked(BindingContext handler, RadioGroup radiogroup, int button, ISirenObject selectedObject) {
        // The checked id is turned into a child index and then into that button's text; Si and No
        // are matched ignoring case.
        int selected = radiogroup.indexOfChild(radiogroup.findViewById(button));
        String selectedGroupText = ((RadioButton) radiogroup.getChildAt(selected)).getText().toString();
        boolean isSiSelected = "Si".equalsIgnoreCase(selectedGroupText);
        boolean isNoSelected = "No".equalsIgnoreCase(selectedGroupText);

        if (selectedObject instanceof ISirenEntity) {
            // embedded entity:
            // - set the value of the selected button
            for (ISirenEntity entity : ((ISirenEntity) selectedObject).getEmbeddedEntities()) {
                String title = SirenModelUtil.getProperty("title", entity);
                // For an entity, the text is written only when it matches some embedded entity's
                // title, ignoring case; the first match with a non-empty tag writes and returns.
                if (selectedGroupText.equalsIgnoreCase(title)) {
                    String field = ViewUtils.getViewTagValue(radiogroup);
                    if (!StringUtils.isNullOrEmpty(field)) {
                        handler.setValue(field, selectedGroupText);
                        Logger.info("Setting action field %s to %s", field, selectedGroupText);
                        return;
                    }
                }
            }
        } else if(selectedObject instanceof ISirenActionField) {
            // radio button:
            // - set field value to field value
            String field = ViewUtils.getViewTagValue(radiogroup);
            if (!StringUtils.isNullOrEmpty(field)) {
            	// Example: a button labelled si writes true, No writes false, and Other writes
            	// Other.
            	if (isSiSelected) {
            		handler.setValue(field, "true");
            	} else if(isNoSelected) {
            		handler.setValue(field, "false");
            	} else {
            		handler.setValue(field, selectedGroupText);
            	}
            }
        }
    }
    
    private void applyFieldValue(BindingContext handler, RadioGroup radiogroup, ISirenActionField target, ISirenObject targetObject) {
    	// A null or empty saved value leaves every button as it is.
    	String targetValue = target.getValue();
    	if(targetValue != null && !targetValue.isEmpty()){
    		boolean isSiSelected = false;
    		boolean isNoSelected = false;    		
        	boolean isSiSelect = false;
        	boolean isNoSelect = false;
        	int count = radiogroup.getChildCount();
        	for(int i=0; i<count; i++) {
		    	int rgId = radiogroup.getChildAt(i).getId();
		    	
		    	RadioButton rgButton = (RadioButton) radiogroup.getChildAt(i);
    		
		    	String selectedGroupText = rgButton.getText().toString();
		    	
		        isSiSelect = "Si".equalsIgnoreCase(selectedGroupText);
		        isNoSelect = "No".equalsIgnoreCase(selectedGroupText);
			    // For a disabled field this repeats for each child, dimming all buttons every
			    // time.
			    if(target.getClassType().contains("disabled")){
			    	dimDisabledButtons(radiogroup);
			    }
		    	// An exact text match, ignoring case, wins: that button is checked, its value is
		    	// written, and the loop stops.
		    	if(selectedGroupText.equalsIgnoreCase(targetValue)){
		    		//DEVE matchare il value!
		    		isSiSelected = true;
		    		rgButton.setChecked(isSiSelected);
		            onButtonChecked(handler, radiogroup, rgButton.getId(), targetObject);
		            return;
		    	} else if("true".equalsIgnoreCase(targetValue)){
		    		if( isSiSelect ){
		    			isSiSelected = true;
		                rgButton.setChecked(isSiSelected);
		                onButtonChecked(handler, radiogroup, rgButton.getId(), targetObject);
		    		} else if( isNoSelect ){
		    			isNoSelected = false;
		    			rgButton.setChecked(isNoSelected);
		    		}
		    	} else if("false".equalsIgnoreCase(targetValue)){
		    		if( isSiSelect ){
		    			isSiSelected = false;
		    			rgButton.setChecked(isSiSelected);
		    		} else if( isNoSelect ){
		    			isNoSelected = true;
		    			rgButton.setChecked(isNoSelected);
		                onButtonChecked(handler, radiogroup, rgButton.getId(), targetObject);
		    		}
		    	}
    		}
    	}
    }

    
}
