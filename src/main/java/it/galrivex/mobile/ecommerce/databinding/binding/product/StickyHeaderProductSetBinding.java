/*
 * Binds a product set RecyclerView and can add a sticky header on top of it. It does so only when
 * the expression entity has more than one embedded entity and the recycler's adapter is a
 * StickyHeaderProvider. A scroll listener records scroll direction and accumulated offsets. An
 * item decoration rebuilds and draws the current header over the list on every frame. A touch
 * listener passes taps on that drawn header to a FilterBarLayout. They share fields: the offsets
 * and scrollingUp come from scroll events, stickyView is written while drawing and read on touch,
 * and stickyHeight is set during layout. The adapter stores a class-type index per view id to pick
 * each entity's view type.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import app.databinding2.BindingContext;
import app.filters.view.FilterBarLayout;
import app.recycler.layouts.SirenLinearConfig;
import app.siren.binding3.BindingException;
import app.siren.binding3.ViewDescriptor;
import app.siren.recycler.SirenListAdapter;
import app.siren.recycler.StickyHeaderProvider;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StickyHeaderProductSetBinding extends SirenLinearConfig {
    /**
     * Static and shared by every SetItemHolder; it seeds each new adapter's position until a
     * stored value replaces it.
     */
    public static int initialPosition = 0;

    @Override
    public void bindValue(BindingContext b, Object value, View view, Object expression, Map defaultValues)
        throws BindingException {
        bindRecycler(b, (RecyclerView) value, view, (ISirenObject) expression, defaultValues);
    }

    @Override
    @NonNull
    protected RecyclerView.Adapter newAdapter(@NonNull BindingContext b, @NonNull RecyclerView recyclerView, @NonNull ISirenObject expression, boolean append) {
        // Each adapter built for this binder is a SetItemHolder, so the class-index persistence
        // below applies to every bound recycler.
        return new SetItemHolder(b, recyclerView, append);
    }

    @Override
    public void bindSirenObject(BindingContext b, View value, View view, ISirenObject expression, Map defaultValues)
        throws BindingException {
        bindRecycler(b,(RecyclerView) value,view, expression, defaultValues);
    }

    @Override
    public void bindRecycler(@NonNull BindingContext b, @NonNull RecyclerView recycler,
                             @NonNull View view, @NonNull ISirenObject expression, @NonNull Map defaultValues)
        throws BindingException {
        // The parent binding runs first; the adapter is read from the recycler only afterwards.
        super.bindRecycler(b, recycler, view, expression, defaultValues);
        // expression must be an ISirenEntity; its embedded entities decide whether the sticky
        // header is set up.
        ISirenEntity filtri = (ISirenEntity) expression;
        // Removing the decoration and listeners from the previous bind keeps repeated binds from
        // stacking several headers and listeners on one recycler.
        if(decoration != null){
            recycler.removeItemDecoration(decoration);
        }
        if(scrollListener != null){
            recycler.removeOnScrollListener(scrollListener);
        }
        if(touchListener != null){
            recycler.removeOnItemTouchListener(touchListener);
        }
        // The sticky setup runs only when this count is greater than 1; with 0 or 1 embedded
        // entities the recycler is left without header, scroll or touch handling.
        int girate_in_coda = filtri.getEmbeddedEntities().size();
        if (recycler.getAdapter() instanceof StickyHeaderProvider) {
            // The adapter field is replaced only when the recycler's adapter implements
            // StickyHeaderProvider; otherwise nothing sticky is attached.
            adapter = (StickyHeaderProvider) recycler.getAdapter();
            if (girate_in_coda > 1) {
                recycler.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // A dy of 0 takes the else branch, so it clears downwardOffset and counts
                        // as not scrolling up. Example: dy 10 then 15 gives downwardOffset 25. A
                        // following dy of -5 resets downwardOffset to 0 and gives upwardOffset -5
                        // with scrollingUp true.
                        scrollingUp = dy < 0;
                        if(dy > 0){
                            upwardOffset = 0;
                            downwardOffset += dy;
                        }else {
                            upwardOffset += dy;
                            downwardOffset = 0;
                        }
                    }
                });
                recycler.addOnItemTouchListener(touchListener = new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                        // A list with no top child, or one whose top child has no adapter
                        // position, never claims a touch.
                        View topChild = rv.getChildAt(0);
                        if(topChild == null) {
                            return false;
                        }
                        int topChildPosition = rv.getChildAdapterPosition(topChild);
                        if(topChildPosition == RecyclerView.NO_POSITION) {
                            return false;
                        }
                        if(e.getAction() == MotionEvent.ACTION_DOWN) {
                            // A touch is claimed only on ACTION_DOWN, and only when all of these
                            // hold: the list can still scroll up, a header was drawn on the last
                            // frame, the scaled offset exceeds its height, and the point lies
                            // inside the header's width and height. Even then the result is
                            // whatever FilterBarLayout.handleTouch returns, and any other header
                            // type gives false.
                            float stickyOffset = computeStickyOffset();
                            if(rv.canScrollVertically(-1) && stickyView != null && stickyOffset > stickyView.getHeight()){
                                float touchX=e.getX(), touchY=e.getY();
                                if (touchX >= 0 && touchX <= stickyView.getWidth()) {
                                    if (touchY >= 0 && touchY <= stickyView.getHeight()) {
                                        return  stickyView instanceof FilterBarLayout? ((FilterBarLayout) stickyView).handleTouch(touchX, touchY): false;
                                    }
                                }
                            }
                        }
                        return false;
                    }
                    // Events claimed by onInterceptTouchEvent get no further handling here; the
                    // header reacts only through handleTouch.
                    @Override
                    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    }
                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    }
                });

                // The new decoration is stored in the decoration field so the next bind can remove
                // it.
                attachDecoration(recycler, createStickyDecoration(b, adapter));
            }
        }
    }

    /**
     * The decoration added by the last bind, or null before any sticky setup.
     */
    RecyclerView.ItemDecoration decoration;
    private RecyclerView.OnScrollListener scrollListener;
    private RecyclerView.OnItemTouchListener touchListener;
    protected StickyHeaderProvider adapter;
    /**
     * Set to null whenever no header is drawn or the header is being pushed off, which turns off
     * touch interception.
     */
    protected View stickyView;        // L'oggetto visibile sticky
    protected boolean scrollingUp = false;
    /**
     * Running sum of negative dy since the last downward scroll, so it is always zero or negative.
     */
    protected float upwardOffset = 0;
    /**
     * Running sum of positive dy since the last upward or zero scroll, so it is always zero or
     * positive.
     */
    protected float downwardOffset = 0;

    /**
     * A new view is built on each call, and onDrawOver calls this every frame it shows a header.
     * The result is null when the context has no renderer for the entity.
     */
    private View createStickyView(final ISirenEntity entity, final BindingContext b) {
        final ViewDescriptor descriptor = b.createRenderer(null, entity);
        if (descriptor != null)
            return (View) descriptor.createView(b.getContext(), Collections.emptyMap());
        return null;
    }

    private RecyclerView.ItemDecoration createStickyDecoration(final BindingContext b, final StickyHeaderProvider adapter) {
        return new RecyclerView.ItemDecoration() {
            // Measured height of the last laid-out header; it stays 0 until the first header is
            // laid out.
            private int stickyHeight;

            private void drawStickyHeader(Canvas c, View v, float stickyOffset) {
                // save and restore keep the translation from shifting whatever is drawn on the
                // canvas afterwards.
                c.save();
                c.translate(0, stickyOffset);
                v.draw(c);
                c.restore();
            }

            // The width is forced to the parent's width and the height is left unspecified, so the
            // header takes its own content height, minus the parent's padding. The view needs
            // layout params before this call, because getLayoutParams is dereferenced.
            private void measureAndLayout(ViewGroup parent, View view) {
                int mw = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                int mh = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
                int cw = ViewGroup.getChildMeasureSpec(mw, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
                int ch = ViewGroup.getChildMeasureSpec(mh, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
                view.measure(cw, ch);
                view.layout(0, 0, view.getMeasuredWidth(), stickyHeight = view.getMeasuredHeight());
            }

            // Returns the first child whose vertical span contains y. For a sticky-header child
            // whose top is below 0, the span's bottom is moved by stickyHeight minus the child's
            // height, unless the loop index equals stickyChild. Example: stickyHeight 120, a
            // header child 80 high with top 200 and bottom 280 has its bound moved to 320.
            private View findStickyChildAt(RecyclerView parent, int y, int stickyChild) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int ccpos = parent.getChildAdapterPosition(child);
                    int off = stickyChild == i || !adapter.isStickyHeader(ccpos) ? 0 : stickyHeight - child.getHeight();
                    int top = child.getTop();
                    final int bound = top > 0 ? child.getBottom() + off : child.getBottom();
                    if (bound > y && top <= y) {
                        return child;
                    }
                }
                return null;
            }

            private void drawPushedHeader(Canvas canvas, View sticky, View next) {
                canvas.save();
                // The header is shifted so its bottom meets the next header's top. Example: next
                // top 50 and header height 120 draw the header at -70, leaving its lower 50 pixels
                // visible.
                canvas.translate(0, next.getTop() - sticky.getHeight());
                sticky.draw(canvas);
                canvas.restore();
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                View topView = parent.getChildAt(0);
                if (topView == null) {
                    stickyView = null;
                    return; // RecyclerView vuooooooooota
                }
                int position = parent.getChildAdapterPosition(topView);
                if(position == RecyclerView.NO_POSITION) {
                    stickyView = null;
                    return;
                }

                float stickyOffset = computeStickyOffset();
                // While scrolling down the header shows only while the scaled offset is strictly
                // between 0 and stickyHeight. Example: stickyHeight 120, downwardOffset 50 gives
                // 65 and shows it, while downwardOffset 100 gives 130 and hides it. While
                // scrolling up it is always considered.
                if (!(scrollingUp || (stickyOffset < stickyHeight && stickyOffset > 0))) {
                    stickyView = null;
                    return;
                }
                int stickyPos = adapter.findStickyHeaderPosition(position);
                // A result of 0 or less means no header; a header at adapter position 0 is
                // therefore never drawn as sticky.
                if (stickyPos <= 0) {
                    stickyView = null;
                    return; // no sticky view
                }
                View sticky = createStickyView(adapter.getEntity(stickyPos), b);
                // stickyView is assigned before the null check, so a failed render also leaves it
                // null.
                stickyView = sticky;
                if (sticky == null)
                    return;
                // Layout params must be set before measureAndLayout reads them. Binding happens
                // before measuring so the measured size matches the bound content.
                sticky.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adapter.bindStickyHeader(sticky, stickyPos);
                measureAndLayout(parent, sticky);
                // After layout at the origin, the header's bottom equals its measured height; the
                // child found under that line decides between the push and the slide.
                int lout = sticky.getBottom();
                View child;
                if ((child = findStickyChildAt(parent, lout, stickyPos)) != null && adapter.isStickyHeader(parent.getChildAdapterPosition(child))) {
                    drawPushedHeader(c, sticky, child);
                    // While the next header pushes this one off, taps on it are not intercepted.
                    stickyView = null;
                } else {
                    // Example with a 120 pixel header: scrolling down with offset 65 draws it at
                    // -65, and scrolling up with offset 39 draws it at -81. An offset of 120 or
                    // more draws it fully at 0.
                    if (stickyOffset < sticky.getHeight())
                        stickyOffset = scrollingUp ? -1 * (sticky.getHeight() - stickyOffset) : -1 * stickyOffset;
                    else
                        stickyOffset = 0;
                    drawStickyHeader(c, sticky, stickyOffset);
                }
            }
        };
    }

    // ritorna offset aggiornato di 30% rispetto a quello corrente dello scroll su o giù
    private float computeStickyOffset() {
        // Because upwardOffset is never positive, both branches return a value of zero or more.
        // Example: upwardOffset -30 gives 39, and downwardOffset 50 gives 65.
        if (scrollingUp)
            return -1 * (upwardOffset + 0.3f * upwardOffset);
        else
            return downwardOffset + 0.3f * downwardOffset;
    }

    private void attachDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        // The field is set before the decoration is added, so the next bind can remove exactly
        // this instance.
        this.decoration = decoration;
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Stores and restores its position the same way as the RecyclerViewProductBinding adapter,
     * with the same key prefix plus view id. Here the position is an index into each entity's
     * class list and picks the view type.
     */
    public class SetItemHolder extends SirenListAdapter {
        private int position;
        private final BindingContext binder;
        private View view;

        public SetItemHolder(BindingContext b, @NonNull View view, boolean defaultLayout) {
            super(b, view, defaultLayout);
            binder = b;
            this.view = view;
            position = initialPosition;
        }

        /**
         * Reading clears the stored property, so each saved value is applied once; views with
         * NO_ID skip it.
         */
        private void restorePosition() {
            int id = view.getId();
            if (id != View.NO_ID) {
                final String state = binder.formatText("PRODUCT_SET_RECYCLERVIEW_VISUALIZATION_POSITION" + id, false);
                if (state != null) {
                    binder.setProperty("PRODUCT_SET_RECYCLERVIEW_VISUALIZATION_POSITION" + id, null, false);
                    position = ParseUtils.parseInt(state, position);
                }
            }
        }

        @Override
        public void saveState() {
            super.saveState();
            int id = view.getId();
            if (id != View.NO_ID)
                binder.setProperty("PRODUCT_SET_RECYCLERVIEW_VISUALIZATION_POSITION" + id, String.valueOf(position), false);
        }

        @Override
        public void setItems(@NonNull List list, boolean append){
            restorePosition();
            super.setItems(list, append);
        }

        @Override
        public boolean restoreState(@Nullable ISirenEntity params) {
            boolean ret = super.restoreState(params);
            if (ret)
                restorePosition();
            return ret;
        }

        @Override
        public boolean restoreScrollPosition(@Nullable ISirenEntity params) {
            boolean ret = super.restoreScrollPosition(params);
            if (ret)
                restorePosition();
            return ret;
        }

        /**
         * The new index affects type names from then on; it is stored only when saveState runs.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        protected String getTypeName(ISirenObject item) {
            // Example: with class list [x, y], position 1 gives y, while position 2 falls back to
            // the parent type name, as do items that are not entities.
            if (item instanceof ISirenEntity) {
                List<String> classes = ((ISirenEntity) item).getClassType();
                if (position < classes.size()) {
                    return classes.get(position);
                }
            }
            return super.getTypeName(item);
        }
    }
}
