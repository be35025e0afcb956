/*
 * Shows the report-issue summary list and keeps its end visible above the bottom bar. After each
 * entity load it waits for the bottom bar's first layout with a non-zero height, then sets that
 * height as the list's bottom padding.
 */
package it.galrivex.mobile.ecommerce.fragment;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;

@Navigation.Factory("reportIssueSummary")
public class ReportIssueSummaryFragment extends EcommerceDataBindingFragment {
    /**
     * Set in createContentView from the summary layout, and used as the padding target once the
     * bottom bar has a height.
     */
    private RecyclerView listRecycler;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.report_issue_summary, container, false);
        listRecycler = view.findViewById(ResourceIds.report_issue_list);
        return view;
    }

    @Override
    public void onEntityLoaded(INavigableEntity sourceEntity, ISirenEntity entity) {
        super.onEntityLoaded(sourceEntity, entity);

        // With no bottom bar, no padding is applied.
        if (getBottombar() != null)
            getBottombar().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Layout passes at zero height are ignored. The listener removes itself on the
                    // first pass with a positive height, so the padding is applied once per load.
                    if (v.getHeight() > 0 && getBottombar() != null) {
                        getBottombar().removeOnLayoutChangeListener(this);
                        applyBottomPadding(v.getHeight(), listRecycler);
                    }
                }
            });
    }

    /**
     * Replaces all four paddings: left, top and right become 0 and bottom becomes the given
     * height, for example 0, 0, 0, 168 for a 168 px bar.
     */
    private void applyBottomPadding(int margine, RecyclerView recyclerView) {
        recyclerView.setPadding(0, 0, 0, margine);
    }
}
