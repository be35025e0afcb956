/*
 * Provides the page registered as "referralInvite" with catchAllConfigurations by inflating its
 * layout without attaching it to the parent; all other behaviour comes from
 * EcommerceDataBindingFragment.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "referralInvite", catchAllConfigurations = true)
public class ReferralInviteFragment extends EcommerceDataBindingFragment
{
    @Override
    public View createContentView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState )
    {
        return inflater.inflate(LayoutIds.fragment_referral_invite, parent, false);
    }
}
