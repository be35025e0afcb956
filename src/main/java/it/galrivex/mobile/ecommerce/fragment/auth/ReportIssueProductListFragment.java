/*
 * Shows the list of products for an issue report under "reportIssueProductList". Once an entity
 * has loaded, it watches the bottom bar's layout and pads the list's bottom by the bar's height so
 * the last rows are not covered.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory("reportIssueProductList")
public class ReportIssueProductListFragment extends EcommerceDataBindingFragment {

    private RecyclerView recyclerView;

    /**
     * Sets only the bottom padding and sets left, top and right to 0.
     */
    private void setBottomPadding(int padding, RecyclerView recyclerView) {
        recyclerView.setPadding(0, 0, 0, padding);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_report_issue_product_list, container, false);

        recyclerView = view.findViewById(ResourceIds.report_issue_product_list);

        return view;
    }

    @Override
    public void onEntityLoaded(INavigableEntity cacheEntity, ISirenEntity sirenEntity) {
        super.onEntityLoaded(cacheEntity, sirenEntity);

        // Without a bottom bar no listener is added and the list keeps its layout padding.
        if (getBottombar() != null) {
            getBottombar().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    // Zero height is skipped, so the padding is applied only after the bar has
                    // been measured, and the listener then removes itself. Example: a 56 px bar
                    // gives the list 56 px of bottom padding.
                    if (v.getHeight() > 0 && getBottombar() != null) {
                        getBottombar().removeOnLayoutChangeListener(this);
                        setBottomPadding(v.getHeight(), recyclerView);
                    }
                }
            });
        }
    }
}
