/*
 * Inflates a row of an image, a title label, a line and an icon into this relative layout and
 * exposes them through a cached element set. Each constructor calls initViews, which is guarded by
 * the title label. The image, the title and the line are kept in fields, while the icon is looked
 * up only when the element set is first built.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageLabelLineLayout extends RelativeLayout implements AnnotatedViewSource {

    private TextView labelTitle;
    private ImageView imageView;
    private View line;
    private AbstractViewElements viewElements;

    public ImageLabelLineLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ImageLabelLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageLabelLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ImageLabelLineLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // The title label marks that inflation already ran, so a repeated call adds nothing.
        if (labelTitle == null) {
            LayoutInflater.from(context).inflate(LayoutIds.imageLabelLine, this);
            imageView = findViewById(ResourceIds.lineRowImg);
            labelTitle = findViewById(ResourceIds.lineRowTitle);
            line = findViewById(ResourceIds.lineRowLine);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        // Built once. This layout is registered under both "this" and "view", so either key
        // returns the same view.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("img", 0, imageView)
                    .addAnnotation("labelTitle", 0, labelTitle)
                    .addAnnotation("view", 0, this)
                    .addAnnotation("line", 8, line)
                    .addAnnotation("icon", 8, findViewById(ResourceIds.lineRowIcon))
                    .build();
        }
        return viewElements;
    }
}
