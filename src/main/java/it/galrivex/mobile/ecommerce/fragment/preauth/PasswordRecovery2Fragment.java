/*
 * Builds the screen that the navigation layer registers under the key "passwordRecovery2". The
 * fragment's only work of its own is inflating its layout, and any binding of that layout is left
 * to the inherited data-binding base class.
 */
package it.galrivex.mobile.ecommerce.fragment.preauth;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory("passwordRecovery2")
public class PasswordRecovery2Fragment extends EcommerceDataBindingFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false does not attach the inflated view to the container, so the caller of
        // createContentView must add it.
        return inflater.inflate(LayoutIds.passwordRecovery2Fragment, container, false);
    }

}
