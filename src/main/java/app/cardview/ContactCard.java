/*
 * Builds a card that inflates a contact layout into itself and exposes its title and five detail
 * labels through a named annotation set. Each constructor hands its arguments to CardView and then
 * calls initViews, which applies compat padding, a corner radius and an elevation taken from
 * dimension resources. It then inflates the layout and caches six TextViews. getViewElements
 * depends on those cached fields, so initViews must have run before it, and it stores what it
 * builds in elements.
 */
package app.cardview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class ContactCard extends CardView implements AnnotatedViewSource {
    private TextView titleView;
    private TextView nameView;
    private TextView addressView;
    private TextView interphoneView;
    private TextView floorView;
    private TextView telephoneView;

    public ContactCard(Context context) {
        super(context);
        initViews(context);
    }

    public ContactCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ContactCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // A non-null titleView means this instance is already inflated, so a repeated call leaves
        // the existing children in place instead of adding a second copy of the layout.
        if (titleView == null) {
            Resources resources = getResources();

            setUseCompatPadding(true);
            setRadius(resources.getDimension(AppRes.DimenResources.cardRadius));
            setCardElevation(resources.getDimension(AppRes.DimenResources.cardElevation));

            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is attached to this card, so the child lookups that follow search the
            // card's own view tree and must run after this line.
            inflater.inflate(AppRes.LayoutIds.contactCard, this);

            titleView        = findViewById(AppRes.ResourceIds.contactCardTitle);
            nameView         = findViewById(AppRes.ResourceIds.contactCardName);
            addressView      = findViewById(AppRes.ResourceIds.contactCardAddress);
            interphoneView   = findViewById(AppRes.ResourceIds.contactCardInterphone);
            floorView        = findViewById(AppRes.ResourceIds.contactCardFloor);
            telephoneView    = findViewById(AppRes.ResourceIds.contactCardTelephone);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {

        // The first call builds seven entries: the card itself and six labels. Each entry has a
        // name and the number 0 or 8, and later calls return the cached object unchanged.
        if (elements == null) {

            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("titleLabel",       0, titleView)
                    .addAnnotation("nameLabel",        8, nameView)
                    .addAnnotation("addressLabel",     8, addressView)
                    .addAnnotation("interphoneLabel",  8, interphoneView)
                    .addAnnotation("floorLabel",       8, floorView)
                    .addAnnotation("telephoneLabel",   8, telephoneView)
                    .build();
        }

        return elements;
    }

    /**
     * Holds null until the first getViewElements call, then keeps the built annotation set for the
     * life of the card.
     */
    private AbstractViewElements elements;
}
