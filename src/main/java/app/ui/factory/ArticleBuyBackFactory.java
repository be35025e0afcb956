/*
 * Ties this entity to SliderView. The base gets the class literal, and createView constructs a
 * slider from the given context only.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ui.overlay.SliderView;

/**
 * createView returns a new SliderView per call, matching the class given to super.
 */
public class ArticleBuyBackFactory extends BaseNavigableEntity<SliderView> {
    public ArticleBuyBackFactory() {
        super(SliderView.class);
    }

    @Override
    public SliderView createView(Context context) {
        return new SliderView(context);
    }
}
