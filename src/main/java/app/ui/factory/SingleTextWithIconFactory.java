/*
 * Registers IconLabelView, from app.product.view, with BaseNavigableEntity and constructs it from
 * a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.product.view.IconLabelView;

/**
 * createView returns a new IconLabelView per call, matching the class given to super.
 */
public class SingleTextWithIconFactory extends BaseNavigableEntity<IconLabelView> {
    public SingleTextWithIconFactory() {
        super(IconLabelView.class);
    }

    /**
     * Only the Context is forwarded; no icon or label is set here.
     */
    @Override
    public IconLabelView createView(Context context) {
        return new IconLabelView(context);
    }
}
