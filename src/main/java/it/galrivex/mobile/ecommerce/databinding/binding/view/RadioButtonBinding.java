/*
 * Binds a view as a radio-style option and keeps the group's selection in the binding context as
 * two properties keyed by the parent's node name: the id of the root object and the id of the
 * selected item. On bind, resolveSelected works out the state from that stored pair, or else from
 * the model's selected flag. The matching "selectedMode" or "unselectedMode" child is then bound
 * onto the view, and a click listener is installed. A click stores or clears the selection and
 * toggles the view. It then asks the enclosing RecyclerView to rebind every row so the siblings
 * reread the stored pair, and notifies the first fragment if it implements
 * OnRadioSelectedListener.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.siren.binding4.SirenViewBinder;
import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;
import app.elements.ViewElementsSource;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.SelectionPair;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Collections;
import java.util.Map;


public class RadioButtonBinding extends SirenViewBinder {

    /**
     * The parent node name is appended to these prefixes, so each group keeps its own pair only as
     * long as its parent node name differs from other groups'. Options whose parents share a node
     * name share one stored selection.
     */
    private static String selectedItemKey = "selected_radio_button_item";
    private static String selectedParentKey = "selected_radio_button_item_parent";
    /**
     * When true, clicking an already selected view clears the selection. When false, the click
     * stores the same selection again.
     */
    private boolean deselectable;
    /**
     * Names of the child entities bound onto the view for the unselected and selected states, read
     * by getSelectionChild.
     */
    protected String unselectedKey = "unselectedMode";
    protected String selectedKey = "selectedMode";
    /**
     * Implemented by the first fragment of the activity's support fragment manager to hear about
     * clicks. token is the entity's "uniqueID" property and selected is the view's state after the
     * click.
     */
    public interface OnRadioSelectedListener {

        void onRadioSelected(String token, boolean selected);
    }

    /**
     * Builds a binding where clicking a selected option keeps it selected.
     */
    public RadioButtonBinding() {
        this(false);
    }

    @Override
    public void bindValue(BindingContext context, Object value, View root, Object dataObject, Map args)
            throws BindingException {
        View view = (View) value;
        bindSirenObject(context, view, root, (ISirenObject) dataObject, args);

    }

    @Override
    public void bindSirenObject(BindingContext context, View target, View root, ISirenObject dataObject, Map args)
            throws BindingException {

        // The state is computed once before binding because resolveSelected may write the model's
        // selection into the context. The same value then picks both the bound child and the child
        // handed to the click listener wrapper.
        boolean selected = resolveSelected(context, dataObject);
        bindSelectedChild(dataObject, context, target, root, selected, args);
        bindClickListener(context, target, dataObject, (ISirenObject) args.get("parentObject"), selected);
    }

    /**
     * Example: the stored pair is (R, X). If this object's root computes to R and an item is
     * stored, the result is true only for the object whose own id equals X, so siblings turn off
     * without any model change. If nothing was stored, getFirst has no matching value and
     * equalsIgnoreCase fails, so the model flag decides. A true flag is written into the context
     * so that siblings bound later see it.
     */
    protected boolean resolveSelected(BindingContext context, ISirenObject dataObject) {

        // A top-level object has no parent name, so its own node name is used for the lookup.
        // storeSelection, however, writes only when a parent name exists.
        String nodeName = getParentNodeName(dataObject);
        if (StringUtils.isNullOrEmpty(nodeName)) {
            nodeName = dataObject.getNodeName();
        }
        SelectionPair pair = getSelectionPair(context, nodeName);
        String rootId = context.computeId(SirenModelUtil.getRootSirenObject(dataObject));
        // a stored selection for the same root takes precedence over the model's flag
        if (rootId.equalsIgnoreCase(pair.getFirst()) && pair.getSecond() != null) {
            String id = context.computeId(dataObject);
            boolean isSelected = id.equals(pair.getSecond());
            return isSelected;
        }
        else {
            boolean isSelected = SirenModelUtil.isSelected(dataObject);
            if (isSelected) {
                storeSelection(context, dataObject);
                addSelectedFields(context, dataObject);
                return isSelected;
            }
            return isSelected;
        }
    }

    /**
     * Only entities carry fields, so any other Siren object leaves the context unchanged.
     */
    protected void addSelectedFields(BindingContext bindingContext, ISirenObject dataObject) {

        if (dataObject instanceof ISirenEntity) {
            SirenFieldUtils.addAllFieldsUnselected(bindingContext, (ISirenEntity) dataObject);
        }
    }

    protected void storeSelection(BindingContext bindingContext, ISirenObject dataObject) {
        String rootId = bindingContext.computeId(SirenModelUtil.getRootSirenObject(dataObject));
        String nodeName = getParentNodeName(dataObject);
        String id = bindingContext.computeId(dataObject);
        if (!StringUtils.isNullOrEmpty(nodeName)) {
            putSelection(bindingContext, nodeName, id, rootId);
        }
    }

    /**
     * Both keys are always written together so the root id and item id stay paired. Writing nulls,
     * as clearSelection does, makes the next resolveSelected fall back to the model's flag.
     */
    protected void putSelection(BindingContext bindingContext, String nodeName, String id, String rootId) {
        bindingContext.setProperty(selectedParentKey + nodeName, rootId, false);
        bindingContext.setProperty(selectedItemKey + nodeName, id, false);
    }

    protected void clearSelection(BindingContext bindingContext, ISirenObject dataObject) {
        String nodeName = getParentNodeName(dataObject);
        if (StringUtils.isNullOrEmpty(nodeName)) {
            nodeName = dataObject.getNodeName();
        }
        putSelection(bindingContext, nodeName, null, null);
    }

    /**
     * Reads back the two properties that putSelection wrote, using the same prefixes and node
     * name.
     */
    protected SelectionPair getSelectionPair(BindingContext bindingContext, String nodeName) {
        String selectionParent = bindingContext.formatText(selectedParentKey + nodeName, false);
        String selectedItem = bindingContext.formatText(selectedItemKey + nodeName, false);
        return new SelectionPair(selectionParent, selectedItem);
    }

    public RadioButtonBinding(boolean deselectable) {
        this.deselectable = deselectable;
    }

    /**
     * The state child is bound both by the base binder and through the view's own annotations, so
     * the target must implement ViewElementsSource. Without a matching child the view is not bound
     * and its selected flag is not changed.
     */
    private void bindSelectedChild(ISirenObject object, BindingContext bindingContext, View target, View root, boolean selected, Map args)
            throws BindingException {

        ISirenObject child = getSelectionChild(object, selected);
        if (child != null) {
            super.bindSirenObject(bindingContext, target, root, child, args);
            bindingContext.bindCollection(((ViewElementsSource) target).getViewElements().getAnnotations(), root, child);
            target.setSelected(selected);
        }
    }

    /**
     * The anonymous listener holds the decision logic. The delegate wraps it together with the
     * state child from bind time, and the wrapped listener is what gets installed.
     */
    private void bindClickListener(final BindingContext context, final View target, final ISirenObject dataObject, final ISirenObject parent,
            final boolean selected) {

        final RadioButtonBinding that = this;
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {

                // With deselectable on, a second click on the selected view clears it. Every other
                // click selects this view.
                if (that.deselectable && target.isSelected()) {

                    that.clearSelection(context, dataObject);
                    target.setSelected(false);

                    // Here, and when reading "uniqueID" below, dataObject is cast to ISirenEntity,
                    // so clicks require entity data.
                    SirenFieldUtils.addEntityProperties(context, (ISirenEntity) dataObject);
                }
                else {
                    that.storeSelection(context, dataObject);
                    target.setSelected(true);

                    that.addSelectedFields(context, dataObject);
                }
                // Rebinding every row of the enclosing list is what makes the other options reread
                // the stored pair and show as unselected. Outside a RecyclerView only this view
                // changes and no fragment is notified.
                RecyclerView recycler = that.findRecyclerParent(target);
                if (recycler != null) {
                    RecyclerView.Adapter<?> adapter = recycler.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    context.getContext().getSupportFragmentManager().getFragments();
                    if (context.getContext().getSupportFragmentManager().getFragments().size() > 0) {
                        // Only the first fragment in the manager's list is considered.
                        Fragment baseFragment = context.getContext().getSupportFragmentManager().getFragments().get(0);

                        if (baseFragment != null && baseFragment instanceof OnRadioSelectedListener) {
                            String token = ((ISirenEntity) dataObject).getPropertiesAsMap().get("uniqueID");
                            OnRadioSelectedListener selectionListener = (OnRadioSelectedListener) baseFragment;
                            // Sends the view's state after the click.
                            selectionListener.onRadioSelected(token, target.isSelected());
                        }
                    }
                }
            }
        };
        // The child is chosen from the state at bind time, not from the state after a click.
        final ISirenObject selectionChild = this.getSelectionChild(dataObject, selected);
        clickListener = context.getDelegate().createListener(context, target, selectionChild, parent, Collections.emptyMap(), clickListener);
        target.setOnClickListener(clickListener);
        this.disableInteraction(target);
        target.invalidate();
    }

    // leaves only the bound view itself clickable
    private void disableInteraction(View view) {
        // ViewGroups are only walked, never changed themselves. Only leaf views are set to
        // non-clickable and non-focusable.
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int len = group.getChildCount();
                for (int i = 0; i < len; i++) {
                    this.disableInteraction(group.getChildAt(i));
                }

            }
            else {
                view.setClickable(false);
                view.setFocusable(false);
            }
        }
    }

    /**
     * Returns null when the entity has no child of that name. bindSelectedChild treats null as
     * nothing to bind.
     */
    private ISirenObject getSelectionChild(ISirenObject dataObject, boolean selected) {
        String matchingName = selected ? selectedKey : unselectedKey;
        return dataObject.getChildrenByName(matchingName, ISirenEntity.class);
    }

    /**
     * Climbs the parent chain until it finds a RecyclerView or reaches a parent that is not a
     * View, and returns null in the second case.
     */
    private RecyclerView findRecyclerParent(View view) {
        ViewParent parent = view.getParent();
        while ((parent instanceof View)) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
    
    /**
     * Returns null for a top-level object. Callers treat null or empty as having no parent name.
     */
    private String getParentNodeName(ISirenObject dataObject) {
        if (dataObject.getParent() != null)
            return dataObject.getParent().getNodeName();
        return null;
    }
}
