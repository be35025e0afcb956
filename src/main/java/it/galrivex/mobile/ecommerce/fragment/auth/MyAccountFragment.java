/*
 * Shows the account screen under the navigation name "account", inflating its layout and keeping
 * its header and footer views. Every shown entity goes through the base showEntity first, and any
 * entity whose href mentions logout also clears the injected tracker. Scrolling of the toolbar is
 * disabled after each loaded entity.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import tracking.EcommerceTracker;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import javax.inject.Inject;

@Navigation.Factory(value = "account", parentDatabindingEnabled = true)
public class MyAccountFragment extends EcommerceDataBindingFragment {

	/**
	 * Filled by MyAccountFragment__MemberInjector; showEntity dereferences it, so injection must
	 * happen first.
	 */
	@Inject
	EcommerceTracker tracker;

	View headerView;
	View footerView;

	@Override
	public void showEntity(INavigableEntity entity, String fragmentTag) {
		super.showEntity(entity, fragmentTag);

		// A plain substring test: any href containing "logout" anywhere matches, for example a
		// path ending in "/logout".
		if (entity.getHref().contains("logout")) {
			tracker.clear();
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutIds.fragmentMyAccount, container, false);
		 headerView = root.findViewById(ResourceIds.headerView);
		footerView = root.findViewById(ResourceIds.footerView);

		return root;
	}

	@Override
	public void onEntityLoaded(INavigableEntity entity, ISirenEntity content) {
		super.onEntityLoaded(entity, content);

		disableToolbarScroll();

	}

}
