/*
 * Registers LinkCardView, imported from the top-level view package, as this entity's view type and
 * builds it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import view.LinkCardView;

/**
 * createView returns a new LinkCardView per call, matching the class given to super.
 */
public class TextWithPdfLinkFactory extends BaseNavigableEntity<LinkCardView> {
    public TextWithPdfLinkFactory() {
        super(LinkCardView.class);
    }

    @Override
    public LinkCardView createView(Context context) {
        // No link target is set here; only the Context is passed.
        return new LinkCardView(context);
    }
}
