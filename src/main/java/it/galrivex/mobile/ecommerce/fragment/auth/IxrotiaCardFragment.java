/*
 * Inflates the card layout as the page content without attaching it to the parent. After the base
 * class has processed each loaded entity, it disables toolbar scrolling for this page.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory("ixrotiaCard")
public class IxrotiaCardFragment extends EcommerceDataBindingFragment
{
    @Override
    public View createContentView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState )
    {
        return inflater.inflate(LayoutIds.fragment_ixrotia_card, parent, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEntityLoaded( @NonNull INavigableEntity navigableEntity, @NonNull ISirenEntity rootEntity )
    {
        super.onEntityLoaded(navigableEntity, rootEntity);
        // Runs after super, so the base handling of the entity is complete before toolbar
        // scrolling is turned off.
        disableToolbarScroll();
    }
}
