package app.databinding2;

import app.siren.binding4.SirenViewBinder;
import app.siren.binding4.ViewRenderer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import app.actions.ClickActionRegistry;

import app.siren.binding3.ActionParameters;
import app.siren.binding3.ActionRequests;
import app.siren.binding3.BindingException;
import app.siren.binding3.FieldResolver;
import app.siren.binding3.ViewDescriptor;

import app.siren.resolve.ChildResolver;

import app.elements.AnnotatedViewSource;
import app.elements.ViewAnnotation;
import app.elements.ViewElementsSource;

import app.contract.EditTextProvider;
import app.contract.NavigableEntityScreen;
import app.contract.NavigableEntityView;

import app.validation.Validator;

import image.target.ImageLoader;

import lookup.EntityLookupException;

import logging.Logger;

import pool.BasicAuthCredential;

import app.callbacks.Callback;
import feedback.DefaultCallback;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.ObjectUtils;
import it.galrivex.mobile.commonassets.util.SingleSelectionUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.commonassets.util.ViewUtils;
import it.galrivex.mobile.commonassets.util.VirtualFieldMap;
import it.galrivex.mobile.commonassets.util.VirtualFields;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Centralized context for data binding within an activity
 *
 */
public class BindingContext2 implements BindingContext
{
    /* Class binding Mode*/
    private static final int CLASS_BINDING_MODE = 0;
    /* ID binding Mode*/
    private static final int ID_BINDING_MODE = 2;
    /* View binding Mode*/
    private static final int VIEW_ID_BINDING_MODE = 1;

    /**
     * Pattern used to remove array indexes (e.g. @1) when looking up bindings by name.
     */
    public static final Pattern INDEX_PATTERN = Pattern.compile("@\\d+");

    /**
     * Executing activity. It is NULL in the initial state
     */
    private CommonBaseActivity activity;
    private ISirenEntity entity;
    /**
     * Main values provider
     */
    private ValueProvider registry;
    /**
     * Fall back context when crossing activity boundaries.
     */
    private BindingContext parent;
    /**
     * Observers of this context.
     */
    private List observers;
    /**
     * CLASS-based mapping between models and view renderers.
     */
    private Map classBindings;
    /**
     * Name-based assignment of data model to view components
     */
    private Map idBindings;
    /**
     * ID-based assignment of data model to view components
     */
    private SparseArray viewIdBindings;
    /**
     * Holder for annotations
     */
    private ViewElementsSource.ElementQuery annotations;
    /**
     * Channel subscriptions, restored on resume
     */
    private Map pendingCallbacks;
    /**
     * Change listeners
     */
    private Map subscriptions;
    /**
     * Generated context ids
     */
    private List contextIds;
    /**
     * Key-based validator assignment
     */
    private androidx.collection.SimpleArrayMap validators;
    /**
     * Key-based state listeners
     */
    private androidx.collection.SimpleArrayMap listeners;
    /**
     * Evaluates the data model expressions to ground values.
     */
    private ChildResolver expressionEvaluator;
    /**
     * Runtime variables holder.
     */
    private VirtualFields stateStore;
    /**
     * Default all-view formatter
     */
    private ViewValueExtractor defaultBinding;
    /**
     * Default lookup strategy during data model navigation
     */
    private INavigableEntity.Strategy primaryStrategy;
    /**
     * Alternative strategy used if the default one yields no result
     */
    private INavigableEntity.Strategy secondaryStrategy;
    /**
     * Callback used when no key-based listener is registered.
     */
    private Callback defaultUpdater;
    private FieldResolver factory;
    /**
     * Used to resolve the model-based images
     */
    private final ImageLoader expressionContext;
    /**
     * Optional handler used to post actions on the main thread.
     */
    private Handler handler;
    /**
     * Optional component used to transform model elements into a string representation
     */
    private IdResolver stringConverter;
    /**
     * Splits '#'-delimited subscription keys
     */
    private TextUtils.SimpleStringSplitter pathSplitter;
    /**
     * Flag set by release()
     */
    private boolean started;
    /**
     * Name of this context
     */
    private String contextKey;
    /**
     * List of view ids that are currently hidden and that cannot be updated.
     */
    private Set hiddenViewIds;
    /**
     * Delegate registry, if present
     */
    private ClickActionRegistry bindingScope;

    /**
     * Configures the context and lifecycle.
     *
     * @param resolver          the field resolver
     * @param exprCtx           the image loader
     * @param childResolver     the evaluator of Spath expressions
     * @param valueProvider     storage for view descriptors
     * @param defaultLookup     primary model navigation mode
     * @param fallBackStrategy  secondary model navigation mode
     */
    public BindingContext2(FieldResolver resolver, ImageLoader exprCtx, ChildResolver childResolver, ValueProvider valueProvider, INavigableEntity.Strategy defaultLookup, INavigableEntity.Strategy fallBackStrategy)
    {
        this.factory = resolver;
        this.expressionContext = exprCtx;
        this.registry = valueProvider;
        this.primaryStrategy = defaultLookup;
        this.secondaryStrategy = fallBackStrategy;
        this.expressionEvaluator = childResolver;
        this.pathSplitter = new TextUtils.SimpleStringSplitter('#');

        // This name is kept until attachActivity replaces it with the slot tag.
        contextKey = "_IMG_TASK";

        // Everything else is null...
        this.observers = null;
        this.classBindings = null;
        this.idBindings = null;
        this.viewIdBindings = null;
        this.validators = null;
        this.listeners = null;
        this.stateStore = null;
        this.defaultBinding = null;
        this.pendingCallbacks = null;
        this.contextIds = null;
    }

    /**
     * Registers the renderers declared by the given binding groups
     *
     * @param groups            the binding groups
     */
    @Override
    public void addBindings(final BindingGroup... groups)
    {
        for (BindingGroup bindings : groups)
        {
            for (BindingGroup.Binding binding : bindings.getBindings())
            {
                // Modes 0, 1 and 2 select class, view-id and name bindings. Any other mode is
                // skipped.
                switch (binding.getMode())
                {
                    case CLASS_BINDING_MODE:
                        registerClassBinding(binding.getTargetClass(), binding.getSource());
                        break;
                    case VIEW_ID_BINDING_MODE:
                        registerViewIdBinding(binding.getIntValue(), binding.getSource());
                        break;
                    case ID_BINDING_MODE:
                        registerNameBinding(binding.getStringValue(), binding.getSource());
                        break;
                }
            }
        }
    }

    public void setClickActionRegistry(final ClickActionRegistry registry)
    {
        this.bindingScope = registry;
    }

    @Override
    public void bindPair(View view, View rendererView, ISirenObject object, ISirenObject parentObject)
    {
        bindView(view, rendererView, object, Collections.singletonMap("parentObject", parentObject), false);
    }

    public void unbindCollection(final Collection views, View rendererView)
    {
        for (ViewAnnotation va : (Collection<ViewAnnotation>) views)
        {
            final View v = va.getView();

            // isHidden reads v.getId(), so every annotation must hold a non-null view. Hidden
            // views are neither unbound nor bound.
            if (!isHidden(v))
            {
                unbindView(v, rendererView, true);
            } // end of if ()
        }
    }

    /**
     * Method that binds the model objects with the single view and optionally with all its children.
     *
     * @param v            View to be bound.
     * @param rendererView View-wide custom renderer
     * @param item         the model object associated to the view and its descendants.
     * @param includeChildren true if the item contains a collection of items that can be bound to the view's descendants (e.g. a <code>RecyclerView</code>).
     */
    private void bindView(final View v, final View rendererView, final ISirenObject item, Map attributes, boolean includeChildren)
    {
        if (v == null)
        {
            return;
        } // end of if ()

        final ISirenObject itemObject = resolveObjectForView(item, rendererView);

        // With includeChildren false, an AnnotatedViewSource is not rendered itself. Its annotated
        // children are bound instead, against the resolved object.
        if (!includeChildren && v instanceof AnnotatedViewSource)
        {
            // Explore other annotations
            bindCollection(((AnnotatedViewSource) v).getViewElements().getAll(), rendererView, itemObject);
        } else
        {
            // The renderer is looked up with the raw item but renders the resolved itemObject.
            applyBinding(v, rendererView, item, attributes, itemObject);
        }
    }

    protected ISirenObject resolveObjectForView(final ISirenObject item, View rendererView)
    {
        return SingleSelectionUtils.resolveSelectedConfiguration(this, item, rendererView);
    }

    private void applyBinding(View v, View rendererView, ISirenObject item, Map attributes, ISirenObject itemObject)
    {
        final ViewRenderer renderer = getBindingForItem(v, item);
        boolean bounded = true;

        if (renderer != null)
        {
            // Readiness is read before rendering. The view is made visible when there is no
            // renderer, or when the renderer was ready beforehand.
            bounded = renderer.isReady();
            renderer.renderWithObject(this, v, rendererView, itemObject, attributes);
        }

        if (bounded)
        {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the property value of the given object using the given Spath expression
     *
     * @param bindingKey Spath expression identifying the field
     * @param type   expected result type
     */
    @Override
    public <T extends ISirenObject> T resolveObject(final String bindingKey, final Class<T> type)
    {
        T result = null;

        if (entity != null)
        {
            try {
                // The result is null when no entity is set, when the expression is malformed, or
                // when the resolved object is not of the requested type.
                result = ObjectUtils.castIfInstance(this.expressionEvaluator.resolve(entity, bindingKey), type);
            } catch (EntityLookupException e)
            {
                Logger.warn("The expression %s is malformed. The databinding will return a null value.", bindingKey);
            }
        }
        return result;
    }

    /**
     * Registers a view class with an associated renderer
     *
     * @param clazz        target view class
     * @param rendererView
     */
    public void registerClassBinding(final Class clazz, ViewRenderer rendererView)
    {
        if (classBindings == null)
        {
            classBindings = new androidx.collection.ArrayMap();
        }
        classBindings.put(clazz, rendererView);
    }

    /**
     * Clears the runtime variables
     */
    @Override
    public void reset()
    {
        if (stateStore != null)
        {
            stateStore.clear();
        }
    }

    /**
     * Obtains the binding associated wit the given class
     *
     * @param clazz target class
     * @return a renderer if found
     */
    @Override
    public ViewRenderer getBindingForClass(Class clazz)
    {
        Class next = clazz;

        if (classBindings != null)
        {
            // The walk goes up the superclasses, so a renderer registered for TextView also serves
            // EditText unless a more specific class is registered. It ends after Object, returning
            // null.
            while (next != null)
            {
                // Gets the specific renderer for the class.
                // If not present, scans the ancestry for a renderer
                ViewRenderer result = (ViewRenderer) classBindings.get(next);
                if (result != null)
                {
                    return result;
                }
                next = next.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Obtains a view binding associated with the item that is displayed inside the view or that binds exactly to it.
     * <br/>
     * The view renderer is resolved according to its class hierarchy or specific IDs.
     *
     * @param view          target view
     * @param item          view item
     * @return a renderer, or {@code null} if none was found.
     */
    @Override
    public ViewRenderer getBindingForItem(View view, ISirenObject item)
    {
        if (view != null)
        {
            // Specific view id first, then the structured id of the view
            if (this.viewIdBindings != null)
            {
                final ViewRenderer rendererViewForId = this.getBindingById(view.getId());
                if (rendererViewForId != null)
                {
                    return rendererViewForId;
                }
            }

            final String viewStructuredId = ViewUtils.getViewTagValue(view);
            final ViewRenderer rendererViewForStructuredId = this.getBindingByName(viewStructuredId);
            if (rendererViewForStructuredId != null)
            {
                return rendererViewForStructuredId;
            }
        }

        ViewRenderer result = null;

        if (idBindings != null && !idBindings.isEmpty() && item != null)
        {
            // Check item-based lookup first
            final String nodeName = item.getNodeName();
            ISirenObject next = item;
            while (next != null)
            {
                // Positional indexes are stripped from the relative Spath expression
                final String spathName = item.getRelativeSpathExpression(next);
                final Matcher matcher = INDEX_PATTERN.matcher(spathName);
                final String spath = matcher.replaceAll("");
                result = getBindingByName(spath);
                if (result != null)
                {
                    break;
                }
                next = next.getParent();
            }

            if (result == null)
            {
                // Fall back to the node name
                result = getBindingByName(nodeName);
            }
        }
        // Renderer already found through name-based scan
        if (result != null)
        {
            return result;
        }

        // Fall back to the view class hierarchy
        if (view != null)
        {
            return getBindingForClass(view.getClass());
        }
        return result;
    }

    /**
     * Tries to throw away some data with the given lookup key
     *
     * @param bindingKey key relative to the data
     */
    @Override
    public void removeBinding(final String bindingKey)
    {
        if (stateStore != null)
        {
            stateStore.put(bindingKey, null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindAction(String title, String message, NavigableEntityView view)
    {
        this.getContext().subscribeToChannel(title, message, view);
        // Mirror the subscription so it can be restored on resume
        if (pendingCallbacks == null)
        {
            pendingCallbacks = new androidx.collection.ArrayMap();
        }
        final String internalKey = buildKey(title, message);
        pendingCallbacks.put(internalKey, view);
    }

    protected String buildKey(final String title, String message)
    {
        // The key has the form "title#message", or just "title" when message is null. parseKeyPair
        // splits it back on '#', so the pair survives the round trip only if neither part contains
        // '#'.
        final String keyword = message == null ? title : title + "#" + message;
        return keyword;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unbindAction(String title, String message, NavigableEntityView view)
    {
        this.getContext().unsubscribeFromChannel(title, message, view);
        if (pendingCallbacks != null)
        {
            final String internalKey = buildKey(title, message);
            pendingCallbacks.remove(internalKey);
        }
    }

    /**
     * Obtains the view renderer with the given id, if present.
     *
     * @param identifier
     * @return a renderer if found
     */
    @Override
    public ViewRenderer getBindingById(int identifier)
    {
        ViewRenderer result = null;
        if (this.viewIdBindings != null)
        {
            result = (ViewRenderer) this.viewIdBindings.get(identifier);
        }
        return result;
    }

    @Override
    public void setOption(String key, String s, boolean asKey)
    {
        notifyValueChanged(key, s, asKey, 1);
    }

    /**
     * Notifies this context or the parent one to propagate the event to all listeners
     */
    public void notifyValueChanged(String key, String s, boolean asKey, int ruleIndex)
    {
        String dataKey = asKey ? lastPathSegment(key) : key;
        // Calls made with ruleIndex 1 (setOption, setValue) climb the parent chain. Each parent's
        // setValue comes back here with ruleIndex 1, so the value is stored only in the top
        // context. For example, setOption("a.b.c", v, false) on a child stores v under "c" in the
        // root. Calls made with ruleIndex 0 always store locally.
        if (ruleIndex != 0 && parent != null)
        {
            this.parent.setValue(dataKey, s);
        }
        else
        {
            if (stateStore == null)
            {
                stateStore = new VirtualFieldMap();
            }
            // Listeners added through addListener are keyed by the last path segment. They are
            // reached only when dataKey has no dots by this point, that is, when asKey was true or
            // the key was already a single segment.
            String oldValue = stateStore.put(dataKey, s);
            if (subscriptions != null)
            {
                final List subscriptionList = (List) subscriptions.get(dataKey);
                if (subscriptionList != null)
                {
                    for (Object listener : subscriptionList)
                    {
                        ((ActionListener) listener).onEvent(this, oldValue, s);
                    }
                }
            }
        }
    }

    @Override
    public void setProperty(String key, String value, boolean checkObservers)
    {
        notifyValueChanged(key, value, checkObservers, 0);
    }

    /**
     * Obtains a view renderer with the given valueIdentifier.
     *
     * @param propName
     * @return a renderer if found
     */
    @Override
    public ViewRenderer getBindingByName(String propName)
    {
        ViewRenderer result = null;
        if (idBindings != null)
        {
            // Gets the specific renderer for the property (probably specific)
            result = (ViewRenderer) idBindings.get(propName);
        }
        return result;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void addListener(String dataKey, ActionListener handler)
    {
        if (subscriptions == null)
        {
            subscriptions = new androidx.collection.ArrayMap();
        }

        // Listeners are keyed by the last path segment
        String lastKey = lastPathSegment(dataKey);
        CollectionUtils.addToMultiMap(subscriptions, lastKey, handler);
        
        if (parent != null)
        {
            parent.addListener(lastKey, handler);
        }
    }

    private String lastPathSegment(String dataKey)
    {
        // The key is split on literal dots. "a.b.c" gives "c", a key with no dot is returned
        // whole, and "a.b." gives "b" because trailing empty parts are dropped.
        String[] parts = dataKey.split("\\.");
        return parts[parts.length - 1];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeListener(String key, ActionListener handler)
    {
        if (subscriptions != null)
        {
            String listenerTag = lastPathSegment(key);

            List listenerSet = (List) subscriptions.get(listenerTag);
            if (listenerSet != null)
            {
                listenerSet.remove(handler);
            }

            if (parent != null)
            {
                // The handler is removed from the parent only when this context has a subscription
                // map.
                parent.removeListener(listenerTag, handler);
            }
        }
    }

    protected String resolveValueOrDefault(final String key)
    {
        String result = resolvePathValue(key);
        if (result == null)
        {
            // Fall back to the annotated views
            result = resolveFromAnnotations(key);
        }
        return result;
    }

    protected String resolvePathValue(String key)
    {
        if (stateStore != null)
        {
            // The full key is tried first, then the last segment. "cart.qty" falls back to "qty".
            String result = stateStore.get(key);
            if (result == null)
            {
                // Try with the final name only
                String lastSeg = lastPathSegment(key);
                return stateStore.get(lastSeg);
            }
            return result;
        }
        return null;
    }

    protected String resolveFromAnnotations(String key)
    {
        String result = null;
        if (this.annotations != null)
        {
            // ... and searching for such field on the bound views.
            ViewAnnotation qualifier = (ViewAnnotation) CollectionUtils.getFirstOrNull(this.annotations.findByExpression(key));
            if (qualifier != null)
            {
                ViewValueExtractor formatter = getDefaultFormatter();
                result = formatter.readValue(qualifier.getView());
            } // end of if ()
        }
        return result;
    }

    /**
     * Resolves the value of the given field.
     *
     * @param field model field.
     * @param includeRelatives recursive search on other contexts
     * @return a valid data value if found
     */
    @Override
    public String resolveFieldValue(ISirenActionField field, boolean includeRelatives)
    {
        // By default, we search by the name (short version)
        String resolve = formatText(field.getNodeName(), includeRelatives);
        if (resolve != null)
        {
            return resolve;
        }

        // If this fails, use a stricter version of the key
        final String key = fieldKey(field);
        resolve = formatText(key, includeRelatives);
        if (resolve != null)
        {
            return resolve;
        }

        // Finally, the relative Spath expression
        final String relExpr = field.getRelativeSpathExpression(getEntity());
        resolve = formatText(relExpr, includeRelatives);
        return resolve;
    }

    protected String fieldKey(ISirenActionField field)
    {
        // The key ties a value to one parent instance. A parent with hashCode 12345 and field
        // "qty" gives "12345_qty", the key under which setFieldValue stores values.
        return field.getParent().hashCode() + "_" + field.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String formatText(String key, boolean evalRemote)
    {
        // The order is local state, then annotated views. Only when evalRemote is set is the
        // parent asked, and the parent again passes true, so the whole chain up to the root is
        // searched.
        String result = resolveValueOrDefault(key);
        if (result == null && evalRemote)
        {
            // Tries the full key path on the other observers, discarding the result
            if (observers != null)
            {
                final Iterator it = observers.iterator();
                for (; it.hasNext(); ((BindingContext) it.next()).formatText(key, false))
                {
                    // No execution here
                }
            }
            // Then any other parent
            if (parent != null)
            {
                result = this.parent.formatText(key, true);
            }
        }
        return result;
    }

    /**
     * Stores a value for the given field
     */
    @Override
    public void setFieldValue(final ISirenActionField field, String value)
    {
        notifyValueChanged(fieldKey(field), value, false, 0);
    }

    @Override
    public String getString(String key)
    {
        return formatText(key, false);
    }

    /**
     * Changes the value associated with some key relative to a label
     */
    @Override
    public void setLabel(String adapterKey, String valueKey)
    {
        notifyValueChanged(adapterKey, valueKey, true, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ValueProvider getValues()
    {
        return this.registry;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEntity(ISirenEntity entity)
    {
        this.entity = entity;
    }

    @Override
    public ISirenEntity getEntity()
    {
        return this.entity;
    }

    /**
     * Unbind views and clean eventual erros
     *
     * @param v            View to be unbound.
     * @param rendererView View that will replace the bounded values
     */
    private void unbindView(View v, View rendererView, boolean unbindChildren)
    {
        if (v != null)
        {
            final ViewRenderer renderer = getBindingForItem(v, null);
            if (renderer != null)
            {
                // A failing renderer is only logged, so the remaining views in a collection still
                // get unbound.
                try
                {
                    renderer.renderView(this, v, rendererView);
                }
                catch (BindingException ex)
                {
                    // Fail gracefully
                    Logger.warn("Skipping unbinding for %s", v);
                }
            } // end of if ()

            // Continue with children, if present
            if (!unbindChildren && v instanceof AnnotatedViewSource)
            {
                unbindCollection(((AnnotatedViewSource) v).getViewElements().getAll(), rendererView);
            } // end of if ()
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindAnnotation(ViewAnnotation qualifier, View rendererView, ISirenObject parent)
    {
        bindItem(qualifier, rendererView, parent, true);
    }

    protected boolean isHidden(final View v)
    {
        // A null set means no view is hidden.
        final boolean result = hiddenViewIds != null && hiddenViewIds.contains(v.getId());
        return result;
    }

    private boolean isPreferredEnabled(ViewAnnotation qualifier)
    {
        return this.activity.isConnected() ? qualifier.isRunOnlineConfiguration() : qualifier.isRunOfflineConfiguration();
    }

    protected void bindItem(ViewAnnotation qualifier, View rendererView, ISirenObject parent, boolean scanChildren)
    {
        final View view = qualifier.getView();
        if (!isHidden(view))
        {
            // The online or offline choice reads activity.isConnected(), so an activity must be
            // attached before any annotation is bound.
            String spath = getPreferredPath(qualifier);
            int fallbackVisibility = getPreferredVisibility(qualifier);
            boolean enabled = isPreferredEnabled(qualifier);

            ISirenObject binding = evaluateChild(parent, spath);
            if (binding != null)
            {
                if (enabled)
                {
                    Map attrs = new androidx.collection.ArrayMap();
                    attrs.putAll(qualifier.getData());
                    // The key is put after the annotation data, so it replaces any "parentObject"
                    // entry that data carries.
                    attrs.put("parentObject", parent);
                    bindView(view, rendererView, binding, attrs, scanChildren);
                } // end of if ()
                else
                {
                    // Make sure the view is visible
                    view.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Nothing found: apply the fallback visibility
                Logger.info("No results for Spath Expression: %s", spath);
                view.setVisibility(fallbackVisibility);
            }
        }
    }

    private int getPreferredVisibility(ViewAnnotation qualifier)
    {
        return this.activity.isConnected() ? qualifier.getOnlineFallbackVisibility() : qualifier.getOfflineFallbackVisibility();
    }

    private ViewValueExtractor getDefaultFormatter()
    {
        if (this.defaultBinding == null)
        {
            this.defaultBinding = new ViewValueReader();
        }
        return this.defaultBinding;
    }

    private String getPreferredPath(ViewAnnotation qualifier)
    {
        return this.activity.isConnected() ? qualifier.getOnlineExpression() : qualifier.getOfflineExpression();
    }

    @Override
    public void onPause()
    {
        // Listeners that addListener mirrored into the parent are withdrawn while paused. onResume
        // adds them back under the same last-segment keys.
        if (activity != null && parent != null)
        {
            if (subscriptions != null)
            {
                for (Object listenerTag : subscriptions.entrySet())
                {
                    final Map.Entry entry = (Map.Entry) listenerTag;
                    List callbacks = (List) entry.getValue();
                    for (Object handler : callbacks)
                    {
                        parent.removeListener((String) entry.getKey(), (ActionListener) handler);
                    }
                }
            }
        }

        if (activity != null)
        {
            unregisterCallbacks();
        } // end of if ()
        else
        {
            Logger.warn("Skipping unsubscribe of updatable components: %s", this.getName());
        }

        if (handler != null)
        {
            // A null token removes every runnable and message queued through post(), so no queued
            // work runs after pause.
            handler.removeCallbacksAndMessages(null);
        } // end of if ()
    }

    private void unregisterCallbacks()
    {
        if (pendingCallbacks != null)
        {
            final CommonBaseActivity activity = getContext();
            final Iterator it = pendingCallbacks.entrySet().iterator();
            while (it.hasNext())
            {
                final Map.Entry entry = (Map.Entry) it.next();
                final NavigableEntityView target = (NavigableEntityView) entry.getValue();
                final String topicKey;
                // SirenTarget entries are unsubscribed under every target name, using the target's
                // own key as message. Screens use their title and action label. Any other target
                // uses the stored key with a null message.
                if (target instanceof SirenViewBinder.SirenTarget)
                {
                    final SirenViewBinder.SirenTarget sirenTarget = (SirenViewBinder.SirenTarget) target;
                    final String cbName = sirenTarget.getActionLabel();
                    final Set names = sirenTarget.getTargetNames();
                    for (Object name : names)
                    {
                        activity.unsubscribeFromChannel((String) name, cbName, target);
                    }
                }
                else if (target instanceof NavigableEntityScreen)
                {
                    final NavigableEntityScreen framed = (NavigableEntityScreen) target;
                    activity.unsubscribeFromChannel(framed.getTitle(), framed.getActionLabel(), target);
                }
                else
                {
                    topicKey = (String) entry.getKey();
                    activity.unsubscribeFromChannel(topicKey, null, target);
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        if (activity != null && parent != null)
        {
            if (subscriptions != null)
            {
                for (Object e1 : subscriptions.entrySet())
                {
                    Map.Entry entry = (Map.Entry) e1;
                    List callbacks = (List) entry.getValue();
                    for (Object handler : callbacks)
                    {
                        parent.addListener((String) entry.getKey(), (ActionListener) handler);
                    }
                }
            }
        }

        if (pendingCallbacks != null)
        {
            final CommonBaseActivity activity = getContext();
            for (Object e : pendingCallbacks.entrySet())
            {
                Map.Entry entry = (Map.Entry) e;
                // Each subscription recorded by bindAction is rebuilt from its stored key.
                // unregisterCallbacks does not remove entries, so they survive onPause.
                final BasicAuthCredential pair = parseKeyPair((String) entry.getKey());
                activity.subscribeToChannel(pair.username, pair.password, (NavigableEntityView) entry.getValue());
            }
        }
    }

    private BasicAuthCredential parseKeyPair(String key)
    {
        // The splitter is a single shared instance that keeps state between setString and next, so
        // calls must not interleave. "t#m" gives the pair ("t", "m"), and "t" gives ("t", null).
        // The title goes into username and the message into password.
        pathSplitter.setString(key);
        String title = pathSplitter.next();
        String message = pathSplitter.hasNext() ? pathSplitter.next() : null;
        return BasicAuthCredential.create(title, message);
    }

    @Override
    public boolean hasAny(String... dataKeys)
    {
        boolean result = true;
        for (String key : dataKeys)
        {
            // The scan stops at the first invalid key, so later keys are neither checked nor
            // reported. An empty argument list is valid.
            if (!isValidExpression(key))
            {
                result = false;
                break;
            }
        }
        return result;
    }

    protected boolean isValidExpression(String key)
    {
        final Validator.ValidationResult result = getAdapter(key);
        final boolean status = result.isValid();
        // Only failures are pushed to the validation listeners. Valid results are returned without
        // a notification.
        if (!status)
        {
            // Not valid!
            notifyValidationResult(key, result);
        }
        return status;
    }

    /**
     * Scans the validators that are attached to this field
     *
     * @param fieldKey target field name
     */
    @Override
    public Validator.ValidationResult getAdapter(String fieldKey)
    {
        Validator.ValidationResult result = null;

        try
        {
            ISirenActionField field = (ISirenActionField) this.expressionEvaluator.resolve(this.entity, fieldKey);
            // annotations must be set through setAnnotations before validation. It is dereferenced
            // here without a null check.
            List annotationList = this.annotations.findByExpression(fieldKey);
            if (annotationList.isEmpty())
            {
                String value;
                if (field == null)
                {
                    value = formatText(fieldKey, true);
                }
                else
                {
                    value = resolveFieldValue(field, true);
                }
                if (value == null)
                {
                    value = "";
                }
                // A missing value is validated as "", so required-field validators see an empty
                // string rather than null.
                result = resolveValidation(fieldKey, value, field != null ? field.getTitle() : "");
            }
            else
            {
                // Use annotations
                final Iterator annotated = annotationList.iterator();
                while (annotated.hasNext())
                {
                    View target = ((ViewAnnotation) annotated.next()).getView();
                    String value = readViewText(target);
                    result = resolveValidation(fieldKey, value, field != null ? field.getTitle() : "");
                    // A null from resolveValidation means the view passed, so the next annotated
                    // view is checked. Any non-null result, UNCHECKED included, ends the scan.
                    if (result != null)
                    {
                        break;
                    }
                }
            }
        }
        catch (EntityLookupException exc)
        {
            Logger.warn("The expression %s is malformed. The associated view has not been validated.", fieldKey);
        }

        // A null result means every validator passed, or a malformed expression was only logged.
        // Either way it is reported as VALID.
        if (result == null)
        {
            result = Validator.VALID;
        } // end of if ()
        return result;
    }

    protected String readViewText(final View target)
    {
        String value = null;
        Spinner spinner = null;
        EditText editText = null;
        if (target instanceof EditText)
        {
            editText = (EditText) target;
        } // end of if ()
        else if (target instanceof TextInputLayout)
        {
            final TextInputLayout inputLayout = (TextInputLayout) target;
            // TextInputLayout may have no EditText. In that case, as with a Spinner without a
            // selection, the value is "", never null.
            editText = inputLayout.getEditText();
        } // end of if ()
        else if (target instanceof EditTextProvider)
        {
            final EditTextProvider declarer = (EditTextProvider) target;
            editText = declarer.getEditText();
        } // end of if ()
        else if (target instanceof Spinner)
        {
            spinner = (Spinner) target;
        }

        if (editText != null)
        {
            value = editText.getText().toString();
        }
        else if (spinner != null && spinner.getSelectedItem() != null)
        {
            value = spinner.getSelectedItem().toString();
        }
        else
        {
            value = "";
        }
        return value;
    }

    /**
     * Runs the validators of the given key.
     *
     * @return the first failed result, {@code null} if all validators passed
     */
    private Validator.ValidationResult resolveValidation(final String modelKey, final String value, final String prefix)
    {
        // There are three outcomes: UNCHECKED when no validator was ever added, the first failing
        // result, or null when all validators for the key passed. Validators run in registration
        // order.
        if (validators != null)
        {
            List callbacks = (List) validators.get(modelKey);
            if (callbacks == null || callbacks.isEmpty())
            {
                // Try with the final name only
                String lastSeg = lastPathSegment(modelKey);
                callbacks = (List) validators.get(lastSeg);
            }
            if (callbacks != null)
            {
                // Run the validators until one fails
                for (Object callback : callbacks)
                {
                    Validator.ValidationResult result = ((Validator) callback).validate(value);
                    if (!result.isValid())
                    {
                        // With accessibility active, the first error is announced with the field
                        // title in front, for example "Quantity must be positive". This happens
                        // only when the title is non-empty.
                        if (AccessibilityHelper.isAccessibilityActive(activity) && result.getErrors().size() > 0 && !StringUtils.isNullOrEmpty(prefix))
                        {
                            AccessibilityHelper.announceForAccessibility(activity, prefix + " " + result.getErrors().get(0));
                        }
                        return result;
                    } // end of if ()
                }
                return null;
            } // end of if ()
        } // end of if ()
        return Validator.UNCHECKED;
    }

    @Override
    public void restoreState(final Bundle state, final String tag)
    {
        if (stateStore == null)
        {
            stateStore = new VirtualFieldMap();
        }
        stateStore.restoreFromBundle(state, tag);
        // stateStore is null whenever nothing is stored. saveState and getKeys rely on that, so an
        // empty restore drops the map.
        if (stateStore.isEmpty())
        {
            // Keeping null here also makes reset() a no-op until a value is stored again.
            stateStore = null;
        }
    }

    @Override
    public void saveState(Bundle savedInstanceState, String tag)
    {
        if (stateStore != null)
        {
            stateStore.saveToBundle(savedInstanceState, tag);
        } // end of if ()
    }

    @Override
    public ImageLoader getImageLoader()
    {
        return expressionContext;
    }

    private String qualifiedViewId(final View view, String qualifier)
    {
        return ViewUtils.getViewTagValue(view) + "." + qualifier;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewDescriptor createRenderer(View view, final ISirenObject entity)
    {
        final String content = entity.getNodeName();
        final ViewDescriptor result = getRenderer(view, content);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewDescriptor getRenderer(View view, String uriKey)
    {
        ViewDescriptor result = null;
        final ValueProvider registry = this.getValues();
        if (view != null)
        {
            // The view-scoped key is tried first, then the context-wide one. For view tag "header"
            // and key "title", that means "header.title", then "this.title".
            result = (ViewDescriptor) registry.get(qualifiedViewId(view, uriKey));
        }
        if (result == null)
        {
            // Fall back to the context-relative key
            result = (ViewDescriptor) registry.get("this." + uriKey);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void post(Runnable onEntityChanged)
    {
        if (handler == null)
        {
            // The handler is created lazily on the main looper, so runnables posted from any
            // thread run on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(onEntityChanged);
    }


    protected ISirenObject evaluateChild(ISirenObject rendererView, String spath)
    {
        ISirenObject result = null;
        try
        {
            result = this.expressionEvaluator.resolve(rendererView, spath);
        }
        catch (EntityLookupException e)
        {
            Logger.warn("Malformed expression: %s", spath);
        }
        return result;
    }

    @Override
    public void register(String tag, Callback listener)
    {
        if (listeners == null)
        {
            listeners = new androidx.collection.SimpleArrayMap();
        }
        List listenerList = (List) listeners.get(tag);
        if (listenerList == null)
        {
            listenerList = new ArrayList();
            listeners.put(tag, listenerList);
        }
        // Duplicate listeners are kept, and each one is notified.
        listenerList.add(listener);
    }

    @Override
    public void setDefaultCallback(Callback callback)
    {
        this.defaultUpdater = callback;
    }

    @Override
    public void notifyValidationResult(String key, Validator.ValidationResult result)
    {
        List callbacks = null;
        if (listeners != null)
        {
            callbacks = (List) listeners.get(key);
            if (callbacks == null || callbacks.isEmpty())
            {
                // Try with the final name only
                String lastSeg = lastPathSegment(key);
                callbacks = (List) listeners.get(lastSeg);
            } // end of if ()
        }

        if (callbacks != null)
        {
            // Propagate the value validation to the listeners
            for (Object callback : callbacks)
            {
                ((Callback) callback).onValidationResult(result);
            }
        } // end of if ()
        else
        {
            // defaultUpdater is set by attachActivity, or replaced through setDefaultCallback(). It must
            // be set before a key with no listener reaches this line.
            this.defaultUpdater.onValidationResult(result);
        }
    }

    @Override
    public void addValidator(String key, Validator validationCallback)
    {
        if (validators == null)
        {
            validators = new androidx.collection.SimpleArrayMap();
        }

        List callbacks = (List) validators.get(key);
        if (callbacks == null)
        {
            callbacks = new ArrayList();
            validators.put(key, callbacks);
        }
        callbacks.add(validationCallback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void linkViews(View view, View rendererView)
    {
        unbindView(view, rendererView, false);
    }

    @Override
    public boolean isEnabled(ISirenAction actionObject)
    {
        boolean result = true;
        final Collection fields = actionObject.getFields();
        for (Object field : fields)
        {
            final String expression = ((ISirenActionField) field).getRelativeSpathExpression(entity);
            // Each field is checked by its Spath relative to the current entity. An action with no
            // fields is enabled.
            result = isValidExpression(expression);
            if (!result)
            {
                break;
            } // end of if ()
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindCollection(final Collection adapters, final View rendererView, final ISirenObject item)
    {
        // Auto-clean as we should always start from scratch
        unbindCollection(adapters, rendererView);

        final Iterator it = adapters.iterator();
        while (it.hasNext())
        {
            final ViewAnnotation annotation = (ViewAnnotation) it.next();
            bindItem(annotation, rendererView, item, true);
        }
    }

    public ActionParameters createActionBuilder(ISirenAction action)
    {
        return ActionRequests.buildRequest(this, action);
    }

    @Override
    public CommonBaseActivity getContext()
    {
        return this.activity;
    }

    @Override
    public void attachActivity(CommonBaseActivity activity, String slotTag)
    {
        // When re-attaching, the old parent is told to drop this context. On a BindingContext2
        // parent, removeObserver(this) takes this context off that parent's observer list, so the
        // old parent stops querying it.
        if (parent != null)
        {
            this.parent.removeObserver(this);
            this.parent = null;
        } // end of if ()

        this.activity = activity;
        this.contextKey = slotTag;

        if (defaultUpdater == null)
        {
            defaultUpdater = new DefaultCallback(activity);
        }

        // Channel subscriptions recorded before this call are cleared here, so they are not
        // restored by onResume.
        clearPending();
    }

    private void clearPending()
    {
        if (hiddenViewIds != null)
        {
            hiddenViewIds.clear();
        }
        if (pendingCallbacks != null)
        {
            pendingCallbacks.clear();
        }
    }

    @Override
    public BindingContext getParent()
    {
        return parent;
    }

    @Override
    public void removeObserver(BindingContext observer)
    {
        if (observers != null)
        {
            observers.remove(observer);
        } // end of if ()
    }

    @Override
    public void addObserver(BindingContext observer)
    {
        if (observers == null)
        {
            observers = new ArrayList();
        }
        observers.add(observer);
    }

    /**
     * Attaches this context to the given parent context
     *
     * @param parent
     */
    @Override
    public void attachChild(BindingContext parent, String slotTag)
    {
        // The activity is attached before the parent is set. attachActivity detaches any current
        // parent, so setting the new parent first would drop it at once. The new parent then lists
        // this context as an observer.
        attachActivity(parent.getContext(), slotTag);

        this.parent = parent;
        parent.addObserver(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(String dataKey, String value)
    {
        notifyValueChanged(dataKey, value, true, 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAnnotations(ViewElementsSource.ElementQuery annotations)
    {
        this.annotations = annotations;
    }

    @Override
    public ViewElementsSource.ElementQuery getAnnotations()
    {
        return this.annotations;
    }

    @Override
    public void release()
    {
        this.started = true;
    }

    @Override
    public ClickActionRegistry getDelegate()
    {
        return this.bindingScope;
    }

    @Override
    public Set<Map.Entry<String, String>> getKeys()
    {
        // Without state, a shared immutable empty set is returned.
        Set result = Collections.EMPTY_SET;
        if (stateStore != null)
        {
            result = stateStore.entries();
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFlag(final String key, boolean visible)
    {
        List callbacks = null;
        if (this.listeners != null)
        {
            callbacks = (List) this.listeners.get(key);
            if (callbacks == null || callbacks.isEmpty())
            {
                // Try with the final name only
                String lastSeg = lastPathSegment(key);
                callbacks = (List) this.listeners.get(lastSeg);
            } // end of if ()
        }

        if (callbacks != null)
        {
            for (Object callback : callbacks)
            {
                ((Callback) callback).onStateChanged(visible);
            }
        } // end of if ()
        else
        {
            // The listener lookup works as in notifyValidationResult: the full key first, then the last path
            // segment, then defaultUpdater.
            this.defaultUpdater.onStateChanged(visible);
        }
    }

    @Override
    public Map getParams(ISirenAction action)
    {
        return getActionParams(action, true);
    }

    @Override
    public Map getActionParams(ISirenAction action, boolean nested)
    {
        final ActionParameters requestBuilder = createActionBuilder(action);
        final Iterator it = action.getFields().iterator();
        while (it.hasNext())
        {
            final ISirenActionField actionField = (ISirenActionField) it.next();
            String value = resolveFieldValue(actionField, nested);
            if (value != null)
            {
                // The empty check runs before trim. " 5 " is sent as "5", while "   " is sent as
                // an empty string, not removed. A null value leaves the field untouched.
                if (!value.isEmpty())
                {
                    requestBuilder.putField(actionField, value.trim());
                }
                else
                {
                    // Remove field value
                    requestBuilder.removeField(actionField);
                }
            }
        }
        return requestBuilder.getParameters();
    }

    @Override
    public String getName()
    {
        return contextKey;
    }

    public void registerNameBinding(final String viewId, ViewRenderer rendererView)
    {
        // Gets the specific renderer id (generally NOT tied with a class name)
        if (this.idBindings == null)
        {
            this.idBindings = new androidx.collection.ArrayMap();
        }

        // The last registration for a name wins, and a replacement is only logged.
        // registerViewIdBinding replaces without logging.
        final ViewRenderer replaced = (ViewRenderer) this.idBindings.put(viewId, rendererView);

        if (replaced != null)
        {
            Logger.info("Databinding with id '%s' overridden. Are you sure?\n Previous binding: %s\n New binding: %s", viewId, replaced.getClass().getSimpleName(), rendererView.getClass().getSimpleName());
        } // end of if ()
    }

    public void registerViewIdBinding(final int viewId, ViewRenderer rendererView)
    {
        if (this.viewIdBindings == null)
        {
            this.viewIdBindings = new SparseArray();
        }
        this.viewIdBindings.put(viewId, rendererView);
    }

    @Override
    public ViewRenderer getBindingFor(View view)
    {
        return getBindingForItem(view, null);
    }

    @Override
    public String computeId(ISirenObject entity)
    {
        if (this.stringConverter == null)
        {
            this.stringConverter = new SirenIdResolver();
        }
        return this.stringConverter.resolveId(entity);
    }

    @Override
    public List getChildren()
    {
        List result = contextIds != null ? contextIds : Collections.EMPTY_LIST;
        return result;
    }

    @Override
    public String getTitle()
    {
        if (contextIds == null)
        {
            contextIds = new ArrayList();
        }
        final String activityTag = this.getContext().getRefreshTag();
        long ts = System.nanoTime();
        final String contextId = activityTag + "_DATABINDING_CONTEXT_" + ts;
        contextIds.add(contextId);
        return contextId;
    }

    @Override
    public INavigableEntity.Strategy getStrategy()
    {
        // This returns the secondary strategy. The primary one comes from getNavigationStrategy.
        return this.secondaryStrategy;
    }

    @Override
    public FieldResolver getFieldResolver()
    {
        return this.factory;
    }

    @Override
    public INavigableEntity.Strategy getNavigationStrategy()
    {
        return this.primaryStrategy;
    }
}
