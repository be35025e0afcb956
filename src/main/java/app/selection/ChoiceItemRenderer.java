/*
 * Binds a selectable list row and records which item is chosen in the binding context, keyed by
 * node name. On each bind, shouldSelect reads the stored keys, or picks a default item and stores
 * it. The superclass then binds the row, the row's selected flag is set, and a click listener is
 * installed. A click writes or clears the keys, flips the flag, and asks the enclosing
 * RecyclerView's adapter to rebind all rows, so each row runs shouldSelect again against the new
 * keys.
 */
package app.selection;

import actions.ActionClickDecorator;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;

import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.SelectionKeyPair;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Collections;
import java.util.Map;

public class ChoiceItemRenderer extends SirenViewBinder {

    /**
     * Key prefixes. The node name is appended with no separator, so node name "menu" gives
     * "selected_item_choice_parentmenu" and "selected_item_choicemenu".
     */
    private static String itemChoiceKey = "selected_item_choice";
    private static String parentChoiceKey = "selected_item_choice_parent";

    /**
     * When true, clicking a row that already shows as selected deselects it. The no-argument
     * constructor leaves it false.
     */
    private boolean toggleSelection;

    public ChoiceItemRenderer() {
        this(false);
    }

    public ChoiceItemRenderer(boolean toggleSelection) {
        this.toggleSelection = toggleSelection;
    }

    @Override
    public void bindValue(BindingContext b, Object targetViewHolder, final View targetView, Object targetObject, Map data) throws BindingException {
        // The holder must be a View and the target an ISirenObject; any other type fails with
        // ClassCastException.
        final ISirenObject item = (ISirenObject) targetObject;
        bindSirenObject(b, (View) targetViewHolder, targetView, item, data);
    }

    private void bindClickListener(final BindingContext b, final View targetHolder, final ISirenObject object, ISirenObject parentObj, boolean isSelected) {
        final ChoiceItemRenderer choiceItemRenderer = this;
        View.OnClickListener listener = v -> {
            // The deselect branch runs only in toggle mode and only when the row currently shows
            // as selected; every other click takes the select branch.
            if (choiceItemRenderer.toggleSelection && targetHolder.isSelected()) {
                clearSelection(b, object);
                targetHolder.setSelected(false);
                SirenFieldUtils.addEntityProperties(b, (ISirenEntity) object);
            } else {
                storeSelection(b, object);
                targetHolder.setSelected(true);
                saveSelection(b, object);
            }
            // Rebinding through the adapter lets sibling rows recompute their selected state from
            // the keys just written. Without a RecyclerView ancestor or an adapter, only this row
            // changes.
            RecyclerView parent = findRecyclerParent(targetHolder);
            if (parent != null) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };

        ActionClickDecorator dec = new ActionClickDecorator(b.getContext(), b);

        // The decorator is registered before decorateOnClickListener runs, and the listener that
        // call returns is the one installed on the row.
        b.getDelegate().addDecorator(dec);

        listener = b.getDelegate().decorateOnClickListener(b, targetHolder, object, parentObj, Collections.EMPTY_MAP, listener);

        targetHolder.setOnClickListener(listener);


        // Leaf children become non-clickable and non-focusable so taps reach the holder's
        // listener.
        disableClickRecursively(targetHolder);

        targetHolder.invalidate();
    }

    /**
     * Binds the item as the superclass does and then applies the given selected state to the view.
     */
    private void bindSuperItem(ISirenObject targetObject, BindingContext b, final View tag, final View targetViewHolder, boolean isSelected, Map data) throws BindingException {

        // With a null item nothing is bound, and the view's selected state is left as it was.
        if (targetObject != null) {
            super.bindSirenObject(b, tag, targetViewHolder, targetObject, data);
            // Set after the superclass binding, so the selected state is the last value written to
            // the view.
            tag.setSelected(isSelected);
        }

    }

    /**
     * Depth-first walk of the view tree that changes only non-ViewGroup views.
     */
    private void disableClickRecursively(View targetView) {
        if (targetView != null) {
            if (targetView instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) targetView;
                int i = 0;
                while (i < g.getChildCount()) {
                    View obj = g.getChildAt(i);
                    disableClickRecursively(obj);
                    i++;
                }
            } else {
                targetView.setClickable(false);
                targetView.setFocusable(false);
            }
        }
    }

    private String getItemId(ISirenObject targetObject) {
        // Returns null when there is no "id" property, and throws ClassCastException for objects
        // that are not AbstractSirenObjectWithProperties.
        return ((AbstractSirenObjectWithProperties) targetObject).getPropertiesAsMap().get("id");
    }

    private String getParentNodeName(ISirenObject targetObject) {

        if (targetObject.getParent() != null) {
            return targetObject.getParent().getNodeName();
        }

        return null;
    }

    /**
     * Climbs while each parent is a View and returns the nearest RecyclerView, or null once the
     * chain reaches a non-View parent.
     */
    private RecyclerView findRecyclerParent(View targetHolder) {
        ViewParent parent = targetHolder.getParent();

        while (parent instanceof View) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            parent = parent.getParent();
        }

        return null;
    }

    /**
     * Both prefixed names go through formatText with false. shouldSelect compares the formatted
     * results with computed ids.
     */
    protected SelectionKeyPair getSelectionKeys(BindingContext b, String nodeName) {

        String parentKey = parentChoiceKey + nodeName;
        String itemKey = itemChoiceKey + nodeName;

        parentKey = b.formatText(parentKey, false);
        itemKey = b.formatText(itemKey, false);

        return new SelectionKeyPair(parentKey, itemKey);
    }

    @Override
    public void bindSirenObject(BindingContext b, View viewHolder, View targetHolder,
                                ISirenObject item, Map data) throws BindingException {

        // Runs first because shouldSelect may store a default selection before anything is bound.
        boolean select = shouldSelect(b, item);

        bindSuperItem(item, b, viewHolder, targetHolder, select, data);

        // Null when data has no "parentObject" entry.
        ISirenObject parentObj = (ISirenObject) data.get("parentObject");
        bindClickListener(b, viewHolder, item, parentObj, select);
    }

    /**
     * Tells whether the item has to be shown as selected.
     * <p>
     * The choice is stored per node name (the parent's, or the item's own when it has no parent name)
     * under {@code selected_item_choice_parent + nodeName} (id of the root object) and
     * {@code selected_item_choice + nodeName} (id of the chosen item).
     * <p>
     * When the stored root id matches the item's root and an item id is stored, the item is selected
     * if its id is the stored one. Otherwise the "asporto" option of a store with take-away bar and the
     * "mangiaQui" option are selected and stored.
     */
    protected boolean shouldSelect(BindingContext b, ISirenObject object) {

        String parentNodeName = getParentNodeName(object);

        // Falls back to the item's own node name when there is no parent, or when the parent's
        // name is null or empty.
        String prop = (StringUtils.isNullOrEmpty(parentNodeName)) ? object.getNodeName() : parentNodeName;
        SelectionKeyPair selectionKey = getSelectionKeys(b, prop);

        ISirenObject root = SirenModelUtil.getRootSirenObject(object);

        // The root id is matched ignoring case, but the item id must match exactly. If the stored
        // root does not match, the default rule below decides instead.
        if (b.computeId(root).equalsIgnoreCase((String) selectionKey.getParentKey()) && selectionKey.getItemKey() != null) {
            return b.computeId(object).equals(selectionKey.getItemKey());
        }

        boolean isAsportoStore = isAsportoStore(object);
        String id = ((ISirenEntity) object).getPropertiesAsMap().get("id");
        // An item with id "mangiaQui" becomes a default choice whatever its storeData holds.
        if ("mangiaQui".equals(id)) {
            isAsportoStore = true;
        }
        // A default choice is stored just as a click would store it, so later binds find it
        // through the keys.
        if (isAsportoStore) {
            storeSelection(b, object);
            saveSelection(b, object);
        }
        return isAsportoStore;
    }

    /**
     * True only when the id is "asporto" (any case) and the "storeData" child's barAsporto is
     * "true" (any case). False when there is no such child.
     */
    private boolean isAsportoStore(ISirenObject object) {
        String id = ((ISirenEntity) object).getPropertiesAsMap().get("id");
        ISirenObject storeData = ((ISirenEntity) object).getChildByName("storeData");
        if (storeData != null) {
            String barAsporto = ((ISirenEntity) storeData).getPropertiesAsMap().get("barAsporto");
            return "true".equalsIgnoreCase(barAsporto) && "asporto".equalsIgnoreCase(id);
        }
        return false;
    }

    protected void saveSelection(BindingContext b, ISirenObject object) {
        if (object instanceof ISirenEntity) {
            SirenFieldUtils.addAllFieldsUnselected(b, (ISirenEntity) object);
        }
    }

    /**
     * Keys are written only under a non-empty parent node name, with no fallback to the item's own
     * name. barAsporto is set every time: "true" for id "asporto" in any case, and "false"
     * otherwise, including a null id.
     */
    protected void storeSelection(BindingContext b, ISirenObject object) {

        ISirenObject root = SirenModelUtil.getRootSirenObject(object);
        String pathParentId = b.computeId(root);
        String parentNodeName = getParentNodeName(object);
        String pathId = b.computeId(object);

        if (!StringUtils.isNullOrEmpty(parentNodeName)) {
            writeSelectionKeys(b, parentNodeName, pathId, pathParentId);
        }
        b.setValue("barAsporto",String.valueOf("asporto".equalsIgnoreCase(getItemId(object))));
    }

    /**
     * Uses the raw key names without formatText. Null ids, as clearSelection passes, blank both
     * keys.
     */
    protected void writeSelectionKeys(BindingContext b, String nodeName, String pathId, String pathParentId) {
        String parentKey = parentChoiceKey + nodeName;
        String itemKey = itemChoiceKey + nodeName;
        b.setProperty(parentKey, pathParentId, false);
        b.setProperty(itemKey, pathId, false);
    }

    /**
     * Clears the keys under the parent's node name (the item's own when it has no parent name) and
     * resets barAsporto to null.
     */
    protected void clearSelection(BindingContext b, ISirenObject toDeselect) {
        String parentNodeName = getParentNodeName(toDeselect);
        String nodeName = (StringUtils.isNullOrEmpty(parentNodeName)) ? toDeselect.getNodeName() : parentNodeName;
        writeSelectionKeys(b, nodeName, null, null);
        b.setValue("barAsporto",null);
    }

}
