/*
 * Inflates an image with a title label into this constraint layout. It exposes the two children
 * under "img" and "titleLabel"; the layout itself is not registered. Each of the three
 * constructors calls super and then initViews, which finds both children once under a guard on the
 * title label. The attach hook only defers to the parent class.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.ViewElementsSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageTitleLayout2 extends ConstraintLayout implements ViewElementsSource {

    private TextView titleLabel;
    private ImageView imageView;
    private AbstractViewElements viewElements;

    public ImageTitleLayout2(Context context) {
        super(context);
        initViews(context);
    }

    public ImageTitleLayout2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageTitleLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The title label doubles as the marker that inflation already ran.
        if(titleLabel == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing true attaches the inflated views to this layout, so the lookups below search
            // inside them.
            inflater.inflate(LayoutIds.imageTitle, this, true);

            titleLabel = this.findViewById(ResourceIds.imageTitleLabel);
            imageView = this.findViewById(ResourceIds.imageTitleImg);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        // Built once and cached.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("img", 0, imageView)
                    .addAnnotation("titleLabel", 0, titleLabel)
                    .build();
        }
        return viewElements;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
