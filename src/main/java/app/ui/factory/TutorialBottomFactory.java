/*
 * Pairs LogoLabelStackView with the navigable-entity base so the entity's declared class and the
 * built view agree.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.LogoLabelStackView;

/**
 * Passes LogoLabelStackView.class to the base, and createView never reuses an earlier instance.
 */
public class TutorialBottomFactory extends BaseNavigableEntity<LogoLabelStackView> {
    public TutorialBottomFactory() {
        super(LogoLabelStackView.class);
    }

    @Override
    public LogoLabelStackView createView(Context context) {
        // The view receives only the Context; no logo or label is set here.
        return new LogoLabelStackView(context);
    }
}
