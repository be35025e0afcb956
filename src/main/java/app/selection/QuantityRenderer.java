/*
 * Binds a quantity widget to the quantity field of a product's action and keeps the two in step.
 * After the superclass binding and the widget's own element binding, bindQuantityListener starts
 * from the bound object's grandparent. There it resolves each path in quantityFieldNames to an
 * action field and seeds each field with its current value, or "1". It then shows that value in
 * the widget and installs a listener that writes every later text change back as an option.
 */
package app.selection;

import android.view.View;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import lookup.EntityLookupException;
import app.ui.widget.QuantityView;

import ecommerce.productview.TextChangeListenerHolder;

import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuantityRenderer extends SirenViewBinder {


    /**
     * Paths resolved against the product object. Each path that yields an action contributes one
     * field.
     */
    public static final String[] quantityFieldNames = new String[]{"backgroundView.buttonNextStep"};

    @Override
    public void bindValue(BindingContext b, Object targetViewHolder, View tag, Object targetObject, Map data) throws BindingException {
        bindQuantityView(b, (QuantityView) targetViewHolder, tag, (ISirenObject) targetObject, data);
    }

    public void bindQuantityView(BindingContext b, QuantityView quantityView, View tag, ISirenObject targetObject, Map data) throws BindingException {
        super.bindSirenObject(b, quantityView, tag, targetObject, data);
        // The widget's element list is bound after the superclass binding, with tag as the target
        // view.
        b.bindCollection(quantityView.getViewElements().getAll(), tag, targetObject);
        // bind quantity
        bindQuantityListener(b, quantityView, targetObject);
    }

    @Override
    public void bindSirenObject(BindingContext b, View targetViewHolder, View tag, ISirenObject targetObject, Map data) throws BindingException {
        bindQuantityView(b, (QuantityView) targetViewHolder, tag, targetObject, data);
    }

    protected String quantityValue(BindingContext b, ISirenActionField field) {
        // An empty or unresolved value becomes "1", so a product with no stored quantity shows 1.
        String payload = b.resolveFieldValue(field, true);
        if (StringUtils.isNullOrEmpty(payload)) {
            payload = "1";
        }
        return payload;
    }

    /**
     * An entity contributes its first action, an action is used as is, and anything else gives
     * null. The field returned is the one at index 2. A lookup failure is printed and gives null,
     * while a list shorter than three throws out of this method.
     */
    protected ISirenActionField findActionField(BindingContext b, ISirenObject targetObject, String fieldPath) {

        ISirenAction action = null;

        try {
            ISirenObject actionTarget = b.getContext().getSpathExecutor().resolve(targetObject, fieldPath);
            if (actionTarget instanceof ISirenEntity) {
                action = CollectionUtils.getFirstOrNull(((ISirenEntity) actionTarget).getActions());
            } else if (actionTarget instanceof ISirenAction) {
                action = (ISirenAction) actionTarget;
            }

            if (action != null) {
                return action.getFields().get(2);
            }


        } catch (EntityLookupException e) {
            e.printStackTrace();
        }

        return null;
    }

    public List collectActionFields(BindingContext b, ISirenObject targetObject) {

        List actionFields = new ArrayList(2);
        for (String actionFieldPath : quantityFieldNames) {
            ISirenActionField af = findActionField(b, targetObject, actionFieldPath);
            if (af != null) {
                actionFields.add(af);
            }
        }

        return actionFields;
    }

    protected void bindQuantityListener(final BindingContext b, TextChangeListenerHolder holder, ISirenObject targetObject) {

        try {
            // A missing parent throws NullPointerException, which the catch-all below prints,
            // leaving the widget without a listener.
            final ISirenObject productObject = targetObject.getParent().getParent();


            final List actionFields = collectActionFields(b, productObject);

            if (actionFields != null && !actionFields.isEmpty()) {
                // After the loop this holds the last field's value, which is the value the widget
                // shows.
                String quantityValue = "1";
                for (Object actionField : actionFields) {
                    quantityValue = quantityValue(b, (ISirenActionField) actionField);
                    b.setFieldValue((ISirenActionField) actionField, quantityValue);
                }

                // we need to initialize the text to the field quantity.

                holder.setOnTextChangeListener(null);

                // The listener was cleared just before, so setting the initial text cannot reach
                // the listener installed next.
                holder.setQuantity(quantityValue);

                holder.setOnTextChangeListener(text -> {

                    for (Object actionField : actionFields) {

                        // Parsed with 1 passed as the fallback, then stored as an option under
                        // each field's request name.
                        int quantity = ParseUtils.parseInt(text, 1);
                        b.setOption(((ISirenActionField) actionField).getRequestFieldName(), String.valueOf(quantity), true);

                    }

                });
            }


        } catch (Exception exc) {
            exc.printStackTrace();
        }

    }


}
