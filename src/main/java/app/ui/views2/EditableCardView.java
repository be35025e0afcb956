/*
 * Inflates an editable card into this CardView and publishes its parts to the element system:
 * title, detail, default and in-use markers, a pin, a card button, a divider line, and edit and
 * delete buttons. The constructors inflate the layout, cache every child, and then zero the outer
 * card's elevation. Callers reach the buttons and their container through the getters, while
 * getViewElements builds the path table lazily from the same fields. The images use the full
 * annotation builder so that each carries a fitImageHeight entry and an online fallback
 * visibility.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class EditableCardView extends CardView implements AnnotatedViewSource {

    private Button editButton;
    private Button deleteButton;
    private ViewGroup buttonsContainer;
    private AbstractViewElements viewElements;
    private CardView card;
    private TextView detailLabel;
    private TextView defaultLabel;
    private TextView inUseLabel;
    private View line;
    private TextView titleLabel;
    private ImageView pinImg;
    private ImageView inUseImg;
    private ImageView defaultImg;
    private ImageView cardButton;

    public EditableCardView(Context context) {
        super(context);
        initViews();

    }

    /**
     * Runs from each constructor. The casts throw ClassCastException if the layout assigns one of
     * these ids to a different view type.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.editableCardLayout, this);
        editButton = (Button) findViewById(AppRes.ResourceIds.editButton);
        deleteButton = (Button) findViewById(AppRes.ResourceIds.deleteButton);
        pinImg = (ImageView) findViewById(AppRes.ResourceIds.editablePinImg);
        inUseImg = (ImageView) findViewById(AppRes.ResourceIds.inUseImg);
        cardButton = (ImageView) findViewById(AppRes.ResourceIds.cardButton);
        defaultImg = (ImageView) findViewById(AppRes.ResourceIds.defaultImg);
        titleLabel = (TextView) findViewById(AppRes.ResourceIds.editableTitleLabel);
        line = findViewById(AppRes.ResourceIds.editableLine);
        detailLabel = (TextView) findViewById(AppRes.ResourceIds.editableDetailLabel);
        defaultLabel = (TextView) findViewById(AppRes.ResourceIds.defaultLabel);
        inUseLabel = (TextView) findViewById(AppRes.ResourceIds.inUseLabel);
        card = (CardView) findViewById(AppRes.ResourceIds.editableCard);
        buttonsContainer = (ViewGroup) findViewById(AppRes.ResourceIds.buttonsContainer);
        // Sets the elevation of this outer CardView to zero after inflation. The inner card found
        // by editableCard is a separate view and keeps its own elevation.
        setElevation(0f);
    }

    /**
     * These getters return the same view instances held in the element table, so listeners or
     * visibility set through them act on the displayed card.
     */
    public ViewGroup getButtonsContainer() {
        return buttonsContainer;
    }

    public Button getDeleteButton() {
        return deleteButton;
    }

    public Button getEditButton() {
        return editButton;
    }

    @Override
    public ElementQuery getViewElements() {
        // Cached on the first call. inUseImg falls back to View.INVISIBLE rather than View.GONE,
        // so when hidden it still takes up its layout space. The edit and delete buttons are also
        // registered as View.INVISIBLE, while the other children use View.GONE, which removes a
        // view from layout. The path this.container points at the inner card view.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this",View.VISIBLE,this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.container.pinImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(pinImg).build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.container.inUseImg")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(inUseImg).build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.container.defaultImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(defaultImg).build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.container.cardButton")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(cardButton).build())
                    .addAnnotation("this.container.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.container.detailLabel", View.GONE, detailLabel)
                    .addAnnotation("this.container.defaultLabel", View.GONE, defaultLabel)
                    .addAnnotation("this.container.inUseLabel", View.GONE, inUseLabel)
                    .addAnnotation("this.container", View.GONE, card)
                    .addAnnotation("this.container.line", View.GONE, line)
                    .addAnnotation("this.container.editButton", View.INVISIBLE, editButton)
                    .addAnnotation("this.container.deleteButton", View.INVISIBLE, deleteButton)
                    .build();
        }
        return viewElements;
    }

    /**
     * XML constructor. Like the others, it inflates the layout and resets the elevation through
     * initViews.
     */
    public EditableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EditableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
