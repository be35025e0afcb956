/*
 * Specializes BaseNavigableEntity for BasicItemView from app.siren.view, registering its class in
 * the constructor and building each view from the supplied Context alone.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.BasicItemView;

/**
 * createView returns a new BasicItemView per call, matching the class given to super.
 */
public class OrderedArticleOldFactory extends BaseNavigableEntity<BasicItemView> {
    public OrderedArticleOldFactory() {
        super(BasicItemView.class);
    }

    @Override
    public BasicItemView createView(Context context) {
        return new BasicItemView(context);
    }
}
