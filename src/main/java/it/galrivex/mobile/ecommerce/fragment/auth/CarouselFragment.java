/*
 * Presents a sequence of steps taken from the loaded entity's "list" child, either in a swipeable
 * pager with a circle indicator or, when accessibility is active, in a list layout.
 * createContentView picks the layout and fills the view fields, which createViewBindings and
 * onEntityLoaded read afterwards, so it has to run first. The jump button's text comes from a
 * step's "jumpButtonText" property. Its click, wired through JumpButtonClickBinder in setupBinder,
 * moves the pager forward or leaves the screen after the last step.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.actions.ClickActionFactory;
import app.actions.ClickActionRegistry;
import app.databinding2.BindingContext;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.widget.AutoScrollViewPagerWithIndicator;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.Map;

@Navigation.Factory("carouselSteps")
public class CarouselFragment extends EcommerceDataBindingFragment {

    /**
     * Looked up and configured in both layouts, so the accessibility layout also needs a
     * carouselSteps view; advanceCarousel always moves this pager.
     */
    AutoScrollViewPagerWithIndicator pager;

    CircleIndicator indicator;

    Button jumpButton;

    /**
     * Set only when accessibility is active and null otherwise; only the accessibility branch of
     * createViewBindings uses it.
     */
    private RecyclerView list;

    @Override
    protected ViewElementsSource.ElementQuery createViewBindings(View view) {
        // Both branches bind the root view to "this" (invisible as fallback) and the jump button
        // to "this.jumpButton" (gone as fallback). They differ only in which view shows "list":
        // the pager normally, the plain list under accessibility.
        if (!AccessibilityHelper.isAccessibilityActive(getContext())) {
            return AbstractViewElements.Builder.builder()
                    .add(
                            AbstractViewAnnotation.Builder.builder()
                                    .setOnlineExpression("this")
                                    .setOnlineFallbackVisibility(View.INVISIBLE)
                                    .setView(view)
                                    .build())
                    .add(
                            AbstractViewAnnotation.Builder.builder()
                                    .setOnlineExpression("list")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(pager)
                                    .build())
                    .addAnnotation("this.jumpButton", View.GONE, jumpButton)
                    .build();
        } else {
            return AbstractViewElements.Builder.builder()
                    .add(
                            AbstractViewAnnotation.Builder.builder()
                                    .setOnlineExpression("this")
                                    .setOnlineFallbackVisibility(View.INVISIBLE)
                                    .setView(view)
                                    .build())
                    .add(
                            AbstractViewAnnotation.Builder.builder()
                                    .setOnlineExpression("list")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(list)
                                    .build())
                    .addAnnotation("this.jumpButton", View.GONE, jumpButton)
                    .build();
        }
    }

    @Override
    protected void setupBinder(BindingContext bindingContext, View view) {
        super.setupBinder(bindingContext, view);
        ClickActionRegistry registry = bindingContext.getDelegate();
        registry.registerProvider(new JumpButtonClickBinder());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res;
        // The accessibility layout also holds carouselList, which is made visible here; the pager,
        // indicator and jump button are looked up in whichever layout was inflated.
        if (!AccessibilityHelper.isAccessibilityActive(getContext())) {
            res = inflater.inflate(LayoutIds.fragment_carousel, container, false);
        } else {
            res = inflater.inflate(LayoutIds.fragment_carousel_internal_accessibility, container, false);
            list = res.findViewById(ResourceIds.carouselList);
            list.setVisibility(View.VISIBLE);
        }
        pager = res.findViewById(ResourceIds.carouselSteps);
        indicator = res.findViewById(ResourceIds.carouselIndicator);
        jumpButton = res.findViewById(ResourceIds.jumpButton);
        pager.setIndicator(indicator);
        pager.setSlideBorderMode(0);
        pager.setCycle(false);
        return res;
    }

    /**
     * Moves one page forward, or triggers the activity's back handling when already on the last
     * page. With 3 pages, from page 0 nextPage is 1 and the pager scrolls there smoothly. From
     * page 2 nextPage is 3, equal to the count, so the screen is left instead.
     */
    private void advanceCarousel() {
        int current = pager.getCurrentItem();
        int totalElements = pager.getAdapter().getCount();
        int nextPage = current + 1;
        if (nextPage == totalElements) {
            getEcommerceActivity().onBackPressed();
        } else {
            pager.setCurrentItem(nextPage, true);
        }

    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity sirenEntity) {
        super.onEntityLoaded(navigableEntity, sirenEntity);
        ISirenEntity carouselList = (ISirenEntity) sirenEntity.getChildByName("list");
        showJumpButtonText(carouselList, 0);

        if (!AccessibilityHelper.isAccessibilityActive(getContext())) {
            // In pager mode the label follows the selected page, so each swipe shows the text of
            // the step now on screen.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    showJumpButtonText(carouselList, position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        } else {
            // Under accessibility all steps are visible at once, so the button carries the last
            // step's label; with 4 steps that is the entity at index 3.
            int totalElements = carouselList.getEmbeddedEntities().size();
            ISirenEntity finalEntity = carouselList.getEmbeddedEntities().get(totalElements - 1);
            String buttonLabel = finalEntity.getPropertiesAsMap().get("jumpButtonText");
            jumpButton.setText(buttonLabel);
        }
    }

    /**
     * Does nothing when the list or its embedded entities are missing or empty. Otherwise position
     * is used directly as an index into the embedded entities, so it has to match a page of the
     * pager.
     */
    private void showJumpButtonText(ISirenEntity carouselList, int position) {
        if (carouselList != null && carouselList.getEmbeddedEntities() != null && carouselList.getEmbeddedEntities().size() > 0) {
            ISirenEntity element = carouselList.getEmbeddedEntities().get(position);
            String buttonLabel = element.getPropertiesAsMap().get("jumpButtonText");
            jumpButton.setText(buttonLabel);
        }
    }

    /**
     * Click factory asked for a listener per bound view; it returns one that advances the carousel
     * only for the btnJumpButton view, and null for a null view or any other view.
     */
    public class JumpButtonClickBinder implements ClickActionFactory {

        @Override
        public View.OnClickListener createOnClickListener(BindingContext context, View view, ISirenObject originEntity, ISirenObject clickedEntity, Map binding) {
            if ((view != null) && (view.getId() == ResourceIds.btnJumpButton)) {
                return v -> advanceCarousel();
            }
            return null;
        }
    }

}
