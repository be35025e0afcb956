/*
 * Fills an image carousel's bottom indicator with one circle view for each embedded entity of the
 * object's "listImages" child, then sets the carousel's selected position to 0. The three entry
 * points, bindValue, renderGroupChildren and bindSirenObject, cast to SnapImageCarouselView and
 * all lead to bindImagesIndicator, which runs the inherited group rendering first.
 */
package app.siren.binding7;

import app.siren.binding4.ViewGroupRenderer;

import android.view.View;
import android.view.ViewGroup;

import app.ui.views.CircleIndicatorView;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.view.SnapImageCarouselView;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;

import java.util.List;
import java.util.Map;

public class ImagesIndicatorBinding extends ViewGroupRenderer {

    /**
     * A new view is created per item, because an Android view can be attached to only one parent.
     */
    private View createIndicatorItem(BindingContext cx) {
        return new CircleIndicatorView(cx.getContext());
    }

    @Override
    public void bindValue(BindingContext cx, Object component, View view, Object value, Map<String, Object> param)
            throws BindingException {
        bindImagesIndicator(cx, (SnapImageCarouselView)component, view, (ISirenObject)value, param);
    }

    @Override
    public void renderGroupChildren(BindingContext cx, ViewGroup component, View view, ISirenObject object,
            Map<String, Object> param) throws BindingException {
        bindImagesIndicator(cx, (SnapImageCarouselView)component, view, object, param);
    }

    public void bindImagesIndicator(BindingContext cx, SnapImageCarouselView component, View view, ISirenObject object,
            Map<String, Object> param) throws BindingException {
        // The call must go to super, because this class overrides renderGroupChildren to call back
        // into this method.
        super.renderGroupChildren(cx, component, view, object, param);
        SirenEntity root = (SirenEntity) object;
        SirenEntity imagesList =  (SirenEntity) root.getChildByName("listImages");

        // Clearing first keeps the dot count equal to the image count across rebinds: three images
        // rebound twice still give three dots, not six.
        component.getBottomIndicator().removeAllViews();

        List<ISirenEntity> images = imagesList.getEmbeddedEntities();
        for(int i=0;i<images.size();i++) {
            ISirenEntity imageSirenObject = images.get(i);
                component.getBottomIndicator().addView(createIndicatorItem(cx));
        }
        // This runs even when the list has no entities, so position 0 is selected with no dots
        // present.
        component.setSelectedPosition(0);
    }

    @Override
    public void bindSirenObject(BindingContext cx, View component, View view, ISirenObject object,
            Map<String, Object> param) throws BindingException {
        bindImagesIndicator(cx, (SnapImageCarouselView)component, view, object, param);
    }
}
