/*
 * Backs the entity with DescriptionItemView. The constructor registers the class with the base,
 * and createView returns a new DescriptionItemView constructed only from the given Context,
 * leaving setup to the caller.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.guide.DescriptionItemView;

/**
 * createView returns a new DescriptionItemView per call, matching the class given to super.
 */
public class CategoryWithDescriptionFactory extends BaseNavigableEntity<DescriptionItemView> {
    public CategoryWithDescriptionFactory() {
        super(DescriptionItemView.class);
    }

    @Override
    public DescriptionItemView createView(Context context) {
        return new DescriptionItemView(context);
    }
}
