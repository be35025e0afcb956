/*
 * Shows the barcode-not-found screen by inflating its layout and giving the data-binding base a
 * binding group that attaches a back-button binder and an ecommerce button binder to the screen's
 * two controls.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding2.BindingGroup;
import app.siren.binding6.BackButtonBinder;
import app.siren.binding6.EcommerceButtonBinder;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory("barcodeNotFound")
public class BarcodeNotFoundFragment extends EcommerceDataBindingFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_barcode_not_found, container, false);
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        return new BarcodeNotFoundBinder();
    }

    /**
     * Binding group built fresh by createAdapterFactory; its constructor does all the work, tying
     * each binder to a view id of the inflated layout.
     */
    static class BarcodeNotFoundBinder extends BindingGroup {

        BarcodeNotFoundBinder() {
            createBinding(new BackButtonBinder()).withId(ResourceIds.barcodeNotFoundBack);
            createBinding(new EcommerceButtonBinder()).withId(ResourceIds.barcodeNotFoundAction);
        }
    }

}
