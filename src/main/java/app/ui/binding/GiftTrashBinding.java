/*
 * Binds a cancelable gift item view to its Siren data and drives its trash button. Binding first
 * runs the inherited object binding and the item's annotation collection. Then, when a parent
 * binding context exists, the button's visibility follows the parent's "gift" text, and a click
 * copies the properties of the data's cancelButton/trash child into that parent and hides the
 * button. The click is routed through the context delegate's listener wrapper.
 */
package app.ui.binding;

import android.view.View;

import app.action.ParameterizedAction;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.widget.guide.CancelableItemView;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;

import java.util.Collections;
import java.util.Map;

public class GiftTrashBinding extends ParameterizedAction {

    public GiftTrashBinding(Map<String, String> parameters) {
        super(parameters);
    }

    /**
     * Casts the generic arguments, so view must be a CancelableItemView and data an ISirenObject.
     */
    @Override
    public void bindValue(BindingContext bindingContext, Object view, View sourceView, Object data, Map externalBindingData) throws BindingException {
        bindGiftView(bindingContext, (CancelableItemView) view, sourceView, (ISirenObject) data, externalBindingData);
    }

    public void bindGiftView(BindingContext bindingContext, CancelableItemView itemView, View sourceView, ISirenObject data, Map externalBindingData) throws BindingException {
        // Calls the parent implementation explicitly, because this class's own bindSirenObject
        // forwards back here and would recurse.
        super.bindSirenObject(bindingContext, itemView, sourceView, data, externalBindingData);
        bindingContext.bindCollection(itemView.getViewElements().getAnnotations(), sourceView, data);

        BindingContext parent = bindingContext.getParent();
        // Without a parent context the button keeps its current visibility and gets no listener.
        if (parent != null) {
            // With the default false, a parent that gives no usable "gift" value leaves the button
            // hidden.
            Boolean showTrashButton = ParseUtils.parseBoolean(parent.formatText("gift", false), false);
            setTrashVisible(itemView, showTrashButton);
            View.OnClickListener listener = (sourceView1) -> {
                // The children are looked up at click time, so the current data is used; a missing
                // cancelButton or trash child makes the click do nothing.
                ISirenEntity cancelButton = data.getChildrenByName("cancelButton", ISirenEntity.class);
                if (cancelButton != null) {
                    ISirenEntity trashButton = cancelButton.getChildrenByName("trash", ISirenEntity.class);
                    if (trashButton != null) {
                        Map actionPropsMap = trashButton.getPropertiesAsMap();
                        // The trash entity's properties go into the parent context, and the button
                        // is hidden only after that call returns.
                        SirenFieldUtils.putAllProperties(actionPropsMap, parent);
                        setTrashVisible(itemView, false);
                    }
                }
            };

            // parentObject may be absent from externalBindingData, in which case null is passed on
            // to the wrapper.
            ISirenObject parentObject = (ISirenObject) externalBindingData.get("parentObject");
            View.OnClickListener finalListener = bindingContext.getDelegate().wrapClickListener(bindingContext, itemView, data, parentObject, Collections.emptyMap(), listener);
            itemView.cancelButton.setOnClickListener(finalListener);
        }
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View view, View sourceView, ISirenObject data, Map externalBindingData) throws BindingException {
        bindGiftView(bindingContext, (CancelableItemView) view, sourceView, data, externalBindingData);
    }

    private void setTrashVisible(CancelableItemView itemView, Boolean show) {
        // INVISIBLE rather than GONE keeps the button's layout space; show is unboxed, so it must
        // be non-null.
        itemView.cancelButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
