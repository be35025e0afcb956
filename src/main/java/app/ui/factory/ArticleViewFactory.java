/*
 * Maps this entity to ItemArticle. The generic type argument and the literal given to super name
 * the same class, which keeps the declared and runtime view types aligned.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.article.ItemArticle;

/**
 * createView returns a new ItemArticle per call, matching the class given to super.
 */
public class ArticleViewFactory extends BaseNavigableEntity<ItemArticle> {
    public ArticleViewFactory() {
        super(ItemArticle.class);
    }

    @Override
    public ItemArticle createView(Context context) {
        return new ItemArticle(context);
    }
}
