/*
 * Inflates a badge-and-card layout into this ConstraintLayout, keeps references to its badge and
 * card children, and describes them to the element system as a tree of dotted paths rooted at
 * "this". The constructors inflate the layout and look up every child once. getViewElements later
 * builds the path-to-view table from those fields, so it depends on initViews having run. The
 * inner card container is also handed out through getContainer.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.ViewElementsSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class BadgeCardView extends ConstraintLayout implements ViewElementsSource {

    private LinearLayout badge;
    private AbstractViewElements viewElements;
    private CardView card;
    private TextView badgeTitle;
    private TextView cardTitle;
    private TextView cardSubTitle;
    private TextView cardBody;
    private ImageView badgeIcon;
    private ConstraintLayout container;
    private ImageView cardImg;

    public BadgeCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Every constructor ends here, so each instance inflates the layout once. The casts throw
     * ClassCastException if the layout gives any of these ids to a view of another type.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(AppRes.LayoutIds.badgeCardLayout, this);
        badge = (LinearLayout) findViewById(AppRes.ResourceIds.badge);
        badgeIcon = (ImageView) findViewById(AppRes.ResourceIds.badgeIcon);
        badgeTitle = (TextView) findViewById(AppRes.ResourceIds.badgeTitle);
        card = (CardView) findViewById(AppRes.ResourceIds.card);
        container = (ConstraintLayout) findViewById(AppRes.ResourceIds.cardContainer);
        cardImg = (ImageView) findViewById(AppRes.ResourceIds.cardImg);
        cardTitle = (TextView) findViewById(AppRes.ResourceIds.cardTitle);
        cardSubTitle = (TextView) findViewById(AppRes.ResourceIds.cardSubTitle);
        cardBody = (TextView) findViewById(AppRes.ResourceIds.cardBody);
        // Gives the view its own parameters, full parent width and height sized to its content, so
        // it has them even before a parent assigns any.
        setLayoutParams(new ConstraintLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ConstraintLayout getContainer() {
        return container;
    }

    @Override
    public ElementQuery getViewElements() {
        // Built lazily once and then reused. The root is registered as View.VISIBLE and each child
        // as View.GONE. The path this.card maps to the inner container view, not to the CardView
        // found by the card id.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.badge", View.GONE, badge)
                    .addAnnotation("this.badge.icon", View.GONE, badgeIcon)
                    .addAnnotation("this.badge.title", View.GONE, badgeTitle)
                    .addAnnotation("this.card", View.GONE, container)
                    .addAnnotation("this.card.img", View.GONE, cardImg)
                    .addAnnotation("this.card.title", View.GONE, cardTitle)
                    .addAnnotation("this.card.subTitle", View.GONE, cardSubTitle)
                    .addAnnotation("this.card.body", View.GONE, cardBody)
                    .build();
        }
        return viewElements;
    }

    public BadgeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BadgeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

}
