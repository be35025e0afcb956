/*
 * Two RecyclerViews inside one container, shown like two faces of a card. flip rotates the
 * container about its Y axis from 0 to 180 degrees or back, over 1000 ms. Near the 90-degree
 * midpoint, and again when the animation ends, it swaps which list is visible. The rear list is
 * mirrored on X so that it reads normally while the container is rotated by 180. isAnimating drops
 * any flip call made while a rotation runs. isFrontShown chooses the direction and is toggled as
 * soon as a rotation starts.
 */
package app.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.siren.binding7.FlipListBinder;

public class FlipListView extends LinearLayout implements ViewElementsSource {

    private LinearLayoutCompat flipContainer;
    private RecyclerView listView;
    private RecyclerView rearListView;
    /**
     * Boxed Booleans auto-unbox in the checks below. Both are initialised here, so they are never
     * null.
     */
    private Boolean isAnimating = false;
    private Boolean isFrontShown = true;

    public FlipListView(Context context) {
        super(context);
        initViews(context);
    }

    public FlipListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FlipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(Layouts.flipListView, this);
        flipContainer = view.findViewById(ViewIds.idFlipContainer);
        listView = view.findViewById(ViewIds.idFlipListView);
        rearListView = view.findViewById(ViewIds.idRearListView);
        // Nested scrolling is enabled explicitly only on the rear list.
        rearListView.setNestedScrollingEnabled(true);

        // setPadding takes pixels, so the inset is 32 px on each side whatever the screen density.
        setPadding(32,32,32,32 );
    }

    public static BindingGroup getDataBindingModule() {
        return new FlipListModule();
    }

    /**
     * No-op while a rotation is running. Otherwise it starts the rotation that shows the face
     * currently hidden.
     */
    public void flip(){
        if(!isAnimating){
            if(isFrontShown){
                // Set before start() rather than only in onAnimationStart, so a second flip call
                // arriving before the start callback is still rejected.
                isAnimating = true;
                // Rotating the container turns both lists together; from 0 to 180 the front face
                // turns away.
                ObjectAnimator flipAnimation = ObjectAnimator.ofFloat(flipContainer, "rotationY", 0.0f, 180.0f);
                flipAnimation.setDuration(1000);
                flipAnimation.setRepeatCount(0);
                flipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                flipAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Repeats the midpoint swap, so the final visibility is correct even if no
                        // frame matched the midpoint check.
                        isAnimating = false;
                        listView.setVisibility(View.INVISIBLE);
                        rearListView.setVisibility(View.VISIBLE);

                        // At rotationY 180 the container's content is drawn mirrored; scaling the
                        // rear list by -1 mirrors it again so it reads the right way round.
                        rearListView.setScaleX(-1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        isAnimating = true;
                    }
                });
                flipAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {

                        // The cast truncates before the compare, so any frame value in [90, 91)
                        // matches. For example, 90.7 becomes 90, and the lists swap on that frame,
                        // where the card is edge-on.
                        if ((int) ((Float) valueAnimator.getAnimatedValue()).floatValue() == 90.0f) {
                            listView.setVisibility(View.INVISIBLE);
                            rearListView.setVisibility(View.VISIBLE);

                            rearListView.setScaleX(-1);
                        }
                    }
                });
                flipAnimation.start();
            }else{
                isAnimating = true;
                // The reverse direction runs from 180 back to 0, so the midpoint check and the end
                // swap restore the front list.
                ObjectAnimator flipAnimation = ObjectAnimator.ofFloat(flipContainer, "rotationY", 180.0f, 0.0f);
                flipAnimation.setDuration(1000);
                flipAnimation.setRepeatCount(0);
                flipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                flipAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isAnimating = false;
                        listView.setVisibility(View.VISIBLE);
                        rearListView.setVisibility(View.INVISIBLE);

                        listView.setScaleX(1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        isAnimating = true;
                    }
                });
                flipAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {

                        if ((int) ((Float) valueAnimator.getAnimatedValue()).floatValue() == 90.0f) {
                            listView.setVisibility(View.VISIBLE);
                            rearListView.setVisibility(View.INVISIBLE);

                            listView.setScaleX(1);
                        }
                    }
                });
                flipAnimation.start();
            }
            // Toggled when the rotation starts, not when it ends, so the next flip call will run
            // the opposite direction.
            isFrontShown = !isFrontShown;
        }
    }

    private AbstractViewElements viewElements;
    @Override
    public ElementQuery getViewElements() {
        if(viewElements == null) {
        // Built on the first call and cached. Both lists are registered with VISIBLE, whichever
        // face is currently shown.
        viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this.rearList", View.VISIBLE, rearListView)
                    .addAnnotation("this.list", View.VISIBLE, listView)
                    .build();
        }
        return viewElements;
    }

    public static class FlipListModule extends BindingGroup {

        FlipListModule() {
            createBinding(new FlipListBinder()).forViewClass(FlipListView.class);
        }
    }
}
