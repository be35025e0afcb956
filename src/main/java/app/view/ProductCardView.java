/*
 * A vertical product card that inflates a title, mark icon, description and two RecyclerViews, and
 * exposes them as named view elements. The title and icon default to invisible, and the
 * description and both lists to gone. The nested ProductCardViewBindings uses a linear config for
 * the children list and a grid for the card list. It also binds this card by class to
 * BillingOptionsPage and WebView to WebViewBinding. On attach the card forces full width, content
 * height and vertical orientation.
 */
package app.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.recycler.layouts.GridConfig;
import app.recycler.layouts.SirenLinearConfig;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import billing.ui.BillingOptionsPage;

import it.galrivex.mobile.ecommerce.databinding.binding.view.WebViewBinding;

import java.util.Collections;

/**
 * Base card presentation
 */
public class ProductCardView extends LinearLayout implements ViewElementsSource {

    private TextView titleView;
    private RecyclerView cardListView;
    private ImageView markIconView;
    private TextView descriptionView;
    private RecyclerView childrenView;

    private AbstractViewElements elements;

    public ProductCardView(Context context) {
        super(context);
        initViews(context);
    }

    public ProductCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public ProductCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    public ProductCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * One grid column per 80 dp of the system display width. For example, 1440 px at density 2
     * gives 720 dp and 9 columns. A width under 80 dp gives 0, so 4 is used instead.
     */
    private static int computeColumns() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int dpWidth = (int) (metrics.widthPixels / metrics.density);
        int requestedCells = dpWidth / 80;
        if(requestedCells > 0){
            return requestedCells;
        }
        return 4;
    }

    private void initViews(Context context) {

        // descriptionView guards inflation, so it happens only once per instance.
        if (descriptionView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot true makes the inflated views children of this card before the lookups.
            inflater.inflate(LayoutIds.product_card_view, this, true);
            titleView = (TextView) findViewById(ResourceIds.card_title);
            markIconView = (ImageView) findViewById(ResourceIds.card_mark_icon);
            cardListView = (RecyclerView) findViewById(ResourceIds.card_list);
            descriptionView = (TextView) findViewById(ResourceIds.card_description);
            childrenView = (RecyclerView) findViewById(ResourceIds.card_children);
        }
    }


    private void adjustLayout() {
        // Applied on attach, when layout params exist. XML width and height are replaced.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
        setOrientation(VERTICAL);

    }


    @Override
    public ElementQuery getViewElements() {
        if (elements == null) {
            // Cached after the first build. The icon annotation carries a "fitImageHeight" entry
            // and an invisible fallback.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder().addAnnotation("titleLabel", View.INVISIBLE, titleView)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().setData(Collections.singletonMap("fitImageHeight", "")).
                            setOnlineExpression("markIcon").
                            setOnlineFallbackVisibility(View.INVISIBLE).setView(markIconView).build())
                    .addAnnotation("descriptionLabel", View.GONE, descriptionView)
                    .addAnnotation("cardList", View.GONE, cardListView)
                    .addAnnotation("children", View.GONE, childrenView).build();
        }
        return elements;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        adjustLayout();
    }

    @Override
    public void setSelected(boolean selected) {
        // Only delegates to the superclass.
        super.setSelected(selected);
    }

    public static class ProductCardViewBindings extends BindingGroup{

        public ProductCardViewBindings(){

            createBinding(new SirenLinearConfig(false,true)).withId(ResourceIds.card_children);

            // computeColumns runs once per construction of this group, so the grid keeps that
            // column count.
            createBinding(new GridConfig(computeColumns(),true)).withId(ResourceIds.card_list);

            createBinding(new BillingOptionsPage()).forClass(ProductCardView.class);

            createBinding(new WebViewBinding()).forClass(WebView.class);

        }
    }


}
