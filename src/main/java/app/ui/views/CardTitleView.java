/*
 * Card header that inflates its own layout into itself, then binds a close button image, a title
 * label and a message label. Every constructor calls init, which inflates, binds, and then applies
 * focus, full-width layout params, vertical orientation and padding. getViewElements exposes only
 * the two labels, under "container." keys, builds that set on its first call and reuses it
 * afterwards. setCloseButtonClickListener forwards a listener to the close image.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class CardTitleView extends LinearLayout implements ViewElementsSource {

    private ImageView closeButtonImage;
    private TextView titleLabel;
    private TextView messageLabel;

    private AbstractViewElements viewElements;

    public CardTitleView(final Context context) {
        super(context);
        init(context);
    }


    public CardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CardTitleView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * Must run after inflation, because findViewById only searches children that the inflate call
     * has added; before that, all three lookups return null and the content description call would
     * throw.
     */
    private void bindViews() {
        closeButtonImage = (ImageView) findViewById(AppRes.ResourceIds.cardCloseButton);
        titleLabel = (TextView) findViewById(AppRes.ResourceIds.cardTitleLabel);
        messageLabel = (TextView) findViewById(AppRes.ResourceIds.cardMessageLabel);
        closeButtonImage.setContentDescription(getResources().getString(AppRes.StringIds.closeButtonDescription));
    }

    private void init(Context context) {
        // titleLabel stays null until bindViews assigns it, so this block inflates and binds at
        // most once per instance.
        if (titleLabel == null) {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.cardTitleView, CardTitleView.this);
            bindViews();

            setFocusable(true);
            setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            setOrientation(VERTICAL);
            final int margin = getResources().getDimensionPixelSize(AppRes.DimenResources.dialogPadding);
            // Bottom padding is twice the others: a dialogPadding of 16 px gives 16 on the left,
            // top and right and 32 at the bottom.
            setPadding(margin, margin, margin, margin * 2);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .add("container.titleLabel", 0, titleLabel)
                    .add("container.messageLabel", 0, messageLabel)
                    .build();
        }
        return viewElements;
    }

    public void setCloseButtonClickListener(OnClickListener onClickListener) {
        closeButtonImage.setOnClickListener(onClickListener);
    }
}
