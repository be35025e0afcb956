/*
 * Card with user and address labels, a card button, two image-plus-text checkbox groups and edit
 * and delete buttons. The constructors inflate the layout once and cache its fourteen children.
 * getViewElements then maps each child to a name under this.bgView with a default visibility.
 * Three image views are registered through the full annotation builder instead of addAnnotation,
 * so they can carry extra data and an online expression.
 */
package app.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Utility view to have check box disposition.
 */
public class CheckboxCardView extends FrameLayout implements AnnotatedViewSource {
  /**
   * Lazily built by getViewElements and reused on every later call.
   */
  private AbstractViewElements viewElements;

  private CardView bgView;
  private TextView userNameLabel;
  private TextView addressNameLabel;
  private TextView addressLabel;
  private ImageView cardButton;
  private LinearLayout leftCheckbox;
  private ImageView leftCheckboxImage;
  private TextView leftCheckboxText;
  private LinearLayout rightCheckbox;
  private ImageView rightCheckboxImage;
  private TextView rightCheckboxText;
  private View line;
  private TextView editButton;
  private TextView deleteButton;

  private void initViews(Context context) {
    // bgView acts as the inflated flag, preventing a second copy of the layout from being added.
    if (bgView == null) {
      LayoutInflater.from(context).inflate(LayoutIds.checkboxCard, this);
      {
        bgView = findViewById(ResourceIds.checkboxBgView);
        userNameLabel = findViewById(ResourceIds.checkboxUserNameLabel);
        addressNameLabel = findViewById(ResourceIds.checkboxAddressNameLabel);
        addressLabel = findViewById(ResourceIds.checkboxAddressLabel);
        cardButton = findViewById(ResourceIds.checkboxCardButton);
        leftCheckbox = findViewById(ResourceIds.checkboxLeftCheckbox);
        leftCheckboxImage = findViewById(ResourceIds.checkboxLeftCheckboxImage);
        leftCheckboxText = findViewById(ResourceIds.checkboxLeftCheckboxText);
        rightCheckbox = findViewById(ResourceIds.checkboxRightCheckbox);
        rightCheckboxImage = findViewById(ResourceIds.checkboxRightCheckboxImage);
        rightCheckboxText = findViewById(ResourceIds.checkboxRightCheckboxText);
        line = findViewById(ResourceIds.checkboxLine);
        editButton = findViewById(ResourceIds.checkboxEditButton);
        deleteButton = findViewById(ResourceIds.checkboxDeleteButton);
      }
    }
  }

  @Override
  public ViewElementsSource.ElementQuery getViewElements() {
    if (viewElements == null) {
      // Apart from the card itself, addressNameLabel is the only entry defaulting to VISIBLE; the
      // background and every other child default to GONE. The three image entries, cardButton and
      // both checkbox images, are set with setOnlineExpression, an online fallback visibility of
      // GONE and a "noLoadingPlaceholder" data entry with an empty value. Each checkbox image's
      // name extends its group's name with ".img", and each text's name extends it with ".text".
      viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
        .addAnnotation("this", View.VISIBLE, this)
        .addAnnotation("bgView", View.GONE, bgView)
        .addAnnotation("this.bgView.userNameLabel", View.GONE, userNameLabel)
        .addAnnotation("this.bgView.addressNameLabel", View.VISIBLE, addressNameLabel)
        .addAnnotation("this.bgView.addressLabel", View.GONE, addressLabel)
        .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().putData("noLoadingPlaceholder", "").setOnlineExpression("this.bgView.cardButton").setOnlineFallbackVisibility(View.GONE).setView(cardButton).build())
        .addAnnotation("this.bgView.leftCheckbox", View.GONE, leftCheckbox)
        .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().putData("noLoadingPlaceholder", "").setOnlineExpression("this.bgView.leftCheckbox.img").setOnlineFallbackVisibility(View.GONE).setView(leftCheckboxImage).build())
        .addAnnotation("this.bgView.leftCheckbox.text", View.GONE, leftCheckboxText)
        .addAnnotation("this.bgView.rightCheckbox", View.GONE, rightCheckbox)
        .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().putData("noLoadingPlaceholder", "").setOnlineExpression("this.bgView.rightCheckbox.img").setOnlineFallbackVisibility(View.GONE).setView(rightCheckboxImage).build())
        .addAnnotation("this.bgView.rightCheckbox.text", View.GONE, rightCheckboxText)
        .addAnnotation("this.bgView.line", View.GONE, line)
        .addAnnotation("this.bgView.editButton", View.GONE, editButton)
        .addAnnotation("this.bgView.deleteButton", View.GONE, deleteButton)
        .build();
    }
    return viewElements;
  }

  /**
   * Each constructor ends with initViews, so every cached child is available before
   * getViewElements is called.
   */
  public CheckboxCardView(Context context) {
    super(context);
    initViews(context);
  }

  public CheckboxCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public CheckboxCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public CheckboxCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews(context);
  }
}
