/*
 * Compound view that inflates its layout into itself and exposes the close image for element
 * lookup. getViewElements builds its annotation set on the first call and returns that cached
 * object afterwards.
 */
package ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes.LayoutIds;
import app.resources.AppRes.ResourceIds;

public class CloseImageView extends ConstraintLayout   implements AnnotatedViewSource  {

    /**
     * Each constructor finishes with initView, so the child views exist as soon as the view is
     * created, whether from code or from XML.
     */
    public CloseImageView(Context context) {
        super(context);
        initView(context);

    }

    public CloseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CloseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private ImageView closeImage;
    private AbstractViewElements viewElements;

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot set to true adds the inflated views as children of this
        // layout, which findViewById then searches.
        inflater.inflate(LayoutIds.closeImageView, this, true);
        closeImage = findViewById(ResourceIds.closeImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if(viewElements == null){
                    viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.imgClose", 0,closeImage)
                    .build();
        }
        return viewElements;
    }
}
