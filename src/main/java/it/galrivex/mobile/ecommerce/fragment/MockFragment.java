/*
 * Registered under the "mock" navigation name, this fragment shows only the mock layout, with no
 * behaviour of its own beyond inflating it.
 */
package it.galrivex.mobile.ecommerce.fragment;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.databinding.annotation.Navigation;

@Navigation.Factory(value = "mock", catchAllConfigurations = true)
public class MockFragment extends EcommerceDataBindingFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.mock_layout, container, false);
    }
}
