/*
 * Binds a button so that a click reads the comma-separated field names in the model's
 * "fieldsToValidate" property and asks the listener's context whether it has any of them. If it
 * does, the click may copy parameters to the parent context and then triggers a back navigation.
 * bindValue, bindTextView and bindSirenObject all cast the view to Button and go through
 * bindWithProperties. That method runs the inherited binding and then sets a
 * FieldsValidationListener holding the same context and model as the click listener.
 */
package app.siren.binding2;

import app.databinding2.BindingContext;
import app.siren.binding3.ActionRequests;
import app.siren.binding3.BindingException;
import app.siren.binding4.ButtonBinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;

import java.util.Map;

public class ButtonBinder extends ButtonBinding {
  protected static class FieldsValidationListener implements View.OnClickListener {
    private BindingContext context;
    private ISirenObject model;

    /**
     * Instantiates a new fields validation listener.
     *
     * @param context the context
     * @param model the model
     */
    public FieldsValidationListener(BindingContext context, ISirenObject model) {
      this.context = context;
      this.model = model;
    }

    /**
     * For each key of the second context, compares the text both contexts format for it. A change
     * is a non-null first value that differs from a non-null second value, or a null first value
     * where the second is non-null; a non-null first value against a null second value is not a
     * change. The call in onClick passes the parent context first, so the keys come from the
     * listener's own context.
     */
    private static boolean hasChangedFields(BindingContext childContext, BindingContext parentContext) {
      for (Map.Entry<String, String> entry : parentContext.getKeys()) {
        String childValue = childContext.formatText(entry.getKey(), false);
        String parentValue = parentContext.formatText(entry.getKey(), false);
        if (childValue != null) {
          if (parentValue != null) {
            if (!childValue.equals(parentValue)) {
              return true;
            }
          }
        } else {
          if (parentValue != null) {
            return true;
          }
        }
      }
      return false;
    }

    /**
     * Goes back once the listed fields have values, first copying changed
     * values to the parent context.
     */
    @Override
    public void onClick(View v) {
      // Without a "fieldsToValidate" property the click does nothing at all.
      ISirenProperty fieldsToValidate = this.model.getChildrenByName("fieldsToValidate", ISirenProperty.class);
      if (fieldsToValidate != null) {
        // The split does no trimming, so "a, b" yields "a" and " b" as field names.
        String[] fields = fieldsToValidate.getValue().split(",");
        boolean notEmpty = this.context.hasAny(fields);
        BindingContext bindingContext = this.context.getParent();
        // When the context has none of the listed fields, the click neither copies nor navigates
        // back.
        if (notEmpty) {
          if (bindingContext != null
              && ButtonBinder.FieldsValidationListener.hasChangedFields(bindingContext, this.context)) {
            // Copying needs both a parent and a detected difference, but the back press below runs
            // either way.
            ActionRequests.copyParameters(this.context, bindingContext);
          }
          this.context.getContext().onBackPressed();
        }
      }
    }
  
  }

	@Override
	public void
			bindValue(BindingContext context, Object view, View viewTree, Object model, Map<String, Object> params)
					throws BindingException {

		bindWithProperties(context, (Button) view, viewTree, (ISirenObject) model, params);

	}

	@Override
	public void bindTextView(BindingContext context, TextView view, View viewTree, ISirenObject model, Map<String, Object> params)
			throws BindingException {
		bindWithProperties(context, (Button) view, viewTree, model, params);

	}

	@Override
	public void bindSirenObject(BindingContext context, View view, View viewTree, ISirenObject model,
			Map<String, Object> params) throws BindingException {
		bindWithProperties(context, (Button) view, viewTree, model, params);

	}
	
	@Override
	public void bindWithProperties(BindingContext context, Button button, View viewTree, ISirenObject model,
      Map<String, Object> params) throws BindingException {
	    
	    super.bindWithProperties(context, button, viewTree, model, params);
	    // Each bind creates a new listener capturing this bind's context and model.
	    setClickListener(button, new FieldsValidationListener(context, model));
	}

}
