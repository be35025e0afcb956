/*
 * Supplies ProductBottomSheetView as the view behind this entity. The constructor passes its class
 * to the base; createView returns a newly built sheet view for the given Context, without any
 * caching or reuse.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.ProductBottomSheetView;

/**
 * createView returns a new ProductBottomSheetView per call, matching the class given to super.
 */
public class BottomBarDoubleButtonFactory extends BaseNavigableEntity<ProductBottomSheetView> {
    public BottomBarDoubleButtonFactory() {
        super(ProductBottomSheetView.class);
    }

    @Override
    public ProductBottomSheetView createView(Context context) {
        return new ProductBottomSheetView(context);
    }
}
