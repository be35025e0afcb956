/*
 * Builds a split screen from one layout inflated into this ConstraintLayout: four left-hand item
 * views plus a right-hand container that holds a RecyclerView. Every constructor runs bindViews,
 * which fills itemViews and the image, container and list fields that the other methods read.
 * selectItem passes an index to highlightItem, which repaints all items, marks the chosen one and
 * shapes the right container's background by the item's position. getViewElements builds a
 * path-keyed annotation set over the same views and images on its first call and caches it.
 */
package app.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DrawableResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreSplitView extends ConstraintLayout implements SplitListLayout, AnnotatedViewSource {
    /**
     * Names by position, each matching the itemViews entry at the same index; for example,
     * getItemName(2) gives item_baratlantic for the third item view.
     */
    private static final String [] ITEM_IDS = {"item_supermercato", "item_drive", "item_baratlantic", "item_esserbella"};
    /**
     * Package-private, unlike the other fields, so other classes in app.orders can read it
     * directly; it holds the four left item ViewGroups in layout order.
     */
    List itemViews;
    private ImageView supermarketImage;
    private ImageView driveImage;
    private ImageView thirdItemImage;
    private ImageView fourthItemImage;
    private ViewGroup rightItemContainer;
    private RecyclerView rightList;
    private AbstractViewElements viewElements;


    public StoreSplitView(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Inflates with this view as parent, then finds each child by id. It must run before
     * selectItem, highlightItem or getViewElements, since all three read these fields; the
     * ViewGroup casts throw ClassCastException if an id names another view type.
     */
    private void bindViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.storeSplitView, this);
        itemViews = new ArrayList<>();
        itemViews.add((ViewGroup) findViewById(ResourceIds.supermercatoItem));
        itemViews.add((ViewGroup) findViewById(ResourceIds.driveItem));
        itemViews.add((ViewGroup) findViewById(ResourceIds.thirdItem));
        itemViews.add((ViewGroup) findViewById(ResourceIds.fourthItem));
        supermarketImage = findViewById(ResourceIds.supermercatoImage);
        driveImage = findViewById(ResourceIds.driveImage);
        thirdItemImage = findViewById(ResourceIds.thirdItemImage);
        fourthItemImage = findViewById(ResourceIds.fourthItemImage);
        rightItemContainer = findViewById(ResourceIds.rightItemContainer);
        rightList = findViewById(ResourceIds.rightList);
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
        // The size check only skips an empty list; an index outside 0 to 3 still throws
        // IndexOutOfBoundsException from get.
        if (itemViews != null && itemViews.size() > 0) {
            highlightItem((ViewGroup) itemViews.get(index), index);
        }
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
        // Built on the first call and cached, so later calls return the same object. The root is
        // annotated VISIBLE and the four items, the container and the list GONE. Each of the four
        // image annotations carries a fitImageHeight data key, an online expression under its
        // item's path, and GONE as fallback visibility.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.item_supermercato", View.GONE, (View) itemViews.get(0))
                    .addAnnotation("this.item_drive", View.GONE, (View) itemViews.get(1))
                    .addAnnotation("this.item_baratlantic", View.GONE, (View) itemViews.get(2))
                    .addAnnotation("this.item_esserbella", View.GONE, (View) itemViews.get(3))
                    .addAnnotation("this.rightItemContainer", View.GONE, rightItemContainer)
                    .addAnnotation("this.rightItemContainer.list", View.GONE, rightList)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.item_supermercato.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(supermarketImage)
                            .build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.item_drive.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(driveImage)
                            .build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.item_baratlantic.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(thirdItemImage)
                            .build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.item_esserbella.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(fourthItemImage)
                            .build())
                    .build();
        }

        return viewElements;
    }

    /**
     * It resets every item first, so only one stays marked across calls, then marks currentView; a
     * null currentView leaves none marked. The last-index test runs before the zero test: with
     * four items, index 3 picks the last-item shape, 0 the first, and 1 or 2 the middle shape.
     */
    public void highlightItem(ViewGroup currentView, int index) {
        for (ViewGroup view:(List<ViewGroup>) itemViews) {
            view.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.itemBackground));
        }
        if (currentView != null) {
            currentView.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.selectedItemBackground));
        }
        if (index == itemViews.size() - 1) {
            rightItemContainer.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.lastItemContainerBackground));
        }
        else if (index == 0) {
            rightItemContainer.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.firstItemContainerBackground));
        }
        else {rightItemContainer.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.middleItemContainerBackground));}
    }

    /**
     * Inflation constructor; like the others it calls bindViews right after super.
     */
    public StoreSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public StoreSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }
}
