/*
 * Compound view that inflates a header layout with three text views: header, text and subText. All
 * constructors run initView, so the fields are bound before use. getViewElements builds its
 * annotation set once and caches it.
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

public class HeaderTextView extends ConstraintLayout   implements AnnotatedViewSource  {

    public HeaderTextView(Context context) {
        super(context);
        initView(context);

    }

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Bound once in initView from the inflated layout. findViewById leaves a field null if the
     * layout lacks the matching id.
     */
    private TextView header;
    private TextView text;
    private TextView subText;
    private AbstractViewElements viewElements;

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot set to true makes the inflated views children of this layout, so the
        // findViewById calls below can find them.
        inflater.inflate(LayoutIds.headerTextView, this, true);
        header = findViewById(ResourceIds.header);
        text = findViewById(ResourceIds.headerText);
        subText = findViewById(ResourceIds.subText);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if(viewElements == null){
                    // Built on the first call and reused afterwards. The subText entry passes
                    // View.GONE as its second argument, while the other three pass 0.
                    viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.header", 0,header)
                    .addAnnotation("this.text", 0,text)
                    .addAnnotation("this.subText", GONE,subText)
                    .build();
        }
        return viewElements;
    }
}
