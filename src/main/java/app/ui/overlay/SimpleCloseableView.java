/*
 * Adds no members to CardTitleView beyond a context-only constructor, so it looks and behaves
 * exactly as that card does.
 */
package app.ui.overlay;

import android.content.Context;

import app.ui.views.CardTitleView;

/**
 * Closeable card with a title and a message, for SimpleCloseableBinder, whose close button only
 * dismisses the dialog.
 */
public class SimpleCloseableView extends CardTitleView {

    public SimpleCloseableView(Context context) {
        super(context);
    }
}
