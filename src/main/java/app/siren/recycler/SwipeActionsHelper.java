/*
 * Adds swipe-left and swipe-right actions to rows of a RecyclerView whose adapter is a
 * SirenListAdapter, with dragging off. When a row is touched, getMovementFlags scans its embedded
 * entities for "swipeLeft" and "swipeRight" classes, binds each into one SwipeItemView kept per
 * direction, and starts loading any "imgSwipe" image into imageCache. While the row moves,
 * onChildDraw paints the bound view's color behind it plus the cached image once it has arrived.
 * When a swipe completes, the matching view's click runs and the row is refreshed 500 ms later.
 * attachTo must run before a swipe, since onSwiped reads the stored RecyclerView.
 */
package app.siren.recycler;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import image.target.ImageLoader;
import image.target.ViewTarget;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import app.siren.binding3.BindingException;
import ui.swipe.SwipeItemView;

import java.util.HashMap;

public class SwipeActionsHelper {

    private ItemTouchHelper itemTouchHelper;
    private RecyclerView recyclerView;
    /**
     * Maps url to Bitmap; filled by ImageLoadTarget when a load finishes and read while drawing,
     * and a url still absent is loaded again on the next getMovementFlags.
     */
    private HashMap imageCache;
    private SwipeCallback swipeCallback;

    public SwipeActionsHelper() {
        this.imageCache = new HashMap();
        initHelper();
    }

    private void initHelper() {
        // No drag directions and both horizontal swipes; getMovementFlags narrows this per row.
        swipeCallback = new SwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
    }

    /**
     * Also keeps the RecyclerView so onSwiped can notify its adapter.
     */
    public void attachTo(RecyclerView recyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        /**
         * One view per direction, shared by all rows and rebound for whichever row is touched; it
         * stays set afterwards, holding the last entity bound to it.
         */
        private SwipeItemView leftSwipeView;
        private SwipeItemView rightSwipeView;
        private RecyclerView.ViewHolder activeViewHolder = null;

        public SwipeCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // ItemTouchHelper leaves the swiped row moved out; notifying a change after 500 ms
                // rebinds it so it shows again. The position is read before the delay, and
                // NO_POSITION skips the refresh.
                new Handler().postDelayed(() -> getOuter().recyclerView.getAdapter().notifyItemChanged(position), 500);
            }
            // The bound view's click carries out the action; nothing happens when no view was ever
            // created for that direction.
            if (direction == ItemTouchHelper.LEFT) {
                if (this.leftSwipeView != null) {
                    leftSwipeView.performClick();
                }
            } else if (direction == ItemTouchHelper.RIGHT) {
                if (this.rightSwipeView != null) {
                    rightSwipeView.performClick();
                }
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            activeViewHolder = null;
        }

        /**
         * Gives 0 for other adapters and for rows without a position. Example: embedded entities
         * swipeRight then swipeLeft give RIGHT, then RIGHT|LEFT, which stops the scan. A binding
         * failure drops that direction's view and disables swiping for the row.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (recyclerView.getAdapter() instanceof SirenListAdapter) {
                SirenListAdapter adapter = (SirenListAdapter) recyclerView.getAdapter();
                int position = viewHolder.getAdapterPosition();

                if (position == RecyclerView.NO_POSITION) {
                    return 0;
                }
                // The adapter position indexes getItems, the displayed list.
                ISirenEntity item = (ISirenEntity) adapter.getItems().get(position);
                int res = 0;
                for (ISirenEntity embedded : item.getEmbeddedEntities()) {
                    if (embedded.getClassType().contains("swipeLeft")) {
                        if (leftSwipeView == null) {
                            leftSwipeView = new SwipeItemView(adapter.getBindingContext().getContext());
                        }
                        try {
                            leftSwipeView.setTag("swipeLeft");
                            adapter.getBindingContext().bindPair(leftSwipeView, viewHolder.itemView, embedded, item);
                            for (ISirenEntity imgAction : embedded.getEmbeddedEntities()) {
                                if (imgAction.getClassType().contains("imgSwipe")) {
                                    String url = imgAction.getPropertiesAsMap().get("url");
                                    // Starts a load only for a url not yet cached; a load still
                                    // running is not cached, so it can be started again.
                                    if (!imageCache.containsKey(url)) {
                                        loadSwipeImage(adapter.getBindingContext().getContext().getImageLoader(), url);
                                    }
                                    leftSwipeView.setItemSwipeImageUrl(url);
                                }
                            }
                        } catch (BindingException e) {
                            leftSwipeView = null;
                            return 0;
                        }
                        if (res == 0) {
                            res = ItemTouchHelper.LEFT;
                        } else {
                            // a second swipe direction ends the scan
                            res = res | ItemTouchHelper.LEFT;
                            break;
                        }
                    } else if (embedded.getClassType().contains("swipeRight")) {
                        if (rightSwipeView == null) {
                            rightSwipeView = new SwipeItemView(adapter.getBindingContext().getContext());
                        }
                        try {
                            rightSwipeView.setTag("swipeRight");
                            adapter.getBindingContext().bindPair(rightSwipeView, viewHolder.itemView, embedded, item);

                            for (ISirenEntity imgAction : embedded.getEmbeddedEntities()) {
                                if (imgAction.getClassType().contains("imgSwipe")) {
                                    String url = imgAction.getPropertiesAsMap().get("url");
                                    if (!imageCache.containsKey(url)) {
                                        loadSwipeImage(adapter.getBindingContext().getContext().getImageLoader(), url);
                                    }
                                    rightSwipeView.setItemSwipeImageUrl(url);
                                }
                            }
                        } catch (BindingException e) {
                            rightSwipeView = null;
                            return 0;
                        }
                        if (res == 0) {
                            res = ItemTouchHelper.RIGHT;
                        } else {
                            res = res | ItemTouchHelper.RIGHT;
                            break;
                        }
                    }
                }
                // Views from earlier rows persist, so this returns early only before any view was
                // created; otherwise res, 0 for a row without swipe entities, yields no swipe
                // directions.
                if (leftSwipeView == null && rightSwipeView == null) {
                    return 0;
                }
                int l = res;
                return ItemTouchHelper.Callback.makeMovementFlags(0, l);
            }
            return 0;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return super.isItemViewSwipeEnabled();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The base class moves the row first; the band is then painted in the space it
            // uncovered, with the sign of dX picking the side and 0 drawing nothing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            this.activeViewHolder = viewHolder;

            if (dX < 0) {
                drawSwipeAction(c, viewHolder, dX, false);
            } else if (dX > 0) {
                drawSwipeAction(c, viewHolder, dX, true);
            }
        }

        /**
         * A right swipe fills from the item's left edge to left + dX, a left swipe from right + dX
         * to the right edge. Example: item from 0 to 1000 with dX -200 fills 800 to 1000. Radius 0
         * makes the round rect a plain rectangle.
         */
        private void drawSwipeAction(Canvas c, RecyclerView.ViewHolder viewHolder, float dX, boolean right) {
            View itemView = viewHolder.itemView;
            Paint paint = new Paint();
            if (right) {
                if (rightSwipeView != null) {
                    RectF iconDest = new RectF(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom());
                    paint.setColor(rightSwipeView.getSwipeColor());
                    c.drawRoundRect(iconDest, 0, 0, paint);
                    drawSwipeImage(rightSwipeView.getSwipeImageUrl(), c, iconDest, paint, true);
                }
            } else {
                if (leftSwipeView != null) {
                    RectF iconDest = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    paint.setColor(leftSwipeView.getSwipeColor());
                    c.drawRoundRect(iconDest, 0, 0, paint);
                    drawSwipeImage(leftSwipeView.getSwipeImageUrl(), c, iconDest, paint, false);
                }
            }
        }

        /**
         * Draws only the band until the bitmap is cached. Height is capped at 100 px with width
         * kept in ratio: a 200x100 bitmap draws at 200x100, a 400x400 one at 100x100. It is
         * centred vertically and placed 30 px in from the band's side at the item edge: the left
         * side when left is true, as for a right swipe, else the right side.
         */
        private void drawSwipeImage(String imageUrl, Canvas c, RectF iconDest, Paint paint, boolean left) {
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);

            Bitmap bitmap = (Bitmap) imageCache.get(imageUrl);
            if (bitmap == null) {
                return;
            }

            int MAX_WIDTH = 100;
            int MARGIN = 30;
            float resizeH = Math.min(bitmap.getHeight(), MAX_WIDTH);
            float resizeW = (((float) bitmap.getWidth()) / bitmap.getHeight()) * resizeH;

            RectF mIconDestFit = new RectF();
            mIconDestFit.top = iconDest.top + (iconDest.height() - resizeH) / 2;
            mIconDestFit.bottom = iconDest.bottom - (iconDest.height() - resizeH) / 2;
            if (left) {
                mIconDestFit.left = iconDest.left + MARGIN;
                mIconDestFit.right = mIconDestFit.left + resizeW;
            } else {
                mIconDestFit.left = iconDest.right - resizeW - MARGIN;
                mIconDestFit.right = mIconDestFit.left + resizeW;
            }
            c.drawBitmap(bitmap, null, mIconDestFit, paint);
        }

        private SwipeActionsHelper getOuter() {
            return SwipeActionsHelper.this;
        }
    }

    /**
     * The bitmap reaches imageCache later, through ImageLoadTarget.
     */
    private void loadSwipeImage(ImageLoader imageLoader, String url) {
        imageLoader.load(url, "")
                .into(new ImageLoadTarget(url, imageCache));
    }

    /**
     * A target with no view that only stores the loaded bitmap under its url; start and failure
     * are ignored, so a failed url stays absent and is tried again.
     */
    private static class ImageLoadTarget extends ViewTarget {
        
        private final String url;
        private HashMap imageCache;

        private ImageLoadTarget(String url, HashMap imageCache) {
            this.url = url;
            this.imageCache = imageCache;
        }

        @Override
        public void onResourceReady(Bitmap bitmap) {
            imageCache.put(url, bitmap);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {

        }

        @Override
        public View getView() {
            return null;
        }
    }
}
