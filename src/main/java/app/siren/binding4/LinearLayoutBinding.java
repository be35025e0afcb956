package app.siren.binding4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.ViewUtils;

import app.databinding2.BindingContext;
import app.elements.ViewAnnotation;
import app.siren.binding3.ViewDescriptor;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Databinding for a simple {@link LinearLayout} that might contain multiple sub-elements.
 *
 */
public class LinearLayoutBinding extends EntityBinding {

    /**
     * Fills the specified layout by using the given data.
     */
    @Override
    public void bindValue(BindingContext context, Object viewRef, View rootView,
                               Object dataRef, Map<String, Object> bindingParams) {
        bindChildren(context, (LinearLayout) viewRef, rootView, (ISirenObject) dataRef, bindingParams);
    }

    /**
     * Creates the {@link LayoutParams} that should be applied to the specified child view.
     *
     * @param child the child view
     * @param data  the model data
     * @return a {@link LayoutParams} instance
     */
    public LayoutParams createLayoutParams(View child, ISirenObject data) {
        // The child and data are ignored here: full width, height wrapping the content. Subclasses
        // may size children per item.
        return defaultLayoutParams();
    }

    /**
     * Binds the specified child view and adds it to the layout container.
     *
     * @param context   the binding context
     * @param layout    the layout to add the view to
     * @param data      the model data related to the view
     * @param parent    the parent {@link ISirenObject}
     * @param viewChild the child view
     * @param params    the {@link ViewGroup.LayoutParams} to apply
     */
    protected void addChildView(BindingContext context, LinearLayout layout, ISirenObject data,
                                ISirenObject parent, View viewChild, ViewGroup.LayoutParams params, ViewRenderer childRenderer) {
        // The pair is bound before the view is added to the layout.
        context.bindPair(viewChild, layout, data, parent);
        layout.addView(viewChild, params);
    }

    /**
     * Populates the layout with child views bound to the provided {@link ISirenObject}.
     */
    public void bindChildren(BindingContext context, LinearLayout layout, View view,
                             ISirenObject object, Map<String, Object> bindingParams) {
        // Since we are erasing the _current_ values, remove them.
        layout.removeAllViews();
        // Objects that are neither entities nor actions leave the layout empty; release still
        // runs.
        if (object instanceof ISirenEntity) {
            bindEntityChildren(context, layout, (ISirenEntity) object, bindingParams);
        } else if (object instanceof ISirenAction) {
            bindActionFields(context, layout, (ISirenAction) object, bindingParams);
        }
        context.release();
    }

    protected void bindActionFields(BindingContext context, LinearLayout layout, ISirenAction action,
                                    Map<String, Object> bindingParams) {
        // Null when bindingParams has no "parentObject".
        ISirenObject container = (ISirenObject) bindingParams.get("parentObject");
        List<ISirenActionField> supportedFields = filterSupportedFields(context, layout, action);
        for (ISirenActionField actionField : supportedFields) {
            ViewDescriptor binder = resolveContext(context, layout, actionField);
            Map<String, Object> emptyParams = Collections.emptyMap();
            final View view = (View) binder.createView(layout.getContext(), emptyParams);
            // The tag name joins action and field names, e.g. "login" and "email" give
            // "login.email".
            String name = action.getName() + "." + actionField.getName();
            view.setTag(ViewAnnotation.ViewAnnotationParser.format(name, 0, name, 0));
            LayoutParams params = createLayoutParams(view, actionField);
            addChildView(context, layout, container, actionField, view, params, null);
        }
    }

    protected void bindEntityChildren(BindingContext context, LinearLayout layout, ISirenEntity entity,
                                      Map<String, Object> bindingParams) {
        List<ISirenEntity> supportedNodes = collectItems(context, layout, entity);
        ISirenObject container = (ISirenObject) bindingParams.get("parentObject");
        for (ISirenEntity node : supportedNodes) {
            Map<String, Object> emptyParams = Collections.emptyMap();
            final View view = (View) resolveContext(context, layout, node).createView(layout.getContext(), emptyParams);
            LayoutParams params = createLayoutParams(view, entity);
            addChildView(context, layout, node, container, view, params, null);
        }
    }

    /**
     * Fields with no renderer are dropped with a warning, and the order of the remaining fields is
     * kept. The renderer is resolved again when each view is created.
     */
    protected List filterSupportedFields(BindingContext context, LinearLayout layout,
                                         ISirenAction action) {
        List<ISirenActionField> childNodes = new ArrayList<>();
        // Loop sulle fields della action ...
        for (ISirenActionField actionField : action.getFields()) {
            // ... e controllo se le tipologie di field sono conformi
            // al modo in cui la view sottostante effettua il binding
            String fieldTypeName = actionField.getType().name();
            ViewDescriptor renderer = resolveContext(context, layout, actionField);
            if (null != renderer) {
                childNodes.add(actionField);
            } else {
                final String severityType = "The Siren configuration for the ViewGroup item contains element (%s) '%s' "
                        + "that is not handled by the current binding view";
                String tag = ViewUtils.getViewTagValue(layout);
                Logger.warn(severityType, tag, fieldTypeName);
            }
        }
        return childNodes;
    }

    @Override
    public void bindSirenObject(BindingContext context, View viewRef, View rootView, ISirenObject data,
                             Map<String, Object> bindingParams) {
        bindChildren(context, (LinearLayout) viewRef, rootView, data, bindingParams);
    }

    protected LayoutParams defaultLayoutParams() {
        // Width MATCH_PARENT, height WRAP_CONTENT.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
