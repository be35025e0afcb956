package app.ui.elements2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;

/**
 * Intended for simple {@link AppCompatTextView} which render a simple text label which
 * must always fit within a single line of text.
 */
public class SingleLineTextView extends AppCompatTextView implements AnnotatedViewSource {

    private AbstractViewElements elements;

    // region Constructors

    public SingleLineTextView(Context context) {
        this(context, null);
        configure(context, null, 0);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        configure(context, attrs, 0);
    }

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(context, attrs, defStyleAttr);
    }

    // endregion

    /**
     * Configures view with adhoc parameters/styles
     * @param context {@link Context}.
     * @param styleSet {@link AttributeSet}.
     * @param defaultStyle int corresponding to defaultStyle.
     */
    private void configure(Context context, AttributeSet styleSet, int defaultStyle){

        // getDimension already returns pixels, so the unit must be PX. The default SP unit would
        // scale the size a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResources.singleLineTextSize));
        setGravity(Gravity.CENTER);
        // These calls limit the text to one line. With ellipsize END, overflowing text is cut and
        // ends in an ellipsis instead of wrapping.
        setMaxLines(1);
        setSingleLine(true);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Cached on the first call. The same view is registered as "button", "this" and "label".
        if (elements == null) {
            elements = AbstractViewElements
                    .ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("button", View.VISIBLE, this)
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("label", View.VISIBLE, this)
                    .build();
        }
        return elements;
    }
}
