/*
 * Stores selection state in a BindingContext under keys that prefix an identifier with
 * "SINGLE_SELECTION_". An object with a non-empty "groupId" property is grouped: its group key
 * holds the id of the one selected member, so storing a new id deselects the previous member.
 * Other objects keep their own key holding "true" or "false" and fall back to the model's state
 * when it is unset. resolveSelectedConfiguration uses isSelected to pick an entity's
 * "selectedConfiguration" or "unselectedConfiguration" child.
 */
package it.galrivex.mobile.commonassets.util;

import android.view.View;

import app.databinding2.BindingContext;
import app.siren.binding3.ActionRequests;
import app.siren.binding4.ViewTags;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;

/**
 * Helper classes for handling ui entities with {@code isSelected} property.
 */
public final class SingleSelectionUtils {

    private static final String PREFIX = "SINGLE_SELECTION_";

    public static boolean isSelected(BindingContext context, ISirenObject selectable, View holder) {
        // Grouped: selected only when holder is non-null and the group key holds exactly this
        // object's computed id; e.g. group "colors" storing "red" selects only the member whose id
        // is "red".
        if (getSelectionState(holder, selectable) == 1) {
            if (holder != null) {
                String value = context.formatText(selectionValueKey(resolveGroupId(holder, selectable)), false);
                return context.computeId(selectable).equals(value);
            }

            return false;
        }
        // Ungrouped: e.g. id "42" reads "SINGLE_SELECTION_42", and only "true", in any case,
        // selects it.
        String value = context.formatText(selectionKey(context.computeId(selectable)), false);

        if (value == null) {
            return SirenModelUtil.isSelected(selectable); // fall back to the model's own state
        }

        return ParseUtils.parseBoolean(value, false);
    }

    /**
     * The view key from ViewTags is used only when the object has no group id.
     */
    private static String resolveGroupId(View holder, ISirenObject selectable) {
        String groupId = getGroupId(selectable);
        if (!StringUtils.isNullOrEmpty(groupId)) {
            return groupId;
        }
        return ViewTags.getViewKey(holder);
    }

    /**
     * Returns "" when the child property is missing; a null property value also counts as no
     * group.
     */
    private static String getGroupId(ISirenObject selectable) {
        ISirenProperty groupIdProperty = selectable.getChildrenByName("groupId", ISirenProperty.class);
        if (groupIdProperty != null) {
            return groupIdProperty.getValue();
        }
        return "";
    }

    // 1 when the object belongs to a selection group, 2 otherwise
    public static int getSelectionState(View holder, ISirenObject selectable) {
        String groupIdentifier = getGroupId(selectable);
        if (!StringUtils.isNullOrEmpty(groupIdentifier)) {
            return 1;
        }

        return 2;
    }

    public static boolean hasSelectedConfiguration(ISirenEntity entity) {
        ISirenEntity selected = entity.getChildrenByName("selectedConfiguration", ISirenEntity.class);
        return selected != null;
    }

    /**
     * Writes the ungrouped form through setProperty, which isSelected reads back unless the object
     * is grouped.
     */
    public static void setSelected(BindingContext context, ISirenObject selectable, boolean selected) {

        String selectableIdentifier = context.computeId(selectable);

        storeSelected(context, selected, selectableIdentifier);
    }

    private static void storeSelected(BindingContext context, boolean selected, String selectableIdentifier) {
        context.setProperty(selectionKey(selectableIdentifier), String.valueOf(selected), false);
    }

    /**
     * With no group id, the selection is stored under the holder's view key instead, while
     * isSelected reads group keys only for grouped objects.
     */
    public static void saveGroupSelection(BindingContext bindingContext, View holder, ISirenObject selectable) {
        String selectableIdentifier = bindingContext.computeId(selectable);
        storeGroupSelection(bindingContext, selectableIdentifier, resolveGroupId(holder, selectable));
    }

    private static void storeGroupSelection(BindingContext bindingContext, String selectableIdentifier, String holderKey) {
        bindingContext.setProperty(selectionValueKey(holderKey), selectableIdentifier, false);
    }

    private static String selectionKey(String value) {
        return PREFIX + value;
    }

    /**
     * Yields the same string as selectionKey for the same input, so group ids and element ids
     * share one key space.
     */
    private static String selectionValueKey(String groupId) {
        return PREFIX + groupId;
    }

    public static ISirenObject resolveSelectedConfiguration(BindingContext bindingContext, ISirenObject component, View holder) {
        if (component instanceof ISirenEntity) {
            if (hasSelectedConfiguration((ISirenEntity) component)) {
                ISirenObject config = selectConfiguration(bindingContext, (ISirenEntity) component, holder);
                // A null chosen configuration, e.g. unselected with no "unselectedConfiguration"
                // child, falls back to the component itself.
                if (config != null) {
                    return config;
                }
            }
        }
        return component;
    }

    public static ISirenObject selectConfiguration(BindingContext bindingContext, ISirenEntity component, View holder) {

        // With a null holder a grouped entity is never selected, so it gets its unselected
        // configuration.
        if (isSelected(bindingContext, component, holder)) {
            return component.getChildrenByName("selectedConfiguration", ISirenEntity.class);
        }

        return component.getChildrenByName("unselectedConfiguration", ISirenEntity.class);
    }

    /**
     * Same key and value as setSelected, but written through setLabel.
     */
    public static void putSelected(BindingContext bindingContext, String identifier, boolean selected) {
        bindingContext.setLabel(selectionKey(identifier), String.valueOf(selected));
    }

    /**
     * Same key and value, written through ActionRequests.putIfAbsentParameter.
     */
    public static void saveSelected(BindingContext bindingContext, String identifier, boolean selected) {
        ActionRequests.putIfAbsentParameter(bindingContext, selectionKey(identifier), String.valueOf(selected));
    }

    public static void putGroupValue(String selectableIdentifier, BindingContext bindingContext, String selectionKey) {
        bindingContext.setProperty(selectionValueKey(selectionKey), selectableIdentifier, false);
    }

    public static void putGroupValueUsingStore(String selectableIdentifier, BindingContext bindingContext, String selectionKey) {
        ActionRequests.putIfAbsentParameter(bindingContext, selectionValueKey(selectionKey), selectableIdentifier);
    }

    /**
     * Handles selection state change notification.
     */
    public interface SelectionListener {

        void onSelectionChanged(String elementId, String viewKey, boolean selected, ISirenEntity context, int position);
    }

}
