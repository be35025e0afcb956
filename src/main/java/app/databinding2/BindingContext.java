/*
 * Declares the contract of a data-binding context that holds a Siren entity and maps views to
 * ViewRenderer bindings by view, id, name, class or item. It also keeps parent, child and observer
 * links, and carries values, validators, listeners and Bundle state. The default methods at the
 * end add no state: each forwards to one abstract member, so an implementation changes their
 * result only by overriding that member. On ParentBindingContext most of those target members
 * throw IllegalStateException, so the defaults that forward to them throw as well.
 */
package app.databinding2;

import android.os.Bundle;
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
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BindingContext {
    void setDefaultCallback(Callback callback);

    void addListener(String name, ActionListener listener);

    BindingContext getParent();

    void removeObserver(BindingContext observer);

    void removeBinding(String key);

    void setValue(String key, String value);

    /**
     * Maps a Siren object to a string id; SirenIdResolver uses an entity's uniqueID property and
     * otherwise the object's hash code.
     */
    interface IdResolver {

        String resolveId(ISirenObject obj);

    }

    interface ActionListener {

        /**
         * The callback receives the concrete BindingContext2 rather than this interface, along
         * with the event name and value.
         */
        void onEvent(BindingContext2 context, String name, String value);

    }

    void addObserver(BindingContext observer);

    void onResume();

    String getString(String s);

    boolean hasAny(String... property);

    FieldResolver getFieldResolver();

    void linkViews(View v1, View v2);

    void register(String name, Callback callBack);

    void setAnnotations(ViewElementsSource.ElementQuery sirenAnnotations);

    INavigableEntity.Strategy getNavigationStrategy();

    INavigableEntity.Strategy getStrategy();

    ISirenEntity getEntity();

    ViewRenderer getBindingFor(View view);

    void restoreState(Bundle bundle, String baseId);

    void saveState(Bundle b, String baseId);

    void bindAction(String actionName, String actionTitle, NavigableEntityView view);

    void unbindAction(String actionName, String actionTitle, NavigableEntityView v);

    List<String> getChildren();

    void setEntity(ISirenEntity resource);

    CommonBaseActivity getContext();

    void notifyValidationResult(String name, Validator.ValidationResult result);

    ViewElementsSource.ElementQuery getAnnotations();

    String formatText(String s, boolean b);

    boolean isEnabled(ISirenAction action);

    ImageLoader getImageLoader();

    void onPause();

    void bindCollection(Collection c, View v, ISirenObject tpl);

    void setFieldValue(ISirenActionField field, String value);

    ViewRenderer getBindingByName(String key);

    ViewRenderer getBindingById(int viewId);

    void bindPair(View v1, View v2, ISirenObject o1, ISirenObject o2);

    void attachChild(BindingContext bindingContext, String regionId);

    String getTitle();

    String getName();

    ViewDescriptor getRenderer(View v, String type);

    ViewDescriptor createRenderer(View v, ISirenObject obj);

    Map getParams(ISirenAction a);

    ValueProvider getValues();

    void setProperty(String name, String value, boolean isDefault);

    void setLabel(String name, String value);

    void addValidator(String name, Validator validator);

    ClickActionRegistry getDelegate();

    Validator.ValidationResult getAdapter(String name);

    void setOption(String option, String binding, boolean isOptional);

    void removeListener(String name, ActionListener listener);

    void bindAnnotation(ViewAnnotation annotation, View v, ISirenObject obj);

    ViewRenderer getBindingForItem(View v, ISirenObject obj);

    ViewRenderer getBindingForClass(Class type);

    String resolveFieldValue(ISirenActionField f, boolean isSecure);

    Map getActionParams(ISirenAction action, boolean inputOnly);

    <T extends ISirenObject> T resolveObject(String valueRef, Class<T> defaultClass);

    void reset();

    void release();

    void post(Runnable event);

    /**
     * Takes groups built with BindingGroup.createBinding, where each Binding carries a renderer
     * plus a class, id or name target chosen by its mode.
     */
    void addBindings(BindingGroup... groups);

    String computeId(ISirenObject obj);

    void setFlag(String key, boolean defaultValue);

    Set<Map.Entry<String, String>> getKeys();

    void attachActivity(CommonBaseActivity context, String scene);

    /**
     * Resolves the colour values of the bound properties through the styles of this context.
     */
    default ColorResolver getColorResolver() {
        // Builds a new ColorResolver on every call; getFieldResolver() is evaluated first, so a
        // context whose field resolver throws makes this throw before getContext() runs.
        return new ColorResolver(getFieldResolver(), getContext());
    }

    default ColorResolver getStyleResolver() {
        // Gives the same result as getColorResolver, including a fresh instance per call.
        return getColorResolver();
    }

    /**
     * The object the relative Siren Path expressions of the bound fields start from.
     */
    default ISirenObject getRootObject() {
        // Returns whatever getEntity returns, null included, as on ParentBindingContext.
        return getEntity();
    }

    /**
     * Runs the validators of the field at the given expression.
     */
    default Validator.ValidationResult validate(String spathExpression) {
        // Only forwards the expression to getAdapter as its name argument; what runs and what
        // comes back depends entirely on that implementation.
        return getAdapter(spathExpression);
    }

    default ClickActionRegistry getListenerFactory() {
        // Forwards to getDelegate, so both names yield the same registry.
        return getDelegate();
    }

    /**
     * The navigation kinds this context generated through getTitle() for its own requests (list
     * paging); the navigator's handleAction cancels each and resets the paging bound to it.
     */
    default List<String> getLinkedHrefs() {
        // Returns the very list getChildren gives, so overriding getChildren changes this result
        // too.
        return getChildren();
    }

}
