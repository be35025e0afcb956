/*
 * Ties the base entity to ItemArticleWithCarousel. The type argument fixes createView's return
 * type, so callers get that view directly, and the context passed in is its only constructor
 * argument.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.article.ItemArticleWithCarousel;

/**
 * Passes ItemArticleWithCarousel.class to the base. createView builds a new view on every call,
 * with nothing cached.
 */
public class ArticleWithCarouselFactory extends BaseNavigableEntity<ItemArticleWithCarousel> {
    public ArticleWithCarouselFactory() {
        super(ItemArticleWithCarousel.class);
    }

    @Override
    public ItemArticleWithCarousel createView(Context context) {
        return new ItemArticleWithCarousel(context);
    }
}
