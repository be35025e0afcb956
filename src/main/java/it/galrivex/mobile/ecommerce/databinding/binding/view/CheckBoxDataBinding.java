/*
 * Binds a Siren object to an image view that acts as a checkbox, and keeps its checked state as
 * "true" or "false" text in the binding context under the id computed for that object. Binding
 * resets the stored state to the default. A click reads the state back, inverts and stores it,
 * marks the view selected and applies the matching configuration entity. Configuration entities
 * are found by name among the children of the bound object's parent and supply an image url,
 * selected ids and an accessibility label.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.siren.binding4.SirenViewBinder;
import app.databinding2.BindingContext;
import app.elements.ViewElementsSource;
import app.siren.binding3.BindingException;
import image.target.ImageLoader;
import image.target.ImageViewTarget;
import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import app.resources.DimenResources;

import java.util.Map;

import javax.inject.Inject;

public class CheckBoxDataBinding<V extends ImageView & ViewElementsSource> extends SirenViewBinder {

    public interface CheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }

    @Inject
    ImageLoader imageLoader;

    private CheckedChangeListener listener;

    private void bindClickListener(BindingContext context, V view, ISirenObject parent) {
        // Boolean.parseBoolean gives true only for "true" in any case, so a stored "false", null
        // or any other text toggles to true, and "true" toggles to false.
        view.setOnClickListener(v -> {
            String id = context.computeId(parent);
            String parsedBoolean = context.formatText(id, false);
            boolean parsedBoolValue = !Boolean.parseBoolean(parsedBoolean);
            // The state is stored before the view and configuration change, so the next click
            // reads the value this click produced; the optional listener hears the new value last.
            persistChecked(context, parent, parsedBoolValue);
            ((ImageView)view).setSelected(parsedBoolValue);
            ISirenObject configuration = getConfigurationFor(parent, parsedBoolValue);
            applyConfiguration(context, view, configuration, parsedBoolValue);

            if (listener != null) {
                listener.onCheckedChanged(view, parsedBoolValue);
            }
        });
    }

    /**
     * Loads the entity's "url" property into the view at the checkbox image size, keyed by this
     * binder's binding key; a null entity or property map leaves the current image in place.
     */
    private void loadImage(BindingContext context, ISirenEntity parent, ImageView view) {
        if (parent != null) {
            Map<String, String> map = parent.getPropertiesAsMap();
            if (map != null) {
                String str = map.get("url");
                context.getContext().getImageLoader()
                        .load(str, getBindingKey(context))
                        .resize(DimenResources.checkBoxImageWidth, DimenResources.checkBoxImageHeight)
                        .into(new ImageViewTarget(view));
            }
        }
    }

    /**
     * Must use the same computeId as the click listener, because the click reads this key to
     * decide the next state.
     */
    private void persistChecked(BindingContext context, ISirenObject parent, boolean parsedBoolValue) {
        context.setProperty(context.computeId(parent), String.valueOf(parsedBoolValue), false);
    }

    private void loadEntityImage(BindingContext context, ISirenEntity parent, ImageView view) {
        loadImage(context, parent, view);
    }

    @Override
    public void bindValue(@NonNull BindingContext context, @NonNull Object view, @NonNull View element, @NonNull Object object, Map rootElements) throws BindingException {
        bindCheckBox(context, (V) view, element, (ISirenObject) object, rootElements);
    }

    /**
     * Every bind overwrites any stored state with isCheckedByDefault, so a rebound view starts
     * unchecked unless a subclass changes the default. The click listener is attached before the
     * initial configuration is applied.
     */
    public void bindCheckBox(@NonNull BindingContext context, @NonNull V view, @NonNull View element, @NonNull ISirenObject parent, Map rootElements) throws BindingException {
        super.bindSirenObject(context, view, element, parent, rootElements);
        if (parent instanceof ISirenEntity) {
            loadEntityImage(context, (ISirenEntity)parent, view);
        }
        boolean parsedBoolValue = isCheckedByDefault();
        persistChecked(context, parent, parsedBoolValue);
        bindClickListener(context, view, parent);
        if(shouldApplyConfiguration()) {
            ISirenObject configuration = getConfigurationFor(parent, parsedBoolValue);
            // The configuration is chosen and applied for parsedBoolValue, as on click.
            applyConfiguration(context, view, configuration, parsedBoolValue);
        }

    }

    protected boolean isCheckedByDefault() {
        return false;
    }

    /**
     * Picks "selectedConfiguration" or "unselectedConfiguration" among the children of the bound
     * object's parent; without a parent the result is null and applyConfiguration does nothing.
     * The Boolean is unboxed, so a null argument would throw.
     */
    protected ISirenObject getConfigurationFor(ISirenObject parent, Boolean selected) {
        String name = null;
        if(selected) {
            name = "selectedConfiguration";
        } else {
            name = "unselectedConfiguration";
        }
        if (parent != null && parent.getParent() != null) {
            return parent.getParent().getChildByName(name);
        } else {
            return null;
        }
    }


    protected boolean shouldApplyConfiguration() {
        return true;
    }

    /**
     * Only an ISirenEntity configuration has an effect. The content description changes only when
     * accessibility is active and the label is non-empty; otherwise the previous description
     * stays.
     */
    protected void applyConfiguration(BindingContext context, ImageView view, ISirenObject configuration, boolean selected) {
        if(configuration instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity)configuration;
            SirenFieldUtils.addSelectedIds(context, entity, selected);
            loadImage(context, entity, view);
            if (AccessibilityHelper.isAccessibilityActive(context.getContext()) && entity.getAccessibility() != null && !StringUtils.isNullOrEmpty(entity.getAccessibility().getLabel())) {
                view.setContentDescription(entity.getAccessibility().getLabel());
            }
        }
    }

    @Override
    public void bindSirenObject(@NonNull BindingContext context, @NonNull View view, @NonNull View element, @NonNull ISirenObject sirenObject, Map rootElements) throws BindingException {
        bindCheckBox(context, (V) view, element, sirenObject, rootElements);
    }

    /**
     * Passing null removes the listener; it is read at click time, so views that are already bound
     * see the change.
     */
    public void setListener(@Nullable CheckedChangeListener listener) {
        this.listener = listener;
    }
}
