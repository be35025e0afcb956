/*
 * Shows a barcode image with a logo and sizes both from the barcode view's measured width before
 * the entity data is bound. onNavigableEntity posts to the barcode view so that its width is
 * known, sets the two heights, and only then runs the base binding. BarcodeImageBinding supplies
 * the adapter factory, which binds BarcodeBinding to the logo image view.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.databinding2.BindingGroup;
import it.galrivex.mobile.ecommerce.databinding.binding.view.BarcodeBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory("ixrotiaBarcode")
public class IxrotiaBarcodeFragment extends EcommerceDataBindingFragment
{
    ImageView barcodeImage;

    ImageView logoImage;

    @Override
    protected BindingGroup createAdapterFactory()
    {
        return new BarcodeImageBinding();
    }

    @Override
    public View createContentView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState )
    {
        View rv = inflater.inflate(LayoutIds.fragment_ixrotia_barcode, parent, false);
        barcodeImage = rv.findViewById(ResourceIds.barcode_image);
        logoImage = rv.findViewById(ResourceIds.logo_image);
        return rv;
    }

    @Override
    protected void onNavigableEntity( INavigableEntity entity, ISirenEntity root )
    {
        // sizes depend on the measured width, so they are set after the layout pass before binding
        barcodeImage.post( () ->
        {
            // The height is 0.6341 of the width, truncated: a 1000 px wide view gives 634, and the
            // logo then gets (int)(634 × 0.8) = 507.
            final int height = (int)(barcodeImage.getWidth() * 0.6341);
            barcodeImage.getLayoutParams().height = height;
            logoImage.getLayoutParams().height = (int)(height * 0.8f);

            // Binding is deferred into the posted block, so it runs only after both heights are
            // set.
            super.onNavigableEntity(entity, root);
        } );
    }

    static class BarcodeImageBinding extends BindingGroup
    {
        BarcodeImageBinding()
        {
            createBinding(new BarcodeBinding())
                .bindTo(ResourceIds.logo_image);
        }
    }
}
