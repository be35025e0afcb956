/*
 * Registers ItemReportIssueProduct with BaseNavigableEntity and builds it from a Context given by
 * the caller.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.ItemReportIssueProduct;

/**
 * createView returns a new ItemReportIssueProduct per call, matching the class given to super.
 */
public class ReportIssueProductFactory extends BaseNavigableEntity<ItemReportIssueProduct> {
    public ReportIssueProductFactory() {
        super(ItemReportIssueProduct.class);
    }

    /**
     * The factory has no fields, so results differ only by the Context passed in.
     */
    @Override
    public ItemReportIssueProduct createView(Context context) {
        return new ItemReportIssueProduct(context);
    }
}
