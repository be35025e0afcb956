/*
 * Builds a title label above an editable text field. The constructors inflate the children through
 * a guarded initViews. Orientation, padding and full-width sizing are applied only when the view
 * is attached to a window, because by then a parent has given it layout params to modify. The
 * element set exposes both children and the layout itself.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TextFieldLayout extends LinearLayout implements AnnotatedViewSource {


    private TextView titleLabel;
    private EditText textField;
    private AbstractViewElements viewElements;

    public TextFieldLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TextFieldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TextFieldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public TextFieldLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // The title label marks that inflation already ran, so a repeated call adds nothing.
        if (titleLabel == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(LayoutIds.textField, this, true);

            titleLabel = findViewById(ResourceIds.textFieldTitle);
            textField = findViewById(ResourceIds.textField);
        }
    }

    /**
     * Runs on every attach and overwrites padding, width, height and orientation, replacing any
     * values set for these in XML or by callers. Example: a 12 px padding dimension gives 12 px on
     * all four sides, and the width always ends as MATCH_PARENT.
     */
    private void applyLayoutParams() {
        int dimensionPixelSize = getResources().getDimensionPixelSize(DimenResources.textFieldPadding);
        this.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Reassigning the params makes the changed width and height take effect in the next layout
        // pass.
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);

    }
    @Override
    public ElementQuery getViewElements() {
        // Built once and cached.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("titleLabel", 8, titleLabel)
                    .addAnnotation("textField", 8, textField)
                    .addAnnotation("this", 0, this)
                    .build();
        }
        return viewElements;
    }


    /**
     * Sizing is applied here rather than in a constructor because the layout params read inside
     * come from the parent, which exists once the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyLayoutParams();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
