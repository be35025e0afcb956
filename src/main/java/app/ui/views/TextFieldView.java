/*
 * FrameLayout wrapper that inflates a single EditText into itself. It reports the text field to
 * the element lookup as View.GONE, with the wrapper itself listed as visible. The element set is
 * built on first request and reused afterwards.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

/**
 * Component consisting of a simple text field.
 *
 * <br><br>
 * <b>Rules</b>
 * <ul>
 * <li> the text field is hidden by default
 * </ul>
 */
public class TextFieldView extends FrameLayout implements AnnotatedViewSource  {

    private EditText textField;
    /**
     * Null until the first getViewElements call, which stores the built set here for reuse.
     */
    private AbstractViewElements viewElements;

    public TextFieldView(Context context) {
        super(context);
        init();
    }

    public TextFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor calls this once, right after its super constructor, so textField is set
     * before any element lookup.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, the returned view is this FrameLayout, so the lookup below
        // searches the freshly inflated children.
        View view = inflater.inflate(AppRes.LayoutIds.textFieldView, this, true);

        textField = (EditText) view.findViewById(AppRes.ResourceIds.textField);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("this", View.VISIBLE, this)
                                    .add("this.textField", View.GONE, textField)
                                    .build();
        }
        return viewElements;
    }
}
