/*
 * List name row with a name label, an editable title field, a rename link and a rename button
 * whose tap moves focus and the soft keyboard to the edit field. initViews pads this view,
 * inflates the layout and wires the button. getViewElements exposes the children under keys on its
 * first call and caches the set. setOnTextChangeListener passes the listener straight to the edit
 * field.
 */
package app.ecommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.location.TextChangeListener;
import app.resources.AppRes;

import it.galrivex.mobile.ecommerce.util.EditTextForListNameWithActionHandling;

import java.util.Collections;

public class RenameListView extends RelativeLayout
        implements ViewElementsSource, TextChangeTarget {
    /**
     * Null until the first getViewElements call, then reused.
     */
    private AbstractViewElements viewElements;

    private TextView nameView;
    private EditTextForListNameWithActionHandling nameEdit;
    private TextView renameLink;
    private LinearLayout renameButton;
    private ImageView renameImage;

    public RenameListView(Context context) {
        super(context);
        initViews(context);
    }

    public RenameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RenameListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public RenameListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // nameEdit marks the layout as inflated, so padding, inflation and button wiring happen
        // once.
        if (nameEdit == null) {
            final int padding = getResources().getDimensionPixelSize(AppRes.DimenResources.listItemPadding);
            // Zero top padding, with listItemPadding on the other three sides.
            setPadding(padding, 0, padding, padding);

            LayoutInflater.from(context).inflate(AppRes.LayoutIds.renameListLayout, this);

            nameView = findViewById(AppRes.ResourceIds.renameListName);
            nameEdit = findViewById(AppRes.ResourceIds.renameListTitleEdit);
            renameLink = findViewById(AppRes.ResourceIds.renameListLink);

            renameButton = findViewById(AppRes.ResourceIds.renameListButton);
            renameImage = findViewById(AppRes.ResourceIds.renameListImage);

            // The click handler checks nameEdit again, so if that lookup found nothing the tap
            // does nothing.
            final RenameListView renameList = this;
            renameButton.setOnClickListener(view -> {
                if (renameList.nameEdit != null) {
                    renameList.focusEditText(renameList.nameEdit);
                }
            });
        }
    }

    /**
     * The field is made focusable first, because requestFocus does not give focus to a view that
     * cannot take it. The cursor then goes to the end, for example position 9 for a nine-character
     * name, and the soft keyboard is requested with SHOW_IMPLICIT.
     */
    private void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText()
                .length());

        ((InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText,
                InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // renameImage is the only entry with an online expression and noLoadingPlaceholder
            // data, and its GONE fallback removes it from the layout; the three text entries
            // default to VISIBLE.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("nameOfList",
                            View.VISIBLE,
                            nameView)
                    .addAnnotation("titleList",
                            View.VISIBLE,
                            nameEdit)
                    .addAnnotation("renameLink",
                            View.VISIBLE,
                            renameLink)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .setOnlineExpression("renameImage")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(renameImage)
                            .build())
                    .build();
        }
        return viewElements;
    }

    @Override
    public void setOnTextChangeListener(TextChangeListener listener) {
        // Without the edit field the listener is dropped, since this view keeps no other reference
        // to it.
        if (nameEdit != null) {
            nameEdit.setListener(listener);
        }
    }
}
