package product;

import app.resources.ResourceIds;

import app.resources.LayoutIds;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewAnnotation;
import app.elements.ViewElementsSource;

import app.siren.binding4.TextViewBinding;
import app.siren.layout.SirenPagedLinearDelegate;
import app.databinding2.BindingGroup;

import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemProductDataBinding;

import ecommerce.productview.TextChangeListenerHolder;
import ecommerce.productview.FamilySelectable;
import ecommerce.productview.QuantityChangeListener;

import app.location.TextChangeListener;

import java.util.Collections;

/**
 * View component that displays a product item in a list or card form.
 *
 * This view shows:
 * <ul>
 * <li>Product images</li>
 * <li>Title, price and promotions</li>
 * <li>Product constraints</li>
 * <li>Origin information</li>
 * <li>Quantity controls (increase/decrease)</li>
 * <li>Optional family selector label</li>
 * </ul>
 *
 * It also supports quantity changes through a {@link TextChangeListener}.
 */
public class ProductItemView extends RelativeLayout implements ViewElementsSource, FamilySelectable, TextChangeListenerHolder, QuantityChangeListener {

	/** Button used to decrement the product quantity */
	private ImageView minusButton;

	/** Button used to increment the product quantity */
	private ImageView plusButton;

	/** Editable field displaying the current quantity */
	private EditText quantityEditText;

	/** Optional label used to display or trigger family selection */
	private TextView familyLabel;

	/** Listener notified when the quantity value changes */
	private TextChangeListener textChangeListener;

	/** Cached view elements mapping used by the binding system */
	private AbstractViewElements viewElements;

	/**
	 * Programmatic constructor.
	 */
	public ProductItemView(Context context) {
		super(context);
		// All four constructors end in initViews, so the layout and child lookups exist before any
		// setter runs.
		this.initViews(context);
	}

	/**
	 * XML / bindable constructor used during layout inflation.
	 */
	public ProductItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	/**
	 * XML constructor with style resource.
	 */
	public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initViews(context);
	}

	/**
	 * XML constructor with style and style-resource.
	 */
	public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.initViews(context);
	}

	/**
	 * Descriptor that defines the data-binding behaviour of this view.
	 *
	 * It maps Siren objects to specialized view delegates:
	 *
	 * <ul>
	 * <li>Product constraints container</li>
	 * <li>Promotion container</li>
	 * <li>Quantity text field</li>
	 * </ul>
	 */
	public static class ProductItemViewConfig extends BindingGroup {
		public ProductItemViewConfig() {
			this.createBinding(new SirenPagedLinearDelegate(true))
					.forViewId(ResourceIds.productConstraintList);

			this.createBinding(new SirenPagedLinearDelegate(false, true))
					.forViewId(ResourceIds.productPromoList);

			this.createBinding(new TextViewBinding())
					.forViewId(ResourceIds.quantity);

			this.createBinding(new ItemProductDataBinding<ProductItemView>())
					.forViewClass(ProductItemView.class);
		}

	}

	/**
	 * Initializes the view and inflates the layout.
	 */
	private void initViews(Context context) {

		// quantityEditText is assigned only inside this block, so the layout is inflated at most
		// once per instance.
		if (this.quantityEditText == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating with this as the root attaches the children directly here, which the
			// findViewById calls below depend on.
			inflater.inflate(LayoutIds.productItem, this);

			this.familyLabel = findViewById(ResourceIds.familyLabel);
			this.minusButton = findViewById(ResourceIds.minusButton);
			this.plusButton = findViewById(ResourceIds.plusButton);

			this.quantityEditText = findViewById(ResourceIds.quantity);
			// The watcher fires for every text change, including setText from setQuantity and from
			// the plus/minus buttons.
			this.quantityEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Button presses also call notifyQuantityChanged directly after setText.
					// Listeners therefore receive the same value twice per press and must tolerate
					// repeats.
					notifyQuantityChanged(s.toString());
				}
			});
		}
	}

	/**
	 * Notifies observers that the quantity value has changed.
	 */
	protected void notifyQuantityChanged(String value) {
		// Until setOnTextChangeListener is called, quantity changes are dropped.
		if (this.textChangeListener != null) {
			this.textChangeListener.onTextChanged(value);
		}
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		// Built lazily on the first call and then cached. The view lookups run after inflation, so
		// they find the inflated children.
		if (this.viewElements == null) {

			// Each entry pairs a Siren expression with a view and its default visibility. Quantity
			// controls and prices use INVISIBLE, which in Android keeps their layout space;
			// optional rows use GONE.
			this.viewElements = AbstractViewElements.Builder.builder()

					.addAnnotation(AbstractViewAnnotation.Builder.builder()
							.uiHints(Collections.singletonMap("fitImageHeight", ""))
							.expression("productImg")
							.defaultVisibility(View.VISIBLE)
							.view(findViewById(ResourceIds.productImg))
							.build()
					)
					.addElement("titleLabel", View.VISIBLE, findViewById(ResourceIds.titleLabel))
					.addElement("globalPriceLabel", View.VISIBLE, findViewById(ResourceIds.globalPriceLabel))
					.addElement("familyLabel", View.GONE, this.familyLabel)
					.addElement("familyLabelImg", View.GONE, findViewById(ResourceIds.familyLabelImg))
					.addElement("productConstraintList", View.GONE, findViewById(ResourceIds.productConstraintList))
					.addElement("productPromoList", View.GONE, findViewById(ResourceIds.productPromoList))
					.addElement("originLabel", View.GONE, findViewById(ResourceIds.originLabel))
					.addElement("multiOriginLabel", View.GONE, findViewById(ResourceIds.multiOriginLabel))
					.addAnnotation(AbstractViewAnnotation.Builder.builder()
							.uiHints(Collections.singletonMap("fitImageHeight", ""))
							.expression("quantityView.minusButton")
							.defaultVisibility(View.INVISIBLE)
							.view(this.minusButton)
							.build()
					)
					.addElement("quantityView.quantity", View.INVISIBLE, this.quantityEditText)
					.addAnnotation(AbstractViewAnnotation.Builder.builder()
							.uiHints(Collections.singletonMap("fitImageHeight", ""))
							.expression("quantityView.plusButton")
							.defaultVisibility(View.INVISIBLE)
							.view(this.plusButton)
							.build()
					)
					.addElement("priceLabel", View.INVISIBLE, findViewById(ResourceIds.priceLabel))
					.addElement("discountPriceLabel", View.INVISIBLE, findViewById(ResourceIds.discountPriceLabel))
					.addElement("line", View.GONE, findViewById(ResourceIds.line))
					.addAnnotation(AbstractViewAnnotation.Builder.builder()
							.uiHints(Collections.singletonMap("fitImageHeight", ""))
							.expression("trackedAddToTrolley")
							.defaultVisibility(View.INVISIBLE)
							.view(findViewById(ResourceIds.trackedAddToTrolley))
							.build()
					)
					.build();
		}
		return this.viewElements;
	}

	/**
	 * Sets a click listener on the family selection label.
	 */
	@Override
	public void setFamilySelectionClickListener(OnClickListener evt) {
		// familyLabel is looked up during construction, before this can be called.
		this.familyLabel.setOnClickListener(evt);
	}

	/**
	 * Sets the displayed family label text.
	 */
	public void setFamilySelectionText(CharSequence arg0) {
		// A null text becomes an empty label.
		if (arg0 == null) {
			arg0 = "";
		}
		this.familyLabel.setText(arg0);
	}

	/**
	 * Registers a listener notified when the quantity value changes.
	 */
	@Override
	public void setOnTextChangeListener(TextChangeListener lis) {
		// The plus/minus click handlers are installed only here, so the buttons do nothing until a
		// listener is registered. Each call replaces the previous listener.
		this.textChangeListener = lis;

		ProductItemView instance = this;

		this.minusButton.setOnClickListener((view) -> instance.decrementQuantity());

		this.plusButton.setOnClickListener((view) -> instance.incrementQuantity());
	}

	/**
	 * This row has no purchase-button label to show or hide; the stepper alone shows the quantity.
	 */
	@Override
	public void onDecrement() {
	}

	@Override
	public void onIncrement() {
	}

	/**
	 * Updates the quantity value displayed in the text field.
	 */
	@Override
	public void setQuantity(CharSequence arg0) {
		// Setting the text triggers the watcher, so the listener is notified of this value too.
		this.quantityEditText.setText(arg0);
	}

	/**
	 * Increments the quantity value.
	 */
	private void incrementQuantity() {
		CharSequence currentValue = this.quantityEditText.getText();
		// 0 is passed as the fallback to ParseUtils.parseInt. Text "3" becomes "4".
		// Integer.MAX_VALUE wraps to Integer.MIN_VALUE on increment.
		int parsedValue = ParseUtils.parseInt(
				currentValue.toString(), 0);
		parsedValue++;
		String newValue = Integer.toString(parsedValue);
		this.quantityEditText.setText(newValue);
		notifyQuantityChanged(newValue);
	}

	/**
	 * Decrements the quantity value.
	 *
	 * The quantity is only decremented when it is at least 2.
	 */
	private void decrementQuantity() {
		CharSequence currentValue = this.quantityEditText.getText();
		// The fallback here is 1, and values below 2 are left unchanged, so this button never
		// takes the quantity below 1. "5" becomes "4", while "1" stays "1". The text is still
		// rewritten and the listener notified even when the value does not change.
		int parsedValue = ParseUtils.parseInt(
				currentValue.toString(), 1);
		if (parsedValue >= 2) {
			parsedValue--;
		}
		String newValue = Integer.toString(parsedValue);
		this.quantityEditText.setText(newValue);
		notifyQuantityChanged(newValue);
	}
}
