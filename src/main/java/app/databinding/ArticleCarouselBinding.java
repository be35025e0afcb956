/*
 * Gives typed access to the carousel article layout's image, content area and carousel widget.
 * inflate inflates the layout into a non-null parent, then bind resolves three required children
 * inside it and throws if any is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.galrivex.mobile.ecommerce.ui.widget.restyling.article.ItemArticleWithCarousel;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ArticleCarouselBinding {
    private final View root;
    public final ItemArticleWithCarousel carousel;
    public final ImageView imageView;
    public final LinearLayout contentLayout;
    private ArticleCarouselBinding(View root, ItemArticleWithCarousel carousel, ImageView imageView,
    LinearLayout contentLayout) {
        this.root = root;
        this.carousel = carousel;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
    }

    /**
     * Uses the same three ids as the plain article binding but casts the first result to
     * ItemArticleWithCarousel and the second to a plain ImageView. Binding a tree whose views
     * under those ids have other types fails with ClassCastException rather than the missing-view
     * message. Lookups stop at the first null, and i then names that id in the exception.
     */
    public static ArticleCarouselBinding bind(View rootView) {
        int i = ResourceIds.articleId;
        ItemArticleWithCarousel carousel = (ItemArticleWithCarousel) ViewFinder.findChildViewById(rootView, i);
        if (carousel != null) {
            i = ResourceIds.articleImageId;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, i);
            if (imageView != null) {
                i = ResourceIds.articleContentId;
                LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
                if (contentLayout != null) {
                    return new ArticleCarouselBinding(rootView, carousel, imageView, contentLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Because parent is the attachment point and also the root given to bind, a null parent is
     * rejected with a NullPointerException whose message is just the parameter name.
     */
    public static ArticleCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(LayoutIds.articleCarousel, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
