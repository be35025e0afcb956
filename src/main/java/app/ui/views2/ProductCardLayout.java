/*
 * A product card that inflates an add image, four text labels and a properties list, and exposes
 * them as named view elements. The constructors call initViews to find the children.
 * getViewElements builds the element set once and caches it. The nested ProductCardConfig is a
 * binding group that targets the properties list by the same id that initViews uses to look it up.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.databinding2.BindingGroup;
import app.siren.layout.SirenLinearDelegate;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ProductCardLayout extends ConstraintLayout implements AnnotatedViewSource {
    /**
     * Set on the first getViewElements call; every later call returns this instance.
     */
    private AbstractViewElements viewElementsCache;

    private ImageView addImg;
    private TextView priceLabel;
    private TextView descriptionLabel;
    private TextView categoryLabel;
    /**
     * The only entry in this card that defaults to INVISIBLE rather than GONE.
     */
    private RecyclerView productPropertiesList;
    private TextView originLabel;

    public ProductCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ProductCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductCardLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the children, so the six lookups below can find
        // them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.productCard, this);
        addImg = findViewById(ResourceIds.addImg);
        priceLabel = findViewById(ResourceIds.priceLabel);
        descriptionLabel = findViewById(ResourceIds.descriptionLabel);
        categoryLabel = findViewById(ResourceIds.categoryLabel);
        productPropertiesList = findViewById(ResourceIds.productPropertiesList);
        originLabel = findViewById(ResourceIds.originLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once and cached from then on.
        if (viewElementsCache == null) {
            // The add image gets a full annotation with "fitImageHeight" data and a GONE fallback.
            // The properties list defaults to INVISIBLE, which, unlike GONE, keeps its space in
            // the constraint layout. The four labels default to GONE.
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.addImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(addImg)
                            .build())
                    .addAnnotation("this.productPropertiesList", View.INVISIBLE, productPropertiesList)
                    .addAnnotation("this.priceLabel", View.GONE, priceLabel)
                    .addAnnotation("this.descriptionLabel", View.GONE, descriptionLabel)
                    .addAnnotation("this.categoryLabel", View.GONE, categoryLabel)
                    .addAnnotation("this.originLabel", View.GONE, originLabel)
                    .build();
        }
        return viewElementsCache;
    }

    /**
     * A binding group whose constructor registers one binding. That binding drives the view with
     * id productPropertiesList through a SirenLinearDelegate.
     */
    public static class ProductCardConfig extends BindingGroup {
        public ProductCardConfig() {
            // The binding is tied to the view by id rather than by reference, so the id has to
            // match the list inflated into this card.
            createBinding(new SirenLinearDelegate()).setViewId(ResourceIds.productPropertiesList);
        }
    }
}
