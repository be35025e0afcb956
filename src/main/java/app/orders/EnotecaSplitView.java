/*
 * Builds a split screen from one layout inflated into this ConstraintLayout: four left-hand item
 * views and a right-hand container holding a RecyclerView. Every constructor calls bindViews,
 * which fills itemViews and the image, container and list fields. getItemName, getLeftItems and
 * getRightList expose these through SplitListLayout, but selectItem does nothing here, so no
 * background changes when an item is selected. getViewElements builds an annotation set that pairs
 * each item with its image on its first call and caches it.
 */
package app.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EnotecaSplitView extends ConstraintLayout implements SplitListLayout, AnnotatedViewSource {
    /**
     * Names by position, in the same order as itemViews; for example, getItemName(1) gives
     * item_enoteca, which matches the enoteca item view at index 1.
     */
    private static final String [] ITEM_IDS = {"item_esserbella", "item_enoteca", "item_drive", "item_supermercato"};
    /**
     * Raw list of the four left item ViewGroups; readers cast its entries back to View or
     * ViewGroup.
     */
    private List itemViews;
    private ViewGroup rightItemContainer;
    private RecyclerView rightList;
    private ImageView supermercatoImage;
    private ImageView firstItemImage;
    private ImageView enotecaImage;
    private ImageView driveImage;
    private AbstractViewElements viewElements;

    public EnotecaSplitView(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Inflates into this view as parent, then fills itemViews in a fixed order: first item,
     * enoteca, drive, supermercato. That order must stay in step with ITEM_IDS and with the
     * indexes used in getViewElements.
     */
    private void bindViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.enotecaSplitView, this);
        itemViews = new ArrayList<>();
        itemViews.add((ViewGroup) findViewById(ResourceIds.enotecaFirstItem));
        itemViews.add((ViewGroup) findViewById(ResourceIds.enotecaItem));
        itemViews.add((ViewGroup) findViewById(ResourceIds.enotecaDriveItem));
        itemViews.add((ViewGroup) findViewById(ResourceIds.enotecaSupermercatoItem));
        firstItemImage = findViewById(ResourceIds.enotecaFirstItemImage);
        enotecaImage = findViewById(ResourceIds.enotecaImage);
        driveImage = findViewById(ResourceIds.enotecaDriveImage);
        supermercatoImage = findViewById(ResourceIds.enotecaSupermercatoImage);
        rightItemContainer = findViewById(ResourceIds.enotecaRightItemContainer);
        rightList = findViewById(ResourceIds.enotecaRightList);
    }

    @Override
    public String getItemName(int index) {
        // A negative index throws ArrayIndexOutOfBoundsException; an index of 4 or more returns an
        // empty string.
        if (index < ITEM_IDS.length) {
            return ITEM_IDS[index];
        }
        else {
            return "";
        }
    }

    @Override
    public void selectItem(int index) {
        // This layout does not highlight a selected item.
    }


    @Override
    public List<ViewGroup> getLeftItems() {
        return itemViews;
    }

    @Override
    public RecyclerView getRightList() {
        return rightList;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once and cached. Unlike the other split views, the four items are annotated
        // VISIBLE, each followed by its image annotation, which carries a fitImageHeight data key
        // and GONE as fallback visibility. Only the right container and its list are registered
        // GONE.
        if (viewElements == null) {
            // Logs the item list's toString under the ENOTECA tag, only on the call that builds
            // the set.
            Log.d("ENOTECA", itemViews.toString());
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.item_esserbella", View.VISIBLE, (View) itemViews.get(0))
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.item_esserbella.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(firstItemImage)
                            .build())
                    .addAnnotation("this.item_enoteca", View.VISIBLE, (View) itemViews.get(1))
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.item_enoteca.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(enotecaImage)
                            .build())

                    .addAnnotation("this.item_drive", View.VISIBLE, (View) itemViews.get(2))
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.item_drive.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(driveImage)
                            .build())

                    .addAnnotation("this.item_supermercato", View.VISIBLE, (View) itemViews.get(3))
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.item_supermercato.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(supermercatoImage)
                            .build())
                    .addAnnotation("this.rightItemContainer", View.GONE, rightItemContainer)
                    .addAnnotation("this.rightItemContainer.list", View.GONE, rightList)
                    .build();
        }

        return viewElements;
    }

    /**
     * Inflation constructor; it calls bindViews right after super, like the other two.
     */
    public EnotecaSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public EnotecaSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }
}
