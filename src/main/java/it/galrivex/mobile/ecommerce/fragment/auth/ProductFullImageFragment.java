/*
 * Shows one product image full screen in a PhotoView. createContentView finds the photo view and
 * its frame container. createViewBindings, which relies on those two fields, binds the photo view
 * to the zoom image expression with GONE as the online fallback visibility, and annotates the
 * frame with GONE.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.chrisbanes.photoview.PhotoView;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "productFullImage", parentDatabindingEnabled = true)
public class ProductFullImageFragment extends EcommerceDataBindingFragment {

    /**
     * Both stay null until createContentView has inflated the layout, so bindings must be created
     * after that.
     */
    PhotoView photoView;
    FrameLayout frameLayout;

    @Override
    protected ViewElementsSource.ElementQuery createViewBindings(View v) {

        // centerInside is passed as annotation data with an empty value, alongside the image
        // expression.
        return AbstractViewElements.Builder.newBuilder()
                .addAnnotation("this", View.GONE, frameLayout)
                .add(AbstractViewAnnotation.Builder.newBuilder()
                        .putData("centerInside", "")
                        .setOnlineExpression("this.productImagesList.itemImageZoom.img")
                        .setOnlineFallbackVisibility(View.GONE)
                        .setView(photoView)
                        .build())
                .build();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragmentProductFullImage, parent, false);

        photoView = (PhotoView) v.findViewById(ResourceIds.idPhotoView);
        frameLayout = (FrameLayout) v.findViewById(ResourceIds.idFrameLayout);
        return v;
    }

}
