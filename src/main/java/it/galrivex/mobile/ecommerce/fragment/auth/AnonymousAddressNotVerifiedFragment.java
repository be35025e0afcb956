/*
 * Shows an address-not-verified screen whose confirm button starts disabled each time an entity
 * loads and is then enabled or disabled by a check box bound to the address_not_verified_check
 * view. createAdapterFactory supplies the binding group that holds that check box binding,
 * createContentView inflates the layout and caches the two views, and onEntityLoaded resets the
 * button.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.view.CheckBoxDataBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory("anonymousNavigationAddressNotVerified")
public class AnonymousAddressNotVerifiedFragment extends EcommerceDataBindingFragment {

    ImageView statusIcon;
    Button confirmButton;

    @Override
    protected BindingGroup createAdapterFactory() {
        return new AddressNotVerifiedConfig();
    }

    @Override
    protected void setupBinder(BindingContext context, View view) {
        super.setupBinder(context, view);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView6 = inflater.inflate(
                LayoutIds.fragment_anonymous_address_not_verified, container, false);
        statusIcon = (ImageView) rootView6.findViewById(ResourceIds.address_not_verified_check);
        confirmButton = (Button) rootView6.findViewById(ResourceIds.address_not_verified_confirm);
        return rootView6;
    }

    @Override
    public void onEntityLoaded(INavigableEntity data, ISirenEntity entity) {
        super.onEntityLoaded(data, entity);
        // Runs after the base load, so every loaded entity leaves the button disabled until the
        // box is checked again, even if it was enabled before.
        confirmButton.setEnabled(false);
    }

    /**
     * Inner, non-static class so the listener can read confirmButton; it reads the field when it
     * fires, so it acts on whichever view the latest createContentView stored.
     */
    class AddressNotVerifiedConfig extends BindingGroup {

        AddressNotVerifiedConfig() {
            CheckBoxDataBinding registerCheckBox = new CheckBoxDataBinding<>();
            // Each toggle copies the checked state straight to the button: checking enables it,
            // unchecking disables it.
            registerCheckBox.setListener((v, checked) -> {
                confirmButton.setEnabled(checked);
            });

            createBinding(registerCheckBox).forId(ResourceIds.address_not_verified_check);
        }
    }
}
