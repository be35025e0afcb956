/*
 * Builds the web-view screen shown as a modal. It inflates its own layout and hands that layout's
 * WebView and progress bar to the EcommerceWebViewFragment base through inherited fields. A close
 * button triggers the activity's back action. The toolbar, search bar and context toolbar are
 * hidden when the view is created and again after each entity load, and scrolling is locked from
 * onCreate on.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;

/**
 * Modal fragment wrapping a WebView
 */
@Navigation.Factory("modalWebView")
public class ModalWebViewFragment extends EcommerceWebViewFragment {

    private ConstraintLayout container;
    private ImageView closeButton;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.modalWebViewFragment, container, false);

        // Fills fields declared in the base class, so the views of this layout are the ones the
        // base class drives.
        webView = rootView.findViewById(ResourceIds.modalWebView);
        progressBar = rootView.findViewById(ResourceIds.modalProgressBar);

        this.container = rootView.findViewById(ResourceIds.modalContainer);
        closeButton = rootView.findViewById(ResourceIds.modalCloseButton);
        closeButton.setOnClickListener( event -> {
            // getActivity() returns null once the fragment is detached, and a click at that point
            // is ignored.
            if(getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        hideToolbar();
        hideSearchbar();
        hideContextToolbar();

        return rootView;
    }

    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity siren) {
        super.onEntityLoaded(entity, siren);

        // Repeated after the base handling, so the bars end up hidden whatever that call did to
        // them.
        hideToolbar();
        hideSearchbar();
        hideContextToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setScrollLocked(true);
    }
}
