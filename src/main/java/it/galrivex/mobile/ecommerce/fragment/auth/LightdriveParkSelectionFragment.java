/*
 * List screen with a footer button that inflates the shared lightdrive list layout and exposes its
 * RecyclerView to the base list fragment through getRecyclerView.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.databinding.annotation.Navigation;

@Navigation.Factory(value = "lightdriveParkSelection", parentDatabindingEnabled = true)
public class LightdriveParkSelectionFragment extends GenericListWithFooterButtonFragment {

    RecyclerView recyclerView;

    @Override
    public View createListView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(LayoutIds.fragment_lightdrive_list, container, false);
        // Cached so getRecyclerView can return it; each createListView call replaces it with the
        // view from the newly inflated layout.
        recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.lightdrive_list);

        return rootView;
    }

    /**
     * Null until createListView has run.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
