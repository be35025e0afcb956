/*
 * Binds a HeaderSpinnerLayout. An optional "lineColor" property sets the header line color.
 * Spinner views among the layout's annotations are filled from the embedded entities of the
 * "spinnerList" child, and every other annotated view is bound to the entity on its own. Each
 * spinner wraps a SpinnerItemAdapter in a SelectedItemAdapter whose position 0 is a placeholder
 * prompt, so list index i sits at spinner position i+1. The initial item comes from an index saved
 * in the context, or else from the first entity flagged selected. SpinnerSelectionListener writes
 * the chosen item's id under the spinner's path and saves its index.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import app.siren.binding3.ViewDescriptor;

import app.ui.components.HeaderSpinnerLayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.legacy.widget.Space;

import app.siren.binding4.SirenViewBinder;
import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;
import app.elements.ViewAnnotation;
import logging.Logger;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.spinner.PromptSpinnerAdapter;

import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SpinnerBinding extends SirenViewBinder {

    /**
     * Renders each embedded entity by asking the binding context for a renderer, creating a fresh
     * view and binding it. convertView is not reused.
     */
    private static class SpinnerItemAdapter extends ArrayAdapter<ISirenEntity> {

        private final BindingContext bindingContext;

        private final ISirenObject parent;

        public SpinnerItemAdapter(final Spinner spinner, final List<ISirenEntity> objects, final ISirenObject parent, BindingContext bindingContext) {
            super(spinner.getContext(), LayoutIds.spinnerItem, objects);
            this.parent = parent;
            this.bindingContext = bindingContext;
        }

        /**
         * Receives the list's parent group as view and the newly created item view as root. As a
         * result, bindPair gets the item view first, the same order SelectedItemAdapter uses. A
         * BindingException is logged and leaves the item unbound.
         */
        protected void bindItem(View view, int position, View root) {
            try {
                ISirenEntity entity = this.getItem(position);
                this.bindingContext.bindPair(root, view, entity, this.parent);
            }
            catch (BindingException e) {
                Logger.error("Error while databinding spinner item");
            }
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = this.getView(position, convertView, parent);
            int padding = this.bindingContext.getContext().getResources().getDimensionPixelSize(DimenResources.spinnerItemPadding);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ISirenEntity dataObject = this.getItem(position);
            ViewDescriptor rendered = this.bindingContext.createRenderer(parent, dataObject);
            if (rendered != null) {
                Object view = rendered.createView(this.getContext(), Collections.emptyMap());
                this.bindItem(parent, position, (View) view);
                return (View) view;
            }
            // When no renderer matches the entity, a Space is returned so the adapter still yields
            // a view.
            return new Space(this.getContext());
        }
    }

    // shows the placeholder entity as the prompt before any item is chosen
    private static class SelectedItemAdapter extends PromptSpinnerAdapter {

        private final ISirenObject parent;

        private final BindingContext bindingContext;

        private final ISirenEntity entity;

        public SelectedItemAdapter(ArrayAdapter<ISirenEntity> adapter, Spinner spinner, ISirenObject parent, BindingContext bindingContext, ISirenEntity entity) {
            // The prompt view comes from createPromptTextView below, which renders the placeholder
            // entity.
            super(adapter, "", spinner.getContext());
            this.parent = parent;
            this.bindingContext = bindingContext;
            this.entity = entity;

        }

        @Override
        protected View createPromptTextView(ViewGroup parent) {
            ViewDescriptor rendered = bindingContext.createRenderer(parent, this.entity);
            CommonBaseActivity context = this.bindingContext.getContext();
            if (rendered != null) {
                Object view = rendered.createView(context, Collections.emptyMap());
                try {
                    this.bindingContext.bindPair((View) view, parent, this.entity, this.parent);
                }
                catch (BindingException e) {
                    Logger.error("Error while databinding spinner item");
                }
                return (View) view;
            }
            return new Space(context);
        }
    }

    /**
     * Created through createItemSelectionListener so subclasses can supply another listener. key
     * is the spinner path prefixed with "this", or null when the entity has no "spinnerId".
     */
    public static class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

        private final Spinner spinner;
        private final String key;
        private final BindingContext bindingContext;

        public SpinnerSelectionListener(BindingContext bindingContext, Spinner spinner, String key) {
            super();
            this.spinner = spinner;
            this.key = key;
            this.bindingContext = bindingContext;
        }

        /**
         * Writes the selected entity's "id" property into the context under key, the spinner's
         * resolved path.
         */
        protected void storeSelectedId(BindingContext context, ISirenEntity selected) {
            String id = SirenModelUtil.getProperty("id", selected);
            this.bindingContext.setProperty(this.key, id, false);
            Logger.debug("Setting action field %s to %s", this.key, id);
        }

        /**
         * The key is built from the computed id of the selected entity's parent, the same way
         * readSavedSelection builds it from the "spinnerList" entity. Example: choosing spinner
         * position 3 stores "2", and choosing the prompt clears the value.
         */
        protected void storeSelectedPosition(AdapterView<?> parent, int position, ISirenEntity selected) {
            ISirenObject entity = selected.getParent();
            if (entity != null) {
                String entityId = this.bindingContext.computeId(entity);
                // position 0 is the prompt, so stored indexes are shifted by one
                if (position > 0) {
                    this.bindingContext.setProperty("SPINNER_SELECTED_ITEM_" + entityId, String.valueOf(position - 1), false);
                }
                else {
                    this.bindingContext.setProperty("SPINNER_SELECTED_ITEM_" + entityId, null, false);
                }
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The item is read from the spinner rather than through parent, because
            // selectInitialItem calls this method with a null parent and view. Items that are not
            // entities store nothing.
            Object selectedItem = this.spinner.getSelectedItem();
            if (selectedItem != null && selectedItem instanceof ISirenEntity) {
                ISirenEntity selected = (ISirenEntity) selectedItem;
                this.storeSelectedId(bindingContext, selected);
                this.storeSelectedPosition(parent, position, selected);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    @Override
    public void bindValue(BindingContext context, Object value, View root, Object dataObject, Map args) {
        HeaderSpinnerLayout view = (HeaderSpinnerLayout) value;
        this.bindHeader(context, view, root, (ISirenObject) dataObject, args);
    }

    /**
     * Hook for subclasses to supply their own listener for a spinner and its key.
     */
    protected AdapterView.OnItemSelectedListener createItemSelectionListener(final BindingContext context, final Spinner spinner, String key) {
        return new SpinnerSelectionListener(context, spinner, key);
    }

    /**
     * The layout arrives as root and the caller's root view as target. Data that is not an entity
     * binds nothing.
     */
    public void bindHeader(BindingContext context, HeaderSpinnerLayout root, View target, ISirenObject dataObject, Map args) {
        if (dataObject instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity) dataObject;
            String lineColor = entity.getPropertiesAsMap().get("lineColor");
            // Without a "lineColor" property the layout's line color is left unchanged. A value
            // the resolver cannot map takes the else branch.
            if (lineColor != null) {
                Integer color = context.getColorResolver().resolveColor(lineColor);
                if (color != null) {
                    root.setLineColor(color);
                } else {
                    root.setLineColor(android.R.color.transparent);
                }
            }
            this.bindViewElements(context, root, target, entity, args);
        }
    }

    protected void bindViewElements(BindingContext context, HeaderSpinnerLayout root, View target, ISirenEntity entity, Map args) {
        // Annotations are bound one at a time, so a BindingException on one view is logged and the
        // rest still bind.
        List<ViewAnnotation> annotations = root.getViewElements().getAnnotations();
        for (ViewAnnotation annotation : annotations) {
            View view = annotation.getView();
            if (view instanceof Spinner) {
                this.bindSpinnerEntity(context, (Spinner) view, entity, args);
            }
            else {
                try {
                    List<ViewAnnotation> singleElementList = Collections.singletonList(annotation);
                    context.bindCollection(singleElementList, target, entity);
                }
                catch (BindingException e) {
                    Logger.error(e, "Error while data-binding");
                }
            }
        }
    }

    /**
     * When a "spinnerId" property exists, its path is normalized, the action field at that path
     * gets its validations bound, and the path becomes the key the selection listener writes to.
     * Without that property the spinner is still filled, with a null key.
     */
    private void bindSpinnerEntity(BindingContext context, Spinner entityView, ISirenEntity entity, Map args) {
        String pathId = null;
        ISirenProperty spinnerIdProperty = entity.getChildrenByName("spinnerId", ISirenProperty.class);
        if (spinnerIdProperty != null) {
            pathId = this.resolveSpinnerId(spinnerIdProperty);
            ISirenActionField field = context.resolveObject(pathId, ISirenActionField.class);
            if (field != null) {
                this.bindFieldValidations(context, null, field);
            }
        }
        this.bindSpinner(context, entityView, entity, pathId, args);
    }

    /**
     * The placeholder is a new entity of class "itemComboPlaceholder" carrying every raw property
     * of the header entity. This lets the renderer chosen for the prompt see the same properties.
     */
    private ISirenEntity createPlaceholderEntity(ISirenEntity entity) {
        return ISirenEntity.Builder.builder().addClassType("itemComboPlaceholder").putAllPropertiesAsRawMap(entity.getPropertiesAsRawMap()).build();
    }

    private void bindSpinner(BindingContext context, Spinner targetView, ISirenEntity entity, String spinnerId, Map args) {
        ISirenEntity children = entity.getChildrenByName("spinnerList", ISirenEntity.class);
        ISirenEntity placeholderEntity = this.createPlaceholderEntity(entity);
        // Without a "spinnerList" child the spinner's adapter and listener are left as they were.
        if (children == null || placeholderEntity == null) {
            return;
        }
        ISirenObject parent = (ISirenObject) args.get("parentObject");
        List<ISirenEntity> embedded = children.getEmbeddedEntities();

        SpinnerItemAdapter adapter = new SpinnerItemAdapter(targetView, embedded, parent, context);
        SelectedItemAdapter decoratedAdapter = new SelectedItemAdapter(adapter, targetView, parent, context, placeholderEntity);
        // The old listener is detached before the adapter swap and the reset to the prompt, so
        // these programmatic changes do not reach it. The new listener is called by hand in
        // selectInitialItem and attached last.
        targetView.setOnItemSelectedListener(null);
        targetView.setAdapter(decoratedAdapter);
        targetView.setSelection(0, false);
        targetView.setEnabled(true);

        AdapterView.OnItemSelectedListener itemSelectionListener = this.createItemSelectionListener(context, targetView, spinnerId);
        this.selectInitialItem(context, targetView, children, embedded, itemSelectionListener);
        targetView.setOnItemSelectedListener(itemSelectionListener);
    }

    private void selectInitialItem(BindingContext context, Spinner targetView, ISirenEntity children, List<ISirenEntity> embedded, AdapterView.OnItemSelectedListener itemSelectionListener) {
        int selectedIndex = this.findSelectedIndex(context, children, embedded);
        if (selectedIndex >= 0) {
            // Example: saved index 2 selects spinner position 3. The listener, called directly,
            // then stores the item's id and saves index 2 again.
            targetView.setSelection(selectedIndex + 1, false);
            itemSelectionListener.onItemSelected(null, null, selectedIndex + 1, 0L);
        }
    }

    /**
     * The saved index wins over the model's flag. A result of -1 means neither was found, and the
     * prompt stays shown.
     */
    private int findSelectedIndex(BindingContext context, ISirenEntity children, List<ISirenEntity> embedded) {
        int selectedIndex = this.readSavedSelection(context, children, embedded);
        if (selectedIndex < 0) {
            selectedIndex = this.findFirstSelectedIndex(embedded);
        }
        return selectedIndex;
    }

    /**
     * Example: "form.size" becomes "this.form.size". Any value already starting with "this" is
     * kept as is.
     */
    private String resolveSpinnerId(ISirenProperty spinnerIdProperty) {
        String value = spinnerIdProperty.getValue();
        if (!value.startsWith("this")) {
            value = "this." + value;
        }
        return value;
    }

    private int findFirstSelectedIndex(List<ISirenEntity> embedded) {
        for (int i = 0; i < embedded.size(); i++) {
            ISirenEntity sirenEntity = embedded.get(i);
            boolean selected = SirenModelUtil.isSelected(sirenEntity);
            if (selected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null or non-numeric stored value gives -1, as does a missing one.
     */
    protected int readSavedSelection(BindingContext context, ISirenEntity children, List<ISirenEntity> embedded) {
        String computedId = context.computeId(children);
        String selectedSpinner = context.formatText("SPINNER_SELECTED_ITEM_" + computedId, false);
        int selectedIndex = -1;
        if (selectedSpinner != null) {
            selectedIndex = ParseUtils.parseInt(selectedSpinner, -1);
        }
        return selectedIndex;
    }

    @Override
    public void bindSirenObject(BindingContext context, View target, View root, ISirenObject dataObject, Map args) {
        this.bindHeader(context, (HeaderSpinnerLayout) target, root, dataObject, args);
    }
}
