/*
 * Lays out a horizontal row of an image and a text label, styled in code with padding and margins
 * from dimension resources, and exposes the row and both children as view annotations. Each
 * constructor calls initViews, which sets padding, orientation and layout params on the row before
 * inflating the child layout into it. getViewElements builds its annotation set once from the
 * fields that initViews filled.
 */
package app.siren.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageTextRowView extends LinearLayout implements AnnotatedViewSource {
    public ImageTextRowView(Context context) {
        super(context);
        initViews(context);
    }

    public ImageTextRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageTextRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ImageTextRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {

        // The null check lets initViews do its work only once per instance, so a repeated call
        // would not inflate the children a second time.
        if(this.image == null) {

            final Resources resources = getResources();

            // getDimensionPixelSize converts each dimension to whole pixels for the current
            // density; for example, 16dp at a density of 2.0 gives 32 px of padding on every side.
            final int margin = resources.getDimensionPixelSize(DimenResources.contentPadding);
            final int marginVertical = resources.getDimensionPixelSize(DimenResources.rowVerticalMargin);
            final int marginH = resources.getDimensionPixelSize(DimenResources.rowHorizontalMargin);

            setPadding(margin, margin, margin, margin);

            setOrientation(HORIZONTAL);

            // Full parent width and content height; the margins below put the horizontal value on
            // left and right and the vertical value on top and bottom.
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            lp.setMargins(marginH, marginVertical, marginH, marginVertical);

            setLayoutParams(lp);

            final LayoutInflater inflater = LayoutInflater.from(context);

            inflater.inflate(LayoutIds.imageTextRowView, this);

            this.image = findViewById(ResourceIds.imageTextRowImage);
            this.textLabel = findViewById(ResourceIds.imageTextRowText);
        }

    }

    private ImageView image;
    private TextView textLabel;


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {

        if(this.elements == null)
        {
            // Both "this" and "background" refer to the row itself.
            this.elements =  AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("background",  View.VISIBLE, this)
                    .addAnnotation("img",  View.VISIBLE, image)
                    .addAnnotation("textLabel", View.VISIBLE, textLabel)
                    .build();
        }

        return  this.elements;
    }

    private AbstractViewElements elements;
}
