/*
 * Wraps a single RecyclerView so the binding system can fill it. initViews inflates the layout and
 * caches the list, getViewElements exposes the list under the itemPayNowList path, and the module
 * binds a PlainViewBinder to this view class.
 */
package app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding5.PlainViewBinder;

public class PayNowListView extends LinearLayout implements ViewElementsSource {

    private RecyclerView payNowList;

    private AbstractViewElements viewElements;

    public static BindingGroup getDataBindingModule(){
        return new PayNowListBindingModule();
    }

    public PayNowListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Attaches the inflated content to this layout, which is what lets findViewById find the
        // list.
        LayoutInflater.from(getContext()).inflate(LayoutIds.pay_now_list_view, this);
        this.payNowList = (RecyclerView)findViewById(ResourceIds.pay_now_list);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements(){
        // Built once, on the first call, and reused afterwards.
        if(viewElements == null){

            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("itemPayNowList",View.VISIBLE,payNowList)
            .build();

        }
        return this.viewElements;
    }

    public PayNowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PayNowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static class PayNowListBindingModule extends BindingGroup {
        /**
         * Package-private; reached through getDataBindingModule, which builds a new module on each
         * call.
         */
        PayNowListBindingModule(){
            createBinding(new PlainViewBinder())
                .forViewClass(PayNowListView.class);
        }
    }
}
