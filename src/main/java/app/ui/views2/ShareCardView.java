/*
 * Builds a constraint-layout share card that inflates its layout and binds a top image, a title
 * label, a description label, a share button and a line view. The constructors all run initViews,
 * so these fields are set before getViewElements is used. getViewElements builds once and caches a
 * list in which every child key, and the image's expression, starts with the this.container
 * prefix. The widget itself is keyed this.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class ShareCardView extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Cached element list; created lazily by getViewElements.
     */
    private AbstractViewElements viewElements;

    private View lineView;
    private Button shareButton;
    private TextView descriptionLabel;
    private ImageView topImage;
    private TextView titleLabel;

    public ShareCardView(Context context) {
        super(context);
        initViews();
    }

    public ShareCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates with this as root so the card's views are children of this widget and findViewById
     * can find them. Missing ids leave null fields.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.share_card_view, this);

        topImage = findViewById(ResourceIds.share_card_top_img);
        titleLabel = findViewById(ResourceIds.share_card_title_label);
        descriptionLabel = findViewById(ResourceIds.share_card_description_label);
        shareButton = findViewById(ResourceIds.share_card_share_button);
        lineView = findViewById(ResourceIds.share_card_line_view);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // The top image gets fitImageHeight data, the expression this.container.topImg and
            // GONE as its fallback. The title, description and share button are plain entries
            // keyed GONE under the same this.container prefix. The widget's this entry is VISIBLE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.topImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(topImage)
                            .build())
                    .addAnnotation("this.container.titleLabel", GONE, titleLabel)
                    .addAnnotation("this.container.descriptionLabel", GONE, descriptionLabel)
                    .addAnnotation("this.container.shareButton", GONE, shareButton)
                    .build();
        }

        return viewElements;
    }
}
