/*
 * Binds a Siren object to a custom text input layout. bindTextInputLayout sets the label from the
 * raw "textFieldTitle" property and applies default colours, which is skipped once the component
 * reports isConfigured. It then branches. An action field sets a hint from its title or from its
 * placeholder properties, and its inner EditText is rendered by a binding looked up in the
 * context. An entity with "placeholderText" is pair-bound and registers TextInputStateHandler
 * instances. Any other entity sets its hint and value and gets a click from its first action or
 * first external link. Last, the accessibility label and a simulated focus event are applied.
 */
package app.siren.binding7;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.actions.ClickDecorator;
import app.databinding2.BindingContext;
import app.resources.ColorResources;
import app.siren.binding3.BindingException;
import app.siren.binding4.DefaultBinding;
import app.siren.binding4.ViewRenderer;
import app.siren.ui.SirenActionClickListener;
import app.siren.ui.SirenLinkClickListener;
import ecommerce.inputs.TextInputStateHandler;
import logging.Logger;

import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.commonassets.util.ViewUtils;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SirenTextInputBinding extends DefaultBinding {
	@Override
	public void bindValue(BindingContext cx, Object value, View view, Object object, Map<String, Object> param) {
		// No BindingException escapes this binder: the helpers catch it and log it instead.
		bindTextInputLayout(cx, (EcommerceTextInputLayout) value, view, (ISirenObject) object, param);
	}

	public void bindTextInputLayout(BindingContext cx, EcommerceTextInputLayout component, View parent,
									ISirenObject object, Map<String, Object> params) {
		EditText editText = component.getEditText();
		// The label is bound before the type check, so it applies whatever kind of object is
		// passed.
		bindLabelTitle(cx, object, component);
		applyDefaultColors(cx, component);
		if (object instanceof ISirenActionField) {
			ISirenActionField field = (ISirenActionField) object;
			bindActionField(cx, component, parent, editText, field, params);
			// The content description is written only for a non-empty accessibility label, so a
			// blank label keeps the description it had.
			if (component.getTextInputLayout().getEditText() != null && field.getAccessibility() != null && !StringUtils.isNullOrEmpty(field.getAccessibility().getLabel())) {
				component.getTextInputLayout().getEditText().setContentDescription(field.getAccessibility().getLabel());
			}

		} else if (object instanceof ISirenEntity) {
			ISirenEntity entity = (ISirenEntity) object;
			bindEntity(cx, component, parent, editText, entity, params);

			if (component.getTextInputLayout().getEditText() != null && entity.getAccessibility() != null && !StringUtils.isNullOrEmpty(entity.getAccessibility().getLabel())) {
				component.getTextInputLayout().getEditText().setContentDescription(entity.getAccessibility().getLabel());
			}
		}
		// The focus listener already attached to the EditText is called directly with hasFocus
		// true. The view's real focus is not changed.
		if (editText != null && editText.getOnFocusChangeListener() != null) {
			component.getEditText().getOnFocusChangeListener().onFocusChange(component.getEditText(), true);
		}
	}

	protected void applyDefaultColors(BindingContext cx, EcommerceTextInputLayout component) {
		// A component that reports isConfigured keeps its current colours, and none of the six
		// lookups below runs.
		if (component.isConfigured()) {
			return;
		}
		// Each colour is resolved from a "$"-prefixed key. Any failure falls back to
		// color_secondary, so in the worst case all six colours are the same.
		int successTextColor = resolveColor(cx, "$color_textField_success", ColorResources.color_secondary);
		int errorTextColor = resolveColor(cx, "$color_textField_error", ColorResources.color_secondary);
		int filledTextColor = resolveColor(cx, "$color_textField_selected", ColorResources.color_secondary);
		int emptyTextColor = resolveColor(cx, "$color_textField_empty", ColorResources.color_secondary);
		int filledTextInputColor = resolveColor(cx, "$color_textField_filled", ColorResources.color_secondary);
		int colorTitle = resolveColor(cx, "$color_textField_title", ColorResources.color_secondary);
		// The keys map to setters as follows: "$color_textField_filled" becomes the box
		// background, "$color_textField_selected" the selected colour, and
		// "$color_textField_empty" the default colour.
		component.setBoxBackgroundColor(filledTextInputColor);
		component.setErrorColor(errorTextColor);
		component.setSuccessColor(successTextColor);
		component.setSelectedColor(filledTextColor);
		component.setDefaultColor(emptyTextColor);
		component.setLabelColor(colorTitle);
	}

	protected void bindPropertyName(BindingContext cx, EcommerceTextInputLayout component, ISirenEntity entity) {
		Map<String, String> properties = entity.getPropertiesAsMap();

		List<String> propNames = new ArrayList<String>();
		for (Map.Entry<String, String> entry : properties.entrySet()) {
			// Each key has its text-id prefix stripped, and a key that is empty after stripping is
			// dropped.
			String name = SirenFieldUtils.stripTextIdPrefix(entry.getKey());
			if (!StringUtils.isNullOrEmpty(name)) {
				propNames.add(name);
			}
		}

		// Which name comes first follows the property map's iteration order; when no usable name
		// remains, nothing is registered.
		String firstName = CollectionUtils.getFirstOrNull(propNames);

		if (!StringUtils.isNullOrEmpty(firstName)) {
			cx.register(firstName, new TextInputStateHandler(component));
		}
	}

	protected void bindLayoutTag(BindingContext cx, EcommerceTextInputLayout component) {
		// The component is registered under its view tag value; without a tag, no handler is added
		// here.
		String name = ViewUtils.getViewTagValue(component);
		if (name != null) {
			cx.register(name, new TextInputStateHandler(component));
		}
	}



	/**
	 * Fields without raw properties take their hint from the title, the others from the placeholder properties.
	 */
	protected void bindActionField(BindingContext cx, EcommerceTextInputLayout layout,
								   View view, EditText editText, ISirenActionField field, Map<String, Object> params) {
		if (field.getPropertiesAsRawMap().isEmpty()) {
			bindFieldWithTitle(cx, layout, view, field, editText, params);
		} else {
			bindFieldWithPlaceholder(cx, layout, view, field, editText, params);
		}
	}

	private void bindFieldWithTitle(BindingContext cx, EcommerceTextInputLayout layout,
									View view, ISirenActionField field, EditText editText,
									Map<String, Object> params) {
		layout.getTextInputLayout().setHint(field.getTitle());
		// The error is set only when the class type contains "error". Otherwise the layout's
		// current error is left untouched.
		if (field.getClassType().contains("error")) {
			layout.setError(field.getErrorMessage());
		}
		if (editText != null) {
			try {
				// The EditText's binding is looked up in three steps: first by view id, then by
				// its tag used as a binding name, and last by the EditText's class.
				ViewRenderer renderer = cx.getBindingById(editText.getId());
				if (renderer == null) {
					String tag = (String) editText.getTag();
					Class<? extends View> clazz = editText.getClass();
					renderer = cx.getBindingByName(tag);
					if (renderer == null) {
						renderer = cx.getBindingForClass(clazz);
					}
				}

				// With no binding found, the field is not rendered, but the layout tag is still
				// registered below.
				if (renderer != null) {
					renderer.renderWithObject(cx, editText, view, field, params);
				} else {
					Logger.d("TextInputLayout item databinding failed.");
				}
				bindLayoutTag(cx, layout);

			} catch (BindingException e) {
				Logger.error(e, "TextInputLayout item databinding failed.");
			}
			// The inner EditText's own hint is emptied after binding, while the hint set on the
			// enclosing layout stays.
			editText.setHint("");
		} else {
			Logger.d("TextInputLayout item databinding failed.");
		}
	}

	private void bindFieldWithPlaceholder(BindingContext cx, EcommerceTextInputLayout layout,
										  View view, ISirenActionField field, EditText editText,
										  Map<String, Object> params) {
		Map<String, String> propertiesAsMap = field.getPropertiesAsMap();
		// A missing "placeholderText" property gives a null hint.
		layout.getTextInputLayout().setHint(propertiesAsMap.get("placeholderText"));
		if (field.getClassType().contains("error")) {
			layout.setError(field.getErrorMessage());
		}
		String placeholderColor = propertiesAsMap.get("placeholderColor");
		// The colour is resolved even when "placeholderColor" is absent; a null result leaves the
		// hint colours unchanged.
		Integer color = cx.getColorResolver().resolve(placeholderColor);
		if (color != null) {
			// The same colour is used for both the unfocused and focused hint states.
			setTextInputColors(layout.getTextInputLayout(), color, color);
		}
		if (editText != null) {
			try {
				ViewRenderer renderer = cx.getBindingById(editText.getId());
				if (renderer == null) {
					String tag = (String) editText.getTag();
					Class<? extends View> clazz = editText.getClass();
					renderer = cx.getBindingByName(tag);
					if (renderer == null) {
						renderer = cx.getBindingForClass(clazz);
					}
				}

				if (renderer != null) {
					renderer.renderWithObject(cx, editText, view, field, params);
				} else {
					Logger.d("TextInputLayout item databinding failed.");
				}
				bindLayoutTag(cx, layout);

			} catch (BindingException e) {
				Logger.error(e, "TextInputLayout item databinding failed.");
			}
			editText.setHint("");
		} else {
			Logger.d("TextInputLayout item databinding failed.");
		}
	}

	private void bindLabelTitle(BindingContext cx, ISirenObject object, EcommerceTextInputLayout layout) {
		if (object != null) {
			// The raw property value is converted with toString, so a non-string value is shown in
			// its string form.
			Object textFieldTitle = ((AbstractSirenObjectWithProperties) object).getPropertiesAsRawMap().get("textFieldTitle");
			if (textFieldTitle != null) {
				layout.setLabel(textFieldTitle.toString());
			}
		}
	}

	private int resolveColor(BindingContext cx, String resourceId, int defaultColor) {
		try {
			// Any exception raised while resolving the colour returns defaultColor instead of
			// propagating.
			return cx.getColorResolver().resolve(resourceId);
		} catch (Exception e) {
			return defaultColor;
		}
	}


	/**
	 * Sets the hint colours by writing the private fields of the TextInputLayout through reflection.
	 */
	private void setTextInputColors(TextInputLayout textInputLayout, int defaultTextColor, int focusedTextColor) {
		try {
			Class<?> textInputClass = textInputLayout.getClass();
			// getDeclaredField searches only the runtime class of the layout, not its
			// superclasses.
			Field collapsingTextHelperField = textInputClass.getDeclaredField("mCollapsingTextHelper");
			collapsingTextHelperField.setAccessible(true);

			ColorStateList defaultColorStateList = ColorStateList.valueOf(defaultTextColor);
			Field defaultTextColorField = textInputClass.getDeclaredField("mDefaultTextColor");
			defaultTextColorField.setAccessible(true);
			defaultTextColorField.set(textInputLayout, defaultColorStateList);

			ColorStateList focusedColorStateList = ColorStateList.valueOf(focusedTextColor);
			Field focusedTextColorField = textInputClass.getDeclaredField("mFocusedTextColor");
			focusedTextColorField.setAccessible(true);
			focusedTextColorField.set(textInputLayout, focusedColorStateList);

			// updateLabelState is called with true after both colour fields are written, so the
			// label picks up the new colour lists.
			Method updateLabelMethod = textInputClass.getDeclaredMethod("updateLabelState", boolean.class);
			updateLabelMethod.setAccessible(true);
			updateLabelMethod.invoke(textInputLayout, true);
		} catch (Exception e) {
			Logger.error(e, "Error while modifing text defaultColor of %s via Java reflection", TextInputLayout.class);
		}
	}

	private void bindActionClick(BindingContext cx, EditText editText, ISirenAction action) {
		editText.setOnClickListener(new SirenActionClickListener(action, cx.getContext(), cx));
	}

	protected void bindEntity(BindingContext cx, EcommerceTextInputLayout layout,
							  View view, EditText editText, ISirenEntity entity, Map<String, Object> param) {
		// The presence of the key in the raw map chooses the path, even when its value is empty.
		if (entity.getPropertiesAsRawMap().containsKey("placeholderText")) {
			bindEntityWithPlaceholder(cx, layout, view, entity, editText, param);
		} else {
			bindEntityHintValue(cx, layout, view, entity, editText);
		}
	}

	private void bindEntityHintValue(BindingContext cx, EcommerceTextInputLayout layout,
									 View view, ISirenEntity entity, EditText editText) {
		// The hint and value come from all of the entity's properties, and an empty hint or value
		// leaves the current one in place.
		Map<String, String> properties = SirenModelUtil.getAllPropertiesAsMap(entity);
		String hint = properties.get("hint");
		String updateValue = properties.get("value");
		if (!StringUtils.isNullOrEmpty(hint)) {
			layout.getTextInputLayout().setHint(hint);
		}
		if (!StringUtils.isNullOrEmpty(updateValue) && editText != null) {
			editText.setText(updateValue);
		}
		// Actions take precedence over links, and only the first action or the first external link
		// is used. If the entity has links but none of them are external, no click listener is
		// set.
		if (!entity.getActions().isEmpty()) {
			bindActionClick(cx, layout.getEditText(), CollectionUtils.getFirstOrNull(entity.getActions()));
		} else if (!entity.getLinks().isEmpty()) {
			final List<ISirenLink> externalLinks = SirenModelUtil.getExternalLinks(entity);
			final ISirenLink firstExternalLink = CollectionUtils.getFirstOrNull(externalLinks);
			if (firstExternalLink != null) {
				bindLinkClick(cx, layout.getEditText(), firstExternalLink);
			}
		}
	}

	private void bindLinkClick(BindingContext cx, EditText editText, ISirenLink link) {
		SirenLinkClickListener sirenLinkClickListener = new SirenLinkClickListener(cx.getContext(), link);
		// The link's parent becomes the decorated object and its grandparent the parent, with an
		// empty parameter map.
		ISirenObject parentObject = link.getParent();
		ISirenObject parent = parentObject.getParent();
		editText.setOnClickListener(new ClickListenerFactory(editText).decorate(cx,
				editText, parentObject, parent, Collections.EMPTY_MAP, sirenLinkClickListener));
	}

	private void bindEntityWithPlaceholder(BindingContext cx, EcommerceTextInputLayout layout,
										   View view, ISirenEntity entity, EditText editText, Map<String, Object> param) {
		Map<String, String> properties = entity.getPropertiesAsMap();
		String placeholder = properties.get("placeholderText");
		layout.getTextInputLayout().setHint(placeholder);
		if (editText != null) {
			try {
				// The parent object comes from the "parentObject" entry of param and is null when
				// that key is absent.
				cx.bindPair(editText, layout, entity, (ISirenObject) param.get("parentObject"));
				// Both registrations run only after bindPair succeeds; if it throws, neither
				// handler is registered.
				bindLayoutTag(cx, layout);
				bindPropertyName(cx, layout, entity);
			} catch (BindingException e) {
				Logger.error(e, "TextInputLayout item databinding failed.");
			}
		} else {
			Logger.d("TextInputLayout item databinding failed.");
		}
	}

	/**
	 * Forwards clicks to the wrapped listener only while the clicked view is enabled.
	 */
	private class ClickListenerFactory implements ClickDecorator {
		private View targetView;

		public ClickListenerFactory(View view) {
			this.targetView = view;
		}


		@Override
		public View.OnClickListener decorate(BindingContext cx, View view, ISirenObject object,
											 ISirenObject parent, Map<String, Object> param, View.OnClickListener listener) {
			return (View v) -> {
				if (v.isEnabled()) {
					// A null wrapped listener also turns the click into a no-op.
					if (listener != null) {
						listener.onClick(v);
					}
				}
			};
		}
	}
}
