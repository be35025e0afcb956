/*
 * After the base binding, when the object is an entity, selects in a SplitListLayout the first
 * item whose entity has property "selected" equal to "true". When accessibility is active, it also
 * sets the screen-reader traversal order: the selected left item comes before the right list,
 * every other left item comes after it, and the right list comes after the left list.
 */
package app.siren.binding7;

import app.databinding2.BindingContext;
import app.orders.SplitListLayout;
import app.resources.ResourceIds;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;

import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class SelectedItemAccessibilityBinding extends SirenViewBinder {

    private void updateAccessibilityTraversal(ISirenEntity entity, View component) {
        // The loop runs once per embedded entity. Each entity is found by the layout's item name
        // at index i, so the index i links an entity to the layout item at the same position.
        for(int i=0; i<entity.getEmbeddedEntities().size(); i++) {
            ISirenEntity subentity = (ISirenEntity) entity.getChildByName(((SplitListLayout)component).getItemName(i));
            // The check is an exact, case-sensitive match: "TRUE" or "yes" does not select the
            // item.
            if (subentity != null &&
                    subentity.getPropertiesAsMap().get("selected") != null && "true".equals(subentity.getPropertiesAsMap().get("selected"))) {
                ((SplitListLayout)component).selectItem(i);
                if(AccessibilityHelper.isAccessibilityActive(component.getContext())) {
                    ((SplitListLayout)component).getLeftItems().get(i).setAccessibilityTraversalBefore(ResourceIds.list_right);
                    // j counts the left items so the one at the selected index can be skipped.
                    int j=0;
                    for (ViewGroup listItem : ((SplitListLayout)component).getLeftItems()) {
                        if (j != i) {
                            // Every left item except the selected one is ordered after the right
                            // list, so a reader visits the selected item, then the right list,
                            // then the rest.
                            listItem.setAccessibilityTraversalAfter(ResourceIds.list_right);
                        }
                        j++;
                    }
                    ((SplitListLayout)component).getRightList().setAccessibilityTraversalAfter(ResourceIds.listLeft);
                }
                // Only the first selected entity is used; any later entity also marked selected is
                // ignored.
                break;
            }
        }
    }

    @Override
    public void bindValue(BindingContext cx, Object value, View view, Object object, Map<String, Object> param) throws BindingException {
        bindSirenObject(cx, (View)value, view, (ISirenObject)object, param);
    }

    @Override
    public void bindSirenObject(BindingContext cx, View component, View view, ISirenObject object,
            Map<String, Object> param) throws BindingException {
        super.bindSirenObject(cx, component, view, object, param);
        // Objects that are not entities get only the base binding, with no selection or traversal
        // change.
        if(object instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity) object;
            updateAccessibilityTraversal(entity, component);
        }
    }
}
