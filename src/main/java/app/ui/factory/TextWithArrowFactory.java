/*
 * Pairs LogoTextRowView with the navigable-entity base so the entity's declared type matches the
 * view it constructs.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.LogoTextRowView;

/**
 * Passes LogoTextRowView.class to the base, and createView never reuses an earlier instance.
 */
public class TextWithArrowFactory extends BaseNavigableEntity<LogoTextRowView> {
    public TextWithArrowFactory() {
        super(LogoTextRowView.class);
    }

    @Override
    public LogoTextRowView createView(Context context) {
        // The row view receives only the Context; no text or logo is set here.
        return new LogoTextRowView(context);
    }
}
