/*
 * Fills a list carousel's bottom indicator with one dot per embedded entity of the object's "list"
 * child, each dot drawn with the indicator dot drawable, then selects position 0. Unlike the image
 * indicator, a missing or empty "list" child is checked for: the indicator is left empty and the
 * selected position is not changed. All three entry points cast to SnapCarouselView2 and lead to
 * bindListIndicator.
 */
package app.siren.binding7;

import app.resources.DrawableResources;

import app.siren.binding4.ViewGroupRenderer;

import android.view.View;
import android.view.ViewGroup;

import app.ui.views.CircleIndicatorView;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.view.SnapCarouselView2;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;

import java.util.List;
import java.util.Map;

public class ListIndicatorBinding extends ViewGroupRenderer {

    /**
     * A new view is built for each entry, because one view cannot be added to several parents.
     */
    private View createIndicatorItem(BindingContext cx) {
        CircleIndicatorView circle = new CircleIndicatorView(cx.getContext());
        circle.setBackgroundResourceId(DrawableResources.indicator_dot);
        return circle;
    }

    @Override
    public void bindValue(BindingContext cx, Object component, View view, Object value, Map<String, Object> param)
            throws BindingException {
        bindListIndicator(cx, (SnapCarouselView2)component, view, (ISirenObject)value, param);
    }

    @Override
    public void renderGroupChildren(BindingContext cx, ViewGroup component, View view, ISirenObject object,
            Map<String, Object> param) throws BindingException {
        bindListIndicator(cx, (SnapCarouselView2)component, view, object, param);
    }

    public void bindListIndicator(BindingContext cx, SnapCarouselView2 component, View view, ISirenObject object,
            Map<String, Object> param) throws BindingException {
        // The call must go to super, because the renderGroupChildren override routes back into
        // this method.
        super.renderGroupChildren(cx, component, view, object, param);
        SirenEntity root = (SirenEntity) object;
        SirenEntity list =  (SirenEntity) root.getChildByName("list");

        // Clearing happens before the emptiness check, so a rebind with no entries also removes
        // dots left from an earlier bind.
        component.getBottomIndicator().removeAllViews();

        // Three conditions must hold before any dot is added: the child exists, it has an entity
        // list, and that list holds at least one entry. For example, an empty list adds nothing
        // and skips the reset below.
        if(list != null && list.getEmbeddedEntities() != null &&
                list.getEmbeddedEntities().size() > 0) {
            List<ISirenEntity> imagesList = list.getEmbeddedEntities();
            for(int i=0;i<imagesList.size();i++) {
                ISirenEntity imageItem = imagesList.get(i);
                component.getBottomIndicator().addView(createIndicatorItem(cx));
            }
            // Reached only when at least one dot was added, so position 0 always refers to an
            // existing dot.
            component.setSelectedPosition(0);
        }
    }

    @Override
    public void bindSirenObject(BindingContext cx, View component, View view, ISirenObject object,
            Map<String, Object> param) throws BindingException {
        bindListIndicator(cx, (SnapCarouselView2)component, view, object, param);
    }
}
