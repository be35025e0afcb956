/*
 * Serves as the top of a chain of binding contexts: getParent and getEntity both return null.
 * Because the interface defaults forward to overridden members, getRootObject yields null here. By
 * the same forwarding, getColorResolver, getStyleResolver, validate, getListenerFactory and
 * getLinkedHrefs throw IllegalStateException through getFieldResolver, getAdapter, getDelegate and
 * getChildren. Members such as setValue, removeBinding, saveState, restoreState, onResume, onPause
 * and reset are not overridden and so reach BindingContext2.
 */
package app.databinding2;

import android.view.View;

import app.actions.ClickActionRegistry;
import app.callbacks.Callback;
import app.contract.NavigableEntityView;
import app.elements.ViewAnnotation;
import app.elements.ViewElementsSource;
import app.siren.binding3.FieldResolver;
import app.siren.binding3.ViewDescriptor;
import app.siren.binding4.ViewRenderer;
import app.validation.Validator;

import image.target.ImageLoader;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Collection;
import java.util.List;

/**
 * Parent with no entity, values or bindings. Almost every override throws IllegalStateException;
 * only getEntity and getParent (both null) and setClickActionRegistry (a no-op) are usable. Members not
 * overridden here run BindingContext2's code with the null arguments given below.
 */
public class ParentBindingContext extends BindingContext2 {

    public ParentBindingContext() {
        super(null, null, null, null, null, null);
    }

    /**
     * All three lookups (by view, by id and by name) throw, so renderers have to be fetched from a
     * context that holds bindings.
     */
    @Override
    public ViewRenderer getBindingFor(View v) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public ViewRenderer getBindingById(int id) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public ViewRenderer getBindingByName(String target) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * Throwing here also makes the inherited getLinkedHrefs throw, since it returns getChildren().
     */
    @Override
    public List<String> getChildren() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * release throws too, so code releasing a tree of contexts must not call it on this object.
     */
    @Override
    public void release() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * Raw ISirenObject and Class match the erasure of the generic resolveObject, which Java
     * accepts as an override with an unchecked warning.
     */
    @Override
    public ISirenObject resolveObject(String valueRef, Class defaultClass) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public void bindCollection(Collection c, View v, ISirenObject tpl) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public void bindAction(String actionName, String actionTitle, NavigableEntityView view) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * Accepts and drops the registry; getDelegate still throws, so nothing set here can be read
     * back.
     */
    @Override
    public void setClickActionRegistry(ClickActionRegistry clickActionRegistry) {
        // non fa nulla
    }

    @Override
    public boolean hasAny(String... property) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public ImageLoader getImageLoader() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public void register(String name, Callback callBack) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * getColorResolver and getStyleResolver call this first and therefore throw as well.
     */
    @Override
    public FieldResolver getFieldResolver() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * Returns null rather than throwing, so getRootObject returns null on this context.
     */
    @Override
    public ISirenEntity getEntity() {
        return null;
    }

    @Override
    public void setDefaultCallback(Callback callback) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * validate forwards here, so validation throws on this context.
     */
    @Override
    public Validator.ValidationResult getAdapter(String name) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * Throws, and getEntity returns null regardless, so this object never carries an entity.
     */
    @Override
    public void setEntity(ISirenEntity entity) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public void addBindings(BindingGroup... groups) {
        // BindingGroup records cannot be added to this object.
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public String getTitle() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public INavigableEntity.Strategy getStrategy() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public void addValidator(String name, Validator validator) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public ViewRenderer getBindingForItem(View v, ISirenObject item) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public ViewElementsSource.ElementQuery getAnnotations() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * This and the class and name variants below are BindingContext2 members matching the id,
     * class and name targets of BindingGroup.Binding; all three throw.
     */
    @Override
    public void registerViewIdBinding(int id, ViewRenderer renderer) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * getListenerFactory forwards here, so it throws as well.
     */
    @Override
    public ClickActionRegistry getDelegate() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public void registerClassBinding(Class type, ViewRenderer renderer) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public void registerNameBinding(String name, ViewRenderer renderer) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * Action state cannot be queried here; the call throws rather than answering false.
     */
    @Override
    public boolean isEnabled(ISirenAction action) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public String getName() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public ViewDescriptor createRenderer(View v, ISirenObject tpl) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * Posting a Runnable throws instead of scheduling or running it.
     */
    @Override
    public void post(Runnable event) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public ViewRenderer getBindingForClass(Class type) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public void unbindAction(String actionName, String actionTitle, NavigableEntityView v) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public INavigableEntity.Strategy getNavigationStrategy() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    @Override
    public void notifyValidationResult(String name, Validator.ValidationResult result) {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

    /**
     * Null here ends any loop that follows getParent().
     */
    @Override
    public BindingContext getParent() {
        return null;
    }

    /**
     * No ValueProvider is exposed, so value lookups must start from a child context.
     */
    @Override
    public ValueProvider getValues() {
        throw new IllegalStateException("You cannot call this methods on a parent data biding");
    }

}
