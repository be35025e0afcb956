/*
 * Renders Siren data into an EditText. renderObject routes action fields and entities down
 * separate paths. The entity path sets the hint, error, length filter, tint and input type, then
 * adds a watcher that copies each edit into the BindingContext under the field's text-id keys, and
 * wires up validations and focus checks. The active watcher is kept in a view tag, so each rebind
 * can detach the old one before adding a new one. The enable path makes the view editable again,
 * and binding click actions makes it read-only.
 */
package app.siren.binding4;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.listeners.TextFieldListener;

import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.NameValuePair;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.List;
import java.util.Map;

public class EditTextRenderer extends TextViewBinding {

  @Override
  public void bindValue(
      BindingContext bindingContext, Object element, View renderingImage,
      Object value, Map<String, Object> stringStringMap
  ) throws BindingException {
    // Casts without checks, so an element that is not an EditText or a value that is not an
    // ISirenObject fails with ClassCastException.
    renderObject(
        bindingContext,
        (EditText)element,
        renderingImage,
        (ISirenObject)value, stringStringMap
    );
  }

  @Override
  protected void onBind(BindingContext bindingContext, Object element, View renderingImage)
      throws BindingException {
    // Binding without an object goes through enable, which undoes any read-only state left by
    // clickAwareBind on a reused view.
    enable(bindingContext, (EditText)element, renderingImage);
  }

  @Override
  public void bindTextView(
      BindingContext context, TextView view, View actionSource, ISirenObject object, Map<String, Object> replacements
  ) throws BindingException {
    renderObject(context, (EditText)view, actionSource, object, replacements);
  }

  @Override
  protected void bindTextView(BindingContext context, TextView view, View actionSource)
      throws BindingException {
    enable(context, (EditText)view, actionSource);
  }

  @Override
  protected String resolveTitle(AbstractSirenObjectWithProperties field, BindingContext context) {
    // Label lookup order is "<id>_title", then "<id>", then the inherited title; for example, id
    // "email" tries "email_title" first. Only the first text-id key is used.
    String id = (String) CollectionUtils.getFirstOrNull(SirenFieldUtils.getTextIdKeys(field));
    String fieldLabel = StringUtils.isNullOrEmpty(id) ? null : context.formatText(id + "_title", true);
    if (!StringUtils.isNullOrEmpty(id) && StringUtils.isNullOrEmpty(fieldLabel)) fieldLabel = context.formatText(id, true);
    if (StringUtils.isNullOrEmpty(fieldLabel)) fieldLabel = super.resolveTitle(field, context);
    return fieldLabel;
  }

  @Override
  protected boolean bindEntityClickListener(
      BindingContext cont, View element, View actionSource, ISirenEntity entity,
      ISirenObject parent
  ) {
    // Click binding goes through clickAwareBind so that a view with bound actions becomes
    // read-only.
    return clickAwareBind(cont, (EditText)element, actionSource, entity, parent);
  }

  @Override
  public void bindSirenObject(
      BindingContext bindingContext, View element, View renderingImage, ISirenObject value,
      Map<String, Object> stringStringMap
  ) throws BindingException {
    renderObject(bindingContext, (EditText)element, renderingImage, value, stringStringMap);
  }

  @Override
  protected void unbindView(BindingContext context, View view, View actionSource) throws BindingException {
    enable(context, (EditText)view, actionSource);
  }

  public void renderObject(
      BindingContext cont, EditText edit, View actionSource, ISirenObject object,
      Map<String, Object> replacements
  ) throws BindingException {
    // Objects that are neither action fields nor entities are ignored, leaving the view as it was.
    if (object instanceof ISirenActionField) {
      bindActionField(cont, edit, actionSource, (ISirenActionField) object, replacements);
    } else if (object instanceof ISirenEntity) {
      bindEntity(cont, edit, actionSource, (ISirenEntity) object, replacements);
    }
  }

  protected void bindActionField(
      BindingContext cont, EditText edit, View actionSource, ISirenActionField field,
      Map<String, Object> replacements
  ) throws BindingException {
    // A field with no properties only gets its value, its title as hint and its validations; no
    // watcher is added, and the tagged one is not removed.
    if (field.getPropertiesAsRawMap().isEmpty()) {
      bindFieldDefaults(cont, edit, field);
      return;
    }
    // As for entities, the previous watcher is detached before rendering.
    edit.removeTextChangedListener(ViewTags.getTextWatcher(edit));
    super.bindTextView(cont, edit, actionSource, field, replacements);
    bindMiniproperties(cont, edit, field, replacements);
  }

  protected void bindEntity(
      BindingContext cont, EditText edit, View actionSource, ISirenEntity entity,
      Map<String, Object> replacements
  ) throws BindingException {
    // Detaching the watcher first stops text changes made during rebinding from being written to
    // the context, and stops watchers piling up on a reused view.
    edit.removeTextChangedListener(ViewTags.getTextWatcher(edit));
    super.bindTextView(cont, edit, actionSource, entity, replacements);
    applyPlaceholder(edit, entity);
    applyValidationError(edit, entity);
    applyMaxLength(cont, edit, entity);
    applyLineColor(cont, edit, entity);
    // Input type is set before bindValidations, which reads the no-suggestions flag that this step
    // may add.
    applyInputType(cont, edit, entity);
    List<String> ids = SirenFieldUtils.getTextIdKeys(entity);
    // The watcher is added only after the base binding has rendered the value, so only later edits
    // reach the context.
    addTextWatcher(cont, ids, edit, entity, replacements);
    bindValidations(cont, ids, edit, actionSource, entity);
    bindFocusValidationListener(cont, ids, edit);
    // Seeds context values only for entities with text ids; keys that already hold text are left
    // unchanged (see setDefaultValue).
    if (!ids.isEmpty()) applyValues(cont, entity);
  }

  private void applyValidationError(EditText edit, ISirenEntity entity) {
    Map<String, String> miniProps = entity.getPropertiesAsMap();
    // Only sets an error; a null or empty property makes no call, so an error already on the view
    // stays.
    String error = miniProps.get("validationError");
    if(!StringUtils.isNullOrEmpty(error)){
      edit.setError(error);
    }
  }

  private void bindMiniproperties(BindingContext cont, EditText edit, ISirenActionField field, Map<String, Object> replacements) {
    // Password fields are never filled from the Siren value. Other fields are filled only while
    // empty, so text the user has already typed survives a rebind.
    if (field.getType() != ISirenActionField.Type.password) {
      // fill text with value if empty
      if (StringUtils.isNullOrEmpty(edit.getText().toString())) {
        edit.setText(field.getValue());
        // Moves the cursor to the end of the filled text.
        edit.setSelection(edit.getText().length());
      }
    }

    applyPlaceholder(edit, field);
    applyLineColor(cont, edit, field);
    bindFocusValidation(cont, edit, field);
    bindFieldValidations(cont, edit, field);
    addTextWatcher(cont, SirenFieldUtils.getTextIdKeys(field), edit, field, replacements);
  }

  /**
   * Fallback for property-less fields; the field title becomes the hint.
   */
  private void bindFieldDefaults(BindingContext cont, EditText edit, ISirenActionField field) {
    if (field.getType() != ISirenActionField.Type.password) {
      String text = edit.getText().toString();
      if (StringUtils.isNullOrEmpty(text)) {
        // fill out the text with the value from siren action
        edit.setText(field.getValue());
        // set on last char
        edit.setSelection(edit.getText().length());
      }
    }

    String title = field.getTitle();
    if (!StringUtils.isNullOrEmpty(title)) edit.setHint(title);
    bindFocusValidation(cont, edit, field);
    bindFieldValidations(cont, edit, field);
  }

  protected void applyPlaceholder(EditText edit, AbstractSirenObjectWithProperties field) {
    String hint = field.getPropertiesAsMap().get("placeholderText");
    if (!StringUtils.isNullOrEmpty(hint)) {
      // A focused field keeps its current hint, so the placeholder never replaces it while the
      // user is typing.
      if (!edit.isFocused()) {
        edit.setHint(hint);
      }
    }
  }

  protected void bindFocusValidationListener(BindingContext cont, List<String> ids, EditText edit) {
      // Only the first text-id key gets a focus validation listener; an empty list adds none.
      String id = CollectionUtils.getFirstOrNull(ids);
      if(!StringUtils.isNullOrEmpty(id)){
        edit.setOnFocusChangeListener(new SirenViewBinder.FocusValidationListener(cont, id));
      }

  }

  protected void bindValidations(BindingContext cont, List<String> ids, EditText edit, View actionSource, ISirenObject entity) {
    // A view with the no-suggestions input flag is treated as a password field by the validators.
    boolean isPassword = hasNoSuggestionsFlag(edit);
    String id = CollectionUtils.getFirstOrNull(ids);
    if(!StringUtils.isNullOrEmpty(id)){
      ISirenEntity validations = entity.getChildrenByName("validations", ISirenEntity.class);
      if (validations != null) {
        // Each property of the "validations" child becomes one rule, with the property name as
        // rule and the property value as argument.
        for (Map.Entry<String, String> validation : validations.getPropertiesAsMap().entrySet()) {
          bindValidation(cont, id, validation.getKey(), isPassword, validation.getValue());
        }
      }
      // The TextFieldListener is not registered when the view sits inside a RecyclerView or a
      // TextInputLayout.
      if (!(actionSource instanceof RecyclerView || actionSource instanceof TextInputLayout)) {
        bindFieldListener(cont, id, edit);
      }
    }
  }

  private static boolean hasNoSuggestionsFlag(EditText edit) {
    return (edit.getInputType() & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0;
  }

  protected void bindFieldListener(BindingContext bindingContext, String id, EditText edit) {
    if (id != null) bindingContext.register(id, new TextFieldListener(edit));
  }

  private void applyValues(BindingContext bindingContext, ISirenEntity entity) {
    List<NameValuePair> textFields = SirenFieldUtils.getTextFields(entity);
    for (NameValuePair field : textFields) {
      setDefaultValue(bindingContext, field.getName(), field.getValue());
    }
  }

  /**
   * Hook for subclasses; the base version ignores the view, entity and replacements and only
   * writes text to the given keys.
   */
  protected TextWatcher createTextWatcher(BindingContext context, List<String> ids, EditText edit, ISirenObject entity, Map<String, Object> replacements) {
      return new ValueChangeWatcher(context,ids);
  }

  protected void addTextWatcher(BindingContext context, List<String> ids, EditText edit, AbstractSirenObjectWithProperties field, Map<String, Object> replacements) {
    // With no ids nothing is added and the view tag keeps whatever watcher it held before.
    if (!ids.isEmpty()) {
      TextWatcher textWatcher = createTextWatcher(context, ids, edit, field, replacements);
      ViewTags.setTextWatcher(edit, textWatcher);
      edit.addTextChangedListener(textWatcher);
    }
  }

  protected void applyMaxLength(BindingContext cont, EditText edit, ISirenEntity entity) {
    // Unparsable or non-positive values, including the fallback, leave the existing filters alone.
    // For example, "10" installs LengthFilter(10), which replaces any filters already on the view.
    int maxLength = ParseUtils.parseInt(entity.getPropertiesAsMap().get("maxLength"), -42);
    if (maxLength > 0) {
      edit.setFilters(new InputFilter[]{
          new InputFilter.LengthFilter(maxLength)
      });
    }
  }

  private void applyLineColor(BindingContext cont, EditText edit, AbstractSirenObjectWithProperties entity) {
    ISirenProperty lineColor = entity.getChildrenByName("lineColor", ISirenProperty.class);
    if (lineColor != null) {
      // An unparsable colour gives null, and only AppCompatEditText supports the tint, so in
      // either case nothing changes.
      Integer lc = cont.getColorResolver().parseColor(lineColor.getValue());
      if (lc != null && edit instanceof androidx.appcompat.widget.AppCompatEditText) {
        ((androidx.appcompat.widget.AppCompatEditText) edit).setSupportBackgroundTintList(ColorStateList.valueOf(lc));
      }
    }
  }

  private void applyInputType(BindingContext cont, EditText edit, ISirenEntity field) {
    Map<String, String> miniprops = field.getPropertiesAsMap();

    int inputType;
    String keyboardType = miniprops.get("keyboardType");
    if (keyboardType == null) keyboardType = "";
    String fieldType = miniprops.get("fieldType");
    // a field type starting with 'p' marks a password field
    boolean isPassword = !StringUtils.isNullOrEmpty(fieldType) && fieldType.charAt(0) == 'p';
    // Missing keyboardType becomes "" and falls to the text default. For example, "number" with a
    // password flag gives a numeric password, while "phone" and "textMultiline" ignore the flag.
    switch (keyboardType) {
      case "number":
        inputType = isPassword ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD :
            InputType.TYPE_CLASS_NUMBER;
        break;
      case "email":
        inputType = isPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD :
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        break;
      case "textMultiline":
        inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        break;
      case "phone":
        inputType = InputType.TYPE_CLASS_PHONE;
        break;
      case "text":
      default:
        inputType = isPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
            InputType.TYPE_CLASS_TEXT;
        break;
    }

    // Suggestions stay on unless the property parses to false; turning them off adds
    // NO_SUGGESTIONS, which bindValidations later reads as the password marker.
    boolean suggestions = ParseUtils.parseBoolean(miniprops.get("suggestions"), true);
    if (!suggestions) {
      inputType = inputType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
    edit.setInputType(inputType);
  }

  protected void enable(BindingContext cont, EditText edit, View group) throws BindingException {
    super.bindTextView(cont, edit, group);
    // Runs after the base binding so the view always ends up editable.
    setEditEnabled(edit, true);
  }

  protected String getBaseTitle(AbstractSirenObjectWithProperties entity, BindingContext context) {
    return super.resolveTitle(entity, context);
  }

  protected boolean clickAwareBind(
      BindingContext cont, EditText edit, View actionSource, ISirenEntity entity, ISirenObject parent
  ) {
    // When the base class binds click actions, editing is turned off so taps reach the actions
    // instead of opening the keyboard.
    boolean res = super.bindEntityClickListener(cont, edit, actionSource, entity, parent);
    if (res) {
      // if actions are bound, the view is made read-only
      setEditEnabled(edit, false);
    }
    return res;
  }

  protected void setDefaultValue(BindingContext cont, String field, String value) {
    // Writes the value only when the context has no text for that key and the key is not empty, so
    // defaults never overwrite existing input.
    if (StringUtils.isNullOrEmpty(field)) return;
    String current = cont.formatText(field, true);
    if (StringUtils.isNullOrEmpty(current)) cont.setOption(field, value,false);
  }

  protected void setEditEnabled(EditText edit, boolean b) {
    // Changes focusability, long-press and cursor rather than setEnabled, so a read-only view
    // keeps its normal look.
    edit.setFocusable(b);
    edit.setLongClickable(b);
    edit.setCursorVisible(b);
  }

  /**
   * Writes the whole current text to every key after each change; the two earlier callbacks do
   * nothing.
   */
  public static class ValueChangeWatcher implements TextWatcher {

    private final BindingContext cont;
    private final List<String> keys;

    public ValueChangeWatcher(BindingContext cont, List<String> keys) {
      this.cont = cont;
      this.keys = keys;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      String value = s.toString();
      // Every key receives the same string, so all keys of a field stay equal.
      for (String key : keys) {
        cont.setProperty(key, value, false);
      }
    }
  }
}
