/*
 * Wraps the views of the article layout in typed fields so callers can reach them without repeated
 * lookups. inflate fills a given parent with the layout and passes that parent to bind, which
 * finds three required children by id and either returns a binding with every field set or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;

import it.galrivex.mobile.ecommerce.ui.widget.restyling.article.ItemArticle;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Instances come only from bind, through the private constructor, so each public field refers to a
 * child that was found.
 */
public final class ArticleBinding {
    private final View root;
    public final ItemArticle article;
    public final ShapeableImageView imageView;
    public final LinearLayout contentLayout;
    private ArticleBinding(View root, ItemArticle article, ShapeableImageView imageView,
    LinearLayout contentLayout) {
        this.root = root;
        this.article = article;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
    }

    /**
     * Looks up the children in a fixed order and nests the checks so the constructor runs only
     * when all three are present. i is overwritten before each lookup, so on failure it still
     * holds the id of the first missing child. For example, if article and image are found but the
     * content layout is absent, i ends at articleContentId and the message names that resource.
     */
    public static ArticleBinding bind(View rootView) {
        int i = ResourceIds.articleId;
        ItemArticle article = (ItemArticle) ViewFinder.findChildViewById(rootView, i);
        if (article != null) {
            i = ResourceIds.articleImageId;
            ShapeableImageView imageView = (ShapeableImageView) ViewFinder.findChildViewById(rootView, i);
            if (imageView != null) {
                i = ResourceIds.articleContentId;
                LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
                if (contentLayout != null) {
                    return new ArticleBinding(rootView, article, imageView, contentLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * parent must be non-null. The two-argument inflate attaches the layout's views to parent, so
     * parent itself is the root handed to bind, and the view inflate returns is not used.
     */
    public static ArticleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(LayoutIds.article, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
