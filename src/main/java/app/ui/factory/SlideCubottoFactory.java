/*
 * Supplies CubottiListView to BaseNavigableEntity and creates it from a Context on request.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.CubottiListView;

/**
 * createView returns a new CubottiListView per call, matching the class given to super.
 */
public class SlideCubottoFactory extends BaseNavigableEntity<CubottiListView> {
    public SlideCubottoFactory() {
        super(CubottiListView.class);
    }

    /**
     * The Context goes only to the view constructor and is not kept.
     */
    @Override
    public CubottiListView createView(Context context) {
        return new CubottiListView(context);
    }
}
