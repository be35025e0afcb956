/*
 * Adds a progress header above the list of ListWithFabFragment and binds it through a
 * "progressBar" annotation. createListView wraps the inherited list in a vertical LinearLayout
 * with the header inflated first. Factory2 reuses ListFragmentFactory's configuration and
 * constructor defaults but creates this subclass.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.elements.ViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import it.galrivex.mobile.commonassets.model.INavigableEntity;

public class ProgressListFragment extends ListWithFabFragment {

    private View progressBar;

    @Override
    protected ViewElementsSource.ElementQuery createViewBindings(View view) {

        // Copies every inherited annotation and then appends the progress bar with fallback 8,
        // which is View.GONE; the cast requires the superclass to return a ViewElements.
        ViewElements query = (ViewElements) super.createViewBindings(view);

        return ViewElements.Builder
                .builder()
                .addAllFrom(query)
                .addAnnotation("progressBar", 8, progressBar)
                .build()
                ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so the field holds no destroyed view; createListView sets it
        // again.
        progressBar = null;
    }

    @Override
    public View createListView(LayoutInflater inflater, ViewGroup container) {

        LinearLayout result = new LinearLayout(getContext());
        result.setOrientation(LinearLayout.VERTICAL);

        View listView = super.createListView(inflater, container);

        // The header is added first, so it sits above the list in the vertical layout.
        inflater.inflate(LayoutIds.progressHeader, result, true);
        result.addView(listView);

        progressBar = result.findViewById(ResourceIds.progressBar);

        return result;
    }
    public static class Factory2 extends ListFragmentFactory {

        public Factory2() {
            this(defaultConfig);
        }

        @Override
        protected ProgressListFragment createFragment() {
            return new ProgressListFragment();
        }

        public Factory2(ListFragmentFactory.ListConfig config) {
            this(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1, config);
        }

        public Factory2(INavigableEntity.Strategy strategy, int type, ListFragmentFactory.ListConfig config) {
            super(strategy, type, config);
        }
    }
}
