/*
 * Builds a split screen from one layout inflated into this ConstraintLayout: a column of three
 * left-hand item views, plus a right-hand container that holds a RecyclerView. Each constructor
 * runs bindViews, which fills itemViews and the image, container and list fields that every other
 * method reads. selectItem passes an index to highlightItem, which repaints every left item, marks
 * the chosen one and sets the right container's background shape by the item's position.
 * getViewElements builds a path-keyed annotation set over these same views and images on its first
 * call and caches it for later calls.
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

public class BookingSplitView extends ConstraintLayout implements SplitListLayout, AnnotatedViewSource {

    /**
     * Item names by position, read only by getItemName; indexes 0 to 3 each give a name and any
     * higher index gives an empty string.
     */
    private static final String [] ITEM_IDS = {"item_supermercato", "item_drive", "item_prenotazioni", "item_esserbella"};
    /**
     * Raw list of the left item ViewGroups in layout order (supermercato, drive, third item);
     * bindViews fills it, and each reader casts its entries back to ViewGroup or View.
     */
    private List itemViews;
    private ImageView supermarketImage;
    private ImageView driveImage;
    private ImageView bookingImage;

    private ViewGroup rightItemContainer;
    private RecyclerView rightList;


    private AbstractViewElements viewElements;


    public BookingSplitView(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Inflates the layout with this view as parent so its children attach here, then looks each
     * child up by id. It must run before any other method, because selectItem, highlightItem and
     * getViewElements all read the fields it sets; each ViewGroup cast throws ClassCastException
     * if the id names another view type.
     */
    private void bindViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.bookingSplitView, this);
        itemViews = new ArrayList<>();
        itemViews.add((ViewGroup) findViewById(ResourceIds.supermercatoItem));
        itemViews.add((ViewGroup) findViewById(ResourceIds.driveItem));
        itemViews.add((ViewGroup) findViewById(ResourceIds.thirdItem));
        supermarketImage = findViewById(ResourceIds.supermercatoImage);
        driveImage = findViewById(ResourceIds.driveImage);
        bookingImage = findViewById(ResourceIds.thirdItemImage);
        rightItemContainer = findViewById(ResourceIds.rightItemContainer);
        rightList = findViewById(ResourceIds.rightList);

    }

    @Override
    public String getItemName(int index) {
        // A negative index is not guarded and throws ArrayIndexOutOfBoundsException; an index at
        // or past the array length returns an empty string instead.
        if (index < ITEM_IDS.length) {
            return ITEM_IDS[index];
        }
        else {
            return "";
        }
    }

    @Override
    public void selectItem(int index) {

        // The size check only skips an empty list; an index outside 0 to 2 still throws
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

    /**
     * It resets every item to the plain background first, so only one item stays marked across
     * repeated calls, and then marks currentView; a null currentView leaves none marked. The
     * last-index test runs before the zero test, so with three items index 2 picks the last-item
     * container shape, 0 the first and 1 the middle.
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
     * Built on the first call and cached, so later calls return the same object. The root is
     * annotated VISIBLE and every child GONE, and the third item view is registered under the
     * item_esserbella path. The three image annotations also carry a fitImageHeight data key, an
     * online expression path and GONE as fallback visibility.
     */
    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.item_supermercato", View.GONE, (View) itemViews.get(0))
                    .addAnnotation("this.item_drive", View.GONE, (View) itemViews.get(1))
                    .addAnnotation("this.item_esserbella", View.GONE, (View) itemViews.get(2))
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
                            .setOnlineExpression("this.item_esserbella.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(bookingImage)
                            .build())
                    .build();
        }

        return viewElements;
    }

    /**
     * Inflation constructor; like the other two it calls bindViews right after super, so the
     * fields are set before any other method runs.
     */
    public BookingSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public BookingSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

}
