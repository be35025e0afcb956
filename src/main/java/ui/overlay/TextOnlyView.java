/*
 * Compound view that inflates a layout with a single text view into itself and offers that text,
 * and the view itself, for element lookup. Every constructor runs initView, so text is bound
 * before getViewElements is called. The annotation set is built on the first getViewElements call,
 * and the same object is returned afterwards.
 */
package ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes.LayoutIds;
import app.resources.AppRes.ResourceIds;

public class TextOnlyView extends ConstraintLayout   implements AnnotatedViewSource  {

    public TextOnlyView(Context context) {
        super(context);
        initView(context);

    }

    public TextOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextOnlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private TextView text;
    private AbstractViewElements viewElements;

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot set to true places the inflated children inside this layout, where
        // findViewById looks for the text id.
        inflater.inflate(LayoutIds.textOnlyView, this, true);
        text = findViewById(ResourceIds.text);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if(viewElements == null){
                    viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.text", 0,text)
                    .build();
        }
        return viewElements;
    }
}
