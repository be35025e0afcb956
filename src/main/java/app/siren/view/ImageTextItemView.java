/*
 * Item view with an image and a title that inflates its layout into itself. It offers itself, the
 * title and the image to binding under this, this.title and this.img. Each constructor runs
 * initViews, which fills the two view fields that getViewElements later places in its cached
 * query.
 */
package app.siren.view;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutResources;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageTextItemView extends LinearLayout implements AnnotatedViewSource {

    /**
     * Filled by initViews from the inflated layout; null if the layout lacks the matching id.
     */
    private ImageView imageView;
    private TextView titleView;

    public ImageTextItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ImageTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ImageTextItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Must run before getViewElements, which captures these references when it builds the query.
     */
    private void initViews(Context context) {
        LayoutInflater
                .from(context)
                .inflate(LayoutResources.image_text_item, this);

        imageView = findViewById(ResourceIds.item_image);
        titleView = findViewById(ResourceIds.item_title);
    }

    private AbstractViewElements elements;

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once on the first call; later calls return the same query.
        if (elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .element("this", 0, this)
                    .element("this.title", 0, titleView)
                    .element("this.img", 0, imageView)
                    .build();
        }
        return elements;

    }
}
