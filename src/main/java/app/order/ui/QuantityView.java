/*
 * Quantity picker made of an editable number field between minus and plus image buttons, with
 * image, title, description, line and a request button. Every change to the field, whether typed,
 * set from the buttons or set through setQuantity, is reported to one TextChangeListener through
 * notifyChange. The button click handlers are attached only in setOnTextChangeListener. The nested
 * QuantityViewBinding binds text to the field, a button binding to the request button and a group
 * renderer to this class.
 */
package app.order.ui;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.location.TextChangeListener;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding4.TextViewBinding;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.siren.binding4.ButtonBinding;
import app.siren.binding4.ViewGroupRenderer;

import ecommerce.productview.TextChangeListenerHolder;

import it.galrivex.mobile.commonassets.util.ParseUtils;

/**
 * Quantity selector with minus/plus buttons, title, description and a request button.
 */
public class QuantityView extends RelativeLayout implements ViewElementsSource, TextChangeListenerHolder {
  /** Just a data binder utility. */
  public static class QuantityViewBinding extends BindingGroup {

    public QuantityViewBinding() {
      createBinding(new TextViewBinding()).bindTo(ResourceIds.quantityField);

      createBinding(new ButtonBinding()).bindTo(ResourceIds.quantityRequestButton);
      // Registered by class rather than by resource id, so it targets QuantityView instances
      // themselves.
      createBinding(new ViewGroupRenderer()).forClass(QuantityView.class);
    }
  }

  /**
   * Created on the first getViewElements call and reused afterwards.
   */
  private AbstractViewElements viewElements;

  private ImageView image;
  private TextView title;
  private TextView description;
  private ImageView minusButton;
  private EditText quantityField;
  private ImageView plusButton;
  private Button requestButton;
  private View line;
  /**
   * The single receiver of change notifications; while it is null, notifyChange does nothing.
   */
  private TextChangeListener onTextChangeListener;

  /**
   * Parses the field with a fallback of 1 and lowers it only when it is at least 2. So "3" becomes
   * "2", "1" stays "1", "0" and "-4" stay unchanged, and unparsable text becomes "1". Because
   * setText also fires the text watcher, the listener hears the new text twice: once from the
   * watcher and once from the explicit call below.
   */
  private void decrement() {
    int value = ParseUtils.parseInt(quantityField.getText().toString(), 1);
    if (value >= 2) {
      value--;
    }
    String text = Integer.toString(value);
    quantityField.setText(text); // trigger listener
    notifyChange(text);
  }

  /**
   * Parses the field with a fallback of 0, so "" becomes "1" and "4" becomes "5". There is no
   * upper bound, and the listener is notified both by the watcher and by the explicit call.
   */
  private void increment() {
    int value = ParseUtils.parseInt(quantityField.getText().toString(), 0);
    value++;
    String text = Integer.toString(value);
    quantityField.setText(text); // trigger listener
    notifyChange(text);
  }

  private void addTextWatcher() {
    // Installed once from initViews. Only afterTextChanged acts, passing the whole final text, so
    // every edit, including programmatic setText calls, reaches notifyChange.
    quantityField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignore
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ignore
      }

      @Override
      public void afterTextChanged(Editable s) {
        notifyChange(s.toString());
      }
    });
  }



  private void initViews(Context context) {
    // The image field serves as the inflated flag, so the layout and the text watcher are each
    // added only once.
    if (image == null) {
      LayoutInflater.from(context).inflate(LayoutIds.quantityView, this);
      {
        image = findViewById(ResourceIds.quantityImage);
        title = findViewById(ResourceIds.quantityTitle);
        description = findViewById(ResourceIds.quantityDescription);
        minusButton = findViewById(ResourceIds.quantityMinusButton);
        quantityField = findViewById(ResourceIds.quantityField);
        plusButton = findViewById(ResourceIds.quantityPlusButton);
        requestButton = findViewById(ResourceIds.quantityRequestButton);
        line = findViewById(ResourceIds.quantityLine);

        addTextWatcher();
      }
    }
  }

  /**
   * Protected, so subclasses can report changes to the same listener.
   */
  protected void notifyChange(String text) {
    if (onTextChangeListener != null) {
      onTextChangeListener.onTextChanged(text);
    }
  }

  @Override
  public ElementQuery getViewElements() {
    if (viewElements == null) {
      // Stepper parts use names prefixed with "quantityView." while the others use bare names. All
      // eight elements, the field included, default to GONE.
      viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
        .addAnnotation("image", View.GONE, image)
        .addAnnotation("title", View.GONE, title)
        .addAnnotation("quantityView.minusButton", View.GONE, minusButton)
        .addAnnotation("quantityView.quantity", View.GONE, quantityField)
        .addAnnotation("quantityView.plusButton", View.GONE, plusButton)
        .addAnnotation("description", View.GONE, description)
        .addAnnotation("requestButton", View.GONE, requestButton)
        .addAnnotation("line", View.GONE, line)
        .build();
    }
    return viewElements;
  }

  public QuantityView(Context context) {
    super(context);
    initViews(context);
  }

  public QuantityView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public QuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public QuantityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews(context);
  }

  @Override
  public void setOnTextChangeListener(TextChangeListener listener) {
    this.onTextChangeListener = listener;
    minusButton.setOnClickListener(view -> decrement());
    plusButton.setOnClickListener(view -> increment());
  }

  @Override
  public void setQuantity(CharSequence value) {
    // Goes through setText, so the text watcher reports the new value to the current listener.
    this.quantityField.setText(value);
  }
}
