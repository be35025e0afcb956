/*
 * Dialog body on a RelativeLayout with a close button, a title label and a RecyclerView list. init
 * inflates and binds them once, and getViewElements registers the button and the title as visible
 * and the list as View.GONE. setCloseButtonClickListener forwards a listener to the close button,
 * and a static factory returns a binding group that attaches a SirenLinearConfig to the list's
 * view id.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.recycler.layouts.SirenLinearConfig;
import app.resources.AppRes;

public class ListDialogView extends RelativeLayout implements ViewElementsSource {

    private ImageView closeButton;
    private TextView titleLabel;
    private RecyclerView list;

    private AbstractViewElements viewElements;

    public ListDialogView(final Context context) {
        super(context);
        init(context);
    }


    public ListDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ListDialogView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        // titleLabel stays null until it is assigned below, so inflation and the lookups happen at
        // most once per instance.
        if (titleLabel == null) {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.listDialogView, ListDialogView.this);
            closeButton = (ImageView) findViewById(AppRes.ResourceIds.listDialogCloseButton);

            titleLabel = (TextView) findViewById(AppRes.ResourceIds.listDialogTitleLabel);
            list = (RecyclerView) findViewById(AppRes.ResourceIds.listDialogList);

            setFocusable(true);
            final int margin = getResources().getDimensionPixelSize(AppRes.DimenResources.dialogPadding);
            // Bottom padding is doubled: a dialogPadding of 12 px gives 12 on the left, top and
            // right and 24 at the bottom.
            setPadding(margin, margin, margin, margin * 2);
        }
    }

    /**
     * Each call builds a new group, and its binding targets the list by view id rather than by
     * view class.
     */
    public static BindingGroup getDataBindingModule() {
        return new ListDialogBindingModule();
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .add("container.closeButton", View.VISIBLE, closeButton)
                    .add("container.titleLabel", View.VISIBLE, titleLabel)
                    .add("container.list", View.GONE, list)
                    .build();
        }
        return viewElements;
    }

    /**
     * Works only after construction has bound closeButton; the listener replaces any earlier click
     * listener.
     */
    public void setCloseButtonClickListener(OnClickListener onClickListener) {
        closeButton.setOnClickListener(onClickListener);
    }

    public static class ListDialogBindingModule extends BindingGroup {

        ListDialogBindingModule() {
            final Binding binder = createBinding(new SirenLinearConfig(false, true));
            binder.forViewId(AppRes.ResourceIds.listDialogList);
        }
    }
}
