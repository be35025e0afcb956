/*
 * Binds Siren action fields and entities to a material TextInputLayout and its inner EditText.
 * bindValue casts its arguments and calls bindObject, which picks the field path or the entity
 * path. Each path then chooses a placeholder-style variant or a title/hint-style variant from the
 * object's properties. The field variants find a renderer for the EditText (by id, then tag name,
 * then class) and let it bind the text. The entity variants either pair the EditText with the
 * entity through the context or set hint, value and a click listener directly. LayoutListeners are
 * then registered with the context so later updates reach the layout.
 */
package app.siren.binding4;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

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

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding3.FieldResolver;
import app.siren.ui.SirenActionClickListener;
import app.siren.ui.SirenLinkClickListener;
import logging.Logger;
import forms.LayoutListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TextInputLayout Binding.
 */
public class TextInputBinding extends DefaultBinding {

    /**
     * Used for action fields that carry properties. The layout hint comes from the
     * "placeholderText" property, and the "placeholderColor" property sets the label colors.
     */
    private void bindPlaceholderField(BindingContext context, TextInputLayout inputLayout, View rootView,
                                      ISirenActionField field, EditText editText, Map<String, Object> bindingParams) {
        Map<String, String> propertiesMap = field.getPropertiesAsMap();

        inputLayout.setHint(propertiesMap.get("placeholderText"));
        // An error message is shown only when the field's class type contains "error"; otherwise
        // any error already on the layout is left as it is.
        if (field.getClassType().contains("error")) {
            inputLayout.setError(field.getErrorMessage());
        }
        // colore dell'hint
        String colorString = propertiesMap.get("placeholderColor");
        // If resolveInt returns null, for example because the color property is absent, the label
        // colors are left unchanged. The same color is used for both the default and the focused
        // state.
        FieldResolver resolver = context.getFieldResolver();
        Integer color = resolver.resolveInt(colorString);
        if (color != null) {
            setErrorTextColor(inputLayout, color, color);
        }

        if (editText != null) {
            ViewRenderer viewRenderer;
            try {
                // Renderer lookup falls back in a fixed order: first by the EditText's id, then by
                // its tag read as a String, then by its concrete class. The first non-null result
                // wins.
                viewRenderer = context.getBindingById(editText.getId());
                if (viewRenderer == null) {
                    String textTag = (String) editText.getTag();
                    Class<? extends View> viewClass = editText.getClass();
                    viewRenderer = context.getBindingByName(textTag);
                    if (viewRenderer == null) {
                        viewRenderer = context.getBindingForClass(viewClass);
                    }
                }
                if (viewRenderer != null) {
                    // The EditText is bound to the action field itself, not to the parent object,
                    // using the caller's binding params.
                    viewRenderer.renderWithObject(context, editText, rootView, field, bindingParams);
                } else {
                    Logger.warn("TextInputLayout item databinding failed.");
                }
                // Runs even when no renderer was found and only the warning was logged. It is
                // skipped only if renderWithObject throws.
                registerLayoutListener(context, inputLayout);
            } catch (BindingException e) {
                Logger.error(e, "TextInputLayout item databinding failed.");
            }
            // Runs after rendering and after any BindingException is caught. It therefore
            // overrides any hint the renderer put on the EditText, leaving the layout's own hint
            // as the one set here.
            editText.setHint("");
        } else {
            Logger.warn("TextInputLayout item databinding failed.");
        }
    }

    /**
     * Used for action fields with an empty raw property map. It works like bindPlaceholderField,
     * but the hint is the field title and no color is applied.
     */
    private void bindTitleField(BindingContext context, TextInputLayout inputLayout, View rootView,
                                ISirenActionField field, EditText editText, Map<String, Object> bindingParams) {
        inputLayout.setHint(field.getTitle());
        if (field.getClassType().contains("error")) {
            inputLayout.setError(field.getErrorMessage());
        }

        if (editText != null) {
            ViewRenderer viewRenderer;
            try {
                viewRenderer = context.getBindingById(editText.getId());
                if (viewRenderer == null) {
                    String textTag = (String) editText.getTag();
                    Class<? extends View> viewClass = editText.getClass();
                    viewRenderer = context.getBindingByName(textTag);
                    if (viewRenderer == null) {
                        viewRenderer = context.getBindingForClass(viewClass);
                    }
                }
                if (viewRenderer != null) {
                    viewRenderer.renderWithObject(context, editText, rootView, field, bindingParams);
                } else {
                    Logger.warn("TextInputLayout item databinding failed.");
                }
                registerLayoutListener(context, inputLayout);
            } catch (BindingException e) {
                Logger.error(e, "TextInputLayout item databinding failed.");
            }
            editText.setHint("");
        } else {
            Logger.warn("TextInputLayout item databinding failed.");
        }
    }

    /**
     * Used for entities whose raw properties contain "placeholderText". The EditText is paired
     * with the entity and the parent object instead of going through a renderer.
     */
    private void bindPlaceholderEntity(BindingContext context, TextInputLayout inputLayout, View rootView,
                                       ISirenEntity entity, EditText editText, Map<String, Object> bindingParams) {
        Map<String, String> propertiesMap = entity.getPropertiesAsMap();
        inputLayout.setHint(propertiesMap.get("placeholderText"));
        if (editText != null) {
            try {
                // The parent comes from the "parentObject" binding param and may be null if the
                // caller did not supply it.
                ISirenObject container = (ISirenObject) bindingParams.get("parentObject");
                context.bindPair(editText, inputLayout, entity, container);
                registerLayoutListener(context, inputLayout);
                // Together with the previous call, this can register two LayoutListeners for one
                // layout: one under the view tag and one under the entity's first property key.
                bindEntityProperties(context, inputLayout, entity);
            } catch (BindingException e) {
                Logger.error(e, "TextInputLayout item databinding failed.");
            }
        } else {
            Logger.warn("TextInputLayout item databinding failed.");
        }
    }

    /**
     * Used for entities without "placeholderText". Properties come from
     * SirenModelUtil.getAllPropertiesAsMap rather than the entity's own map.
     */
    private void bindHintEntity(BindingContext context, TextInputLayout inputLayout, View view,
                                ISirenEntity entity, EditText textInputEditText) {
        Map<String, String> propertiesMap = SirenModelUtil.getAllPropertiesAsMap(entity);

        String hint = propertiesMap.get("hint");
        String value = propertiesMap.get("value");

        // An empty or absent hint keeps whatever hint the layout already shows, and the same holds
        // for the value. For example, {"hint": "Name"} sets only the hint.
        if (!StringUtils.isNullOrEmpty(hint)) {
            inputLayout.setHint(hint);
        }

        if (!StringUtils.isNullOrEmpty(value) && textInputEditText != null) {
            textInputEditText.setText(value);
        }

        // Actions take priority over links. With one action and two links, only the first action
        // becomes the click handler. With no actions and no links, no listener is set.
        if (!entity.getActions().isEmpty()) {
            ISirenAction action = CollectionUtils.getFirstOrNull(entity.getActions());
            setActionClick(context, inputLayout.getEditText(), action);
        } else {
            if (!entity.getLinks().isEmpty()) {
                // Only external links are considered, so getFirstOrNull can return null when the
                // entity has only non-external links.
                List<ISirenLink> externalLinks = SirenModelUtil.getExternalLinks(entity);
                ISirenLink link = CollectionUtils.getFirstOrNull(externalLinks);
                setLinkClick(context, inputLayout.getEditText(), link);
            }
        }
    }

    /**
     * setOnClickListener replaces any listener already on the EditText, so rebinding swaps the
     * handler rather than adding one.
     */
    private void setActionClick(BindingContext context, EditText editText, ISirenAction action) {
        editText.setOnClickListener(new SirenActionClickListener(action, context.getContext(), context));
    }

    private void setLinkClick(BindingContext context, EditText editText, ISirenLink link) {
        editText.setOnClickListener(new SirenLinkClickListener(context.getContext(), link));
    }

    /**
     * Metodo per la gestione del colore del testo (utilizzando la reflection).
     *
     * @param color il colore del testo
     */
    private void setErrorTextColor(TextInputLayout inputLayout, int color, int focusedColor) {
        // Writes private color fields of TextInputLayout by reflection, then asks the layout to
        // refresh its label. It depends on those field and method names existing in the library
        // build in use.
        try {
            Class<?> tilClass = inputLayout.getClass();
            Field mCollapsingTextHelperField = tilClass.getDeclaredField("mCollapsingTextHelper");
            mCollapsingTextHelperField.setAccessible(true);

            // ColorStateList.valueOf gives one color for every view state.
            ColorStateList defaultColorList = ColorStateList.valueOf(color);

            Field mDefaultTextColorField = tilClass.getDeclaredField("mDefaultTextColor");
            mDefaultTextColorField.setAccessible(true);
            mDefaultTextColorField.set(inputLayout, defaultColorList);

            ColorStateList focusedColorList = ColorStateList.valueOf(focusedColor);
            Field mFocusedTextColorField = tilClass.getDeclaredField("mFocusedTextColor");
            mFocusedTextColorField.setAccessible(true);
            mFocusedTextColorField.set(inputLayout, focusedColorList);

            // Invoked after both fields are written so the label is recomputed with the new
            // colors. The boolean argument passed is true.
            Method updateLabelStateMethod = tilClass.getDeclaredMethod("updateLabelState", boolean.class);
            updateLabelStateMethod.setAccessible(true);
            updateLabelStateMethod.invoke(inputLayout, true);
        } catch (Exception ex) {
            Logger.error(ex, "Error while modifing text defaultColor of %s via Java reflection", TextInputLayout.class);
        }
    }

    @Override
    public void bindValue(BindingContext context, Object viewRef, View rootView,
                               Object dataRef, Map<String, Object> bindingParams) {
        // The casts throw ClassCastException if the view is not a TextInputLayout or the data is
        // not an ISirenObject.
        bindObject(context, (TextInputLayout) viewRef, rootView, (ISirenObject) dataRef, bindingParams);
    }

    public void bindObject(BindingContext context, TextInputLayout view, View rootView,
                           ISirenObject object, Map<String, Object> bindingParams) {
        // May be null when the layout has no child EditText; each bind variant checks for this
        // itself.
        EditText editText = view.getEditText();
        // Action fields are tested before entities. Objects of any other type are ignored without
        // binding or logging.
        if (object instanceof ISirenActionField) {
            bindActionField(context, view, rootView, editText, (ISirenActionField) object, bindingParams);
        } else if (object instanceof ISirenEntity) {
            bindEntity(context, view, rootView, editText, (ISirenEntity) object, bindingParams);
        }
    }

    /**
     * Registers a {@link LayoutListener} in case the text input layout is attached to an entity, in
     * order to deliver updates to its properties.
     *
     * @param context the binding context
     * @param view    the view to register the layout for
     * @param entity  the entity containing the properties
     */
    protected void bindEntityProperties(BindingContext context, TextInputLayout view, ISirenEntity entity) {
        // Keys are stripped of their text-id prefix, and keys that become empty are dropped. For
        // example, if stripping a key leaves nothing, that key is skipped.
        Map<String, String> properties = entity.getPropertiesAsMap();
        List<String> propertiesKeys = new ArrayList<>();
        for (Map.Entry<String, String> prop : properties.entrySet()) {
            String stripped = SirenFieldUtils.stripTextIdPrefix(prop.getKey());
            if (!StringUtils.isNullOrEmpty(stripped)) {
                propertiesKeys.add(stripped);
            }
        }
        // Only the first remaining key, in the map's iteration order, gets a listener. An entity
        // with no usable keys registers nothing.
        String firstKey = CollectionUtils.getFirstOrNull(propertiesKeys);
        if (!StringUtils.isNullOrEmpty(firstKey)) {
            context.register(firstKey, new LayoutListener(view));
        }
    }

    /**
     * Registers a {@link LayoutListener} in case the text input layout is attached to a field or it is
     * standalone. It will consider e.g. the view's tag and it will deliver updates on the field
     * it binds.
     *
     * @param context the binding context
     * @param view    the view to register the layout for
     */
    protected void registerLayoutListener(BindingContext context, TextInputLayout view) {
        // A layout with no tag value is not registered, so it receives no updates.
        String tagValue = ViewUtils.getViewTagValue(view);
        if (tagValue != null) {
            context.register(tagValue, new LayoutListener(view));
        }
    }

    protected void bindActionField(BindingContext context, TextInputLayout inputLayout, View rootView,
                                   EditText editText, ISirenActionField data, Map<String, Object> bindingParams) {
        // The choice depends only on whether the raw property map is empty. For example, a field
        // with no properties takes its hint from its title.
        if (data.getPropertiesAsRawMap().isEmpty()) {
            bindTitleField(context, inputLayout, rootView, data, editText, bindingParams);
        } else {
            bindPlaceholderField(context, inputLayout, rootView, data, editText, bindingParams);
        }
    }

    protected void bindEntity(BindingContext context, TextInputLayout inputLayout, View rootView,
                              EditText editText, ISirenEntity data, Map<String, Object> bindingParams) {
        // The test is on the raw map's keys, so "placeholderText" picks the placeholder path even
        // when its value is empty.
        if (data.getPropertiesAsRawMap().containsKey("placeholderText")) {
            bindPlaceholderEntity(context, inputLayout, rootView, data, editText, bindingParams);
        } else {
            bindHintEntity(context, inputLayout, rootView, data, editText);
        }
    }
}
