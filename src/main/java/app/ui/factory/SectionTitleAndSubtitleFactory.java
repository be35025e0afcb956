/*
 * Binds TitleSubtitleView to BaseNavigableEntity through its class literal and a Context-based
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.TitleSubtitleView;

/**
 * createView returns a new TitleSubtitleView per call, matching the class given to super.
 */
public class SectionTitleAndSubtitleFactory extends BaseNavigableEntity<TitleSubtitleView> {
    public SectionTitleAndSubtitleFactory() {
        super(TitleSubtitleView.class);
    }

    /**
     * Only the Context is passed; the factory sets no properties on the view.
     */
    @Override
    public TitleSubtitleView createView(Context context) {
        return new TitleSubtitleView(context);
    }
}
