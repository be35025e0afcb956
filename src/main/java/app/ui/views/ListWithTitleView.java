/*
 * Title-plus-list component: init inflates its layout, pads itself, and keeps the RecyclerView and
 * the title label. getViewElements lists the component as visible, the title as View.GONE and the
 * list through an annotation, and caches the set after the first call. getCollection hands the
 * RecyclerView to callers, and a public binding group attaches a DaysFilterSirenDelegate to the
 * list's view id.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.recycler.layouts.SirenLinearConfig;
import app.resources.AppRes;
import app.siren.layout.DaysFilterSirenDelegate;

/**
 * Component containing a title label and a list.
 *
 * <br><br>
 * <b>Rules</b>
 * <ul>
 * <li> the title label is hidden by default
 * </ul>
 */
public class ListWithTitleView extends LinearLayout implements AnnotatedViewSource {

    private RecyclerView list;
    private TextView titleLabel;
    private AbstractViewElements viewElements;

    public ListWithTitleView(Context context) {
        super(context);
        init();
    }

    public ListWithTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListWithTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ListWithTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.listWithTitleView, this);
        // Both values come from the same listPadding dimension, so all four sides get equal
        // padding; for example, a listPadding of 8 px gives 8 on every side.
        int horizontalMargin = getResources().getDimensionPixelSize(AppRes.DimenResources.listPadding);
        int verticalMargin = getResources().getDimensionPixelSize(AppRes.DimenResources.listPadding);
        setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        list = (RecyclerView) findViewById(AppRes.ResourceIds.listWithTitleList);
        titleLabel = (TextView) findViewById(AppRes.ResourceIds.listWithTitleLabel);
    }

    /**
     * Returns the list bound in init. It is non-null after construction when the layout contains
     * listWithTitleList.
     */
    public RecyclerView getCollection() {
        return list;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // The list annotation has no data map, and its expression is "list", without the
            // "this." prefix that the title entry uses; its fallback visibility is View.VISIBLE.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("this", View.VISIBLE, this)
                                    .add("this.titleLabel", View.GONE, titleLabel)
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setOnlineExpression("list")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(list)
                                                                                           .build())
                                    .build();
        }
        return viewElements;
    }

    /**
     * The constructor is public, unlike those of the dialog modules, so the group can be created
     * from outside this package. The delegate is created with the three boolean flags shown and
     * bound by view id.
     */
    public static class ListWithTitleBindingModule extends BindingGroup {
        public ListWithTitleBindingModule() {
            DaysFilterSirenDelegate sirenList = new DaysFilterSirenDelegate(false, false, true);
            Binding binding = createBinding(sirenList);
            binding.forViewId(AppRes.ResourceIds.listWithTitleList);
        }
    }
}
