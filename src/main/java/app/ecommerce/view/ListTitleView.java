/*
 * Shows a list title beside a rename control and exposes both through a cached element set under
 * the keys title and listRename. initViews sets this view's padding, inflates the layout, makes
 * the title non-focusable and passes the title to the TextViewFocusController as the view it is to
 * focus.
 */
package app.ecommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import it.galrivex.mobile.ecommerce.ui.widget.TextViewFocusController;

public class ListTitleView extends ConstraintLayout
        implements AnnotatedViewSource {
    private AbstractViewElements viewElements;

    private TextViewFocusController renameController;
    private View titleView;

    public ListTitleView(Context context) {
        super(context);
        initViews(context);
    }

    public ListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ListTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // renameController is the inflated flag; padding and inflation happen only while it is
        // null.
        if (renameController == null) {
            final int padding = getResources().getDimensionPixelSize(AppRes.DimenResources.listItemPadding);
            // Top padding is zero; left, right and bottom all use the listItemPadding size in
            // pixels.
            setPadding(padding, 0, padding, padding);

            LayoutInflater.from(context).inflate(AppRes.LayoutIds.listTitleLayout, this);

            titleView = findViewById(AppRes.ResourceIds.listTitleText);
            // The title starts non-focusable, and setViewToFocus below hands it to the controller
            // as its target.
            titleView.setFocusable(false);
            renameController = findViewById(AppRes.ResourceIds.listTitleRename);
            renameController.setViewToFocus(titleView);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // Both entries pass View.VISIBLE, and the rename controller is registered as a view in
            // its own right.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("title",
                            View.VISIBLE,
                            titleView)
                    .addAnnotation("listRename",
                            View.VISIBLE,
                            renameController)
                    .build();
        }
        return viewElements;
    }
}
