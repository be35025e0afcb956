/*
 * Supplies the "noStoreSelected" screen, inflating its layout and leaving all other behaviour to
 * the inherited data-binding fragment.
 */
package ecommerce.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutIds;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "noStoreSelected", parentDatabindingEnabled = true)
public class NoStoreSelectedFragment extends EcommerceDataBindingFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, because the fragment framework adds the returned view to
        // the container itself.
        return inflater.inflate(LayoutIds.noStoreSelectedFragment, container, false);
    }
}
