/*
 * A text view styled entirely in code for message text, with a fixed four-line height, an end
 * ellipsis, a colour and size from resources, and uniform auto-sizing. The one- and two-argument
 * constructors chain to the three-argument one, so applyStyle runs exactly once per instance.
 * getViewElements exposes this same view under two keys.
 */
package app.siren.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.IntegerResources;

public class MessageTextView extends androidx.appcompat.widget.AppCompatTextView implements AnnotatedViewSource {

    public MessageTextView(Context context) {
        this(context, null);
    }

    public MessageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }


    private void applyStyle()
    {
        final Resources resources = getResources();
        final int margin = resources.getDimensionPixelSize(DimenResources.contentPadding);

        setPadding(margin, margin, margin, margin);
        setGravity(Gravity.TOP | Gravity.START);
        // setLines(4) then fixes both the minimum and the maximum at four lines, so shorter text
        // keeps a four-line height and longer text ends in an ellipsis.
        setMaxLines(4);
        setLines(4);

        setEllipsize(TextUtils.TruncateAt.END);

        setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), IntegerResources.messageTextColor));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenResources.messageTextSize));
        // Auto-sizing steps by 1 px between the minimum and the normal size; with 12 px and 18 px
        // it can pick any whole size from 12 to 18 px to fit the text.
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this,
                resources.getDimensionPixelSize(DimenResources.messageMinTextSize),
                resources.getDimensionPixelSize(DimenResources.messageTextSize),
                1, TypedValue.COMPLEX_UNIT_PX);
    }

    private AbstractViewElements elements;

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {

        if(this.elements == null)
        {
            // 0 is the value of View.VISIBLE, so both keys point at this view with the same
            // visibility.
            this.elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this",            0, this)
                    .addAnnotation("messageLabel",    0, this)
                    .build();
        }

        return this.elements;
    }
}
