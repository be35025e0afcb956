/*
 * Binds Siren model objects to Android views. Entity and action properties become an id tag,
 * enabled state, alpha, border, background colour, corner radii and selection, and entities also
 * get click handling and accessibility. A bind runs bindValue, then bindSirenObject, then
 * bindEntity or bindAction, then applyProperties, and finally bindObject. For an entity with an
 * update configuration, bindObject may insert a loading spinner, registers a SirenTarget with the
 * BindingContext and schedules a periodic refresh. unbindView reads the view's event-binding
 * targets to cancel those refreshes by action label before releasing the targets and listeners,
 * and separate helpers attach field validators keyed by relative spath.
 */
package app.siren.binding4;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.NavigableEntityScreen;
import app.databinding2.BindingContext;
import app.elements.ColorSetter;
import logging.Logger;
import app.siren.binding3.BindingException;
import app.siren.recycler.SirenListAdapter;
import app.siren.ui.TrackingClickListener;
import lookup.EntityLookupException;
import app.validation.EqualsIgnoreCaseValidator;
import app.validation.RegexValidator;
import app.validation.RequiredValidator;
import app.validation.Validator;
import image.target.CornerStyles;
import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.ui.activity.LinkRefreshScheduler;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.commonassets.util.NavigationUtils;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.SirenEntityUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The framework resets a view through onBind and binds data through bindValue. bindValue casts its
 * arguments, so parent must be a View and a non-null value must be an ISirenObject.
 */
public class SirenViewBinder extends DefaultBinding {

    // region ================= Core bind lifecycle =================

    @Override
    protected void onBind(BindingContext context, Object parent, View view) throws BindingException {
        // Routes the reset into unbindView, which clears refreshes, targets and listeners left on
        // the view by an earlier bind.
        unbindView(context, (View) parent, view);
    }

    @Override
    public void bindValue(BindingContext context, Object parent, View view, Object value, Map<String, Object> extraProperties) throws BindingException {
        // extraProperties is passed down unchanged, and its "parentObject" entry becomes the
        // binder for click listeners and targets. When that entry is absent, Map.get yields null.
        bindSirenObject(context, (View) parent, view, (ISirenObject) value, extraProperties);
    }

    /**
     * The registered targets are read before ViewTags releases them, because each target's action
     * label is the update href that bindObject used as the refresh key. Targets built from
     * catch-all configurations carry a null label and are skipped.
     */
    protected void unbindView(BindingContext context, View view, View parent) throws BindingException {
        super.onBind(context, view, parent);
        LinkRefreshScheduler navigationHelper = context.getContext().getNavigationHelper();
        List<SirenTarget> eventBindings = ViewTags.getEventBindings(view);
        for (SirenTarget target : eventBindings) {
            String actionLabel = target.getActionLabel();
            if (actionLabel != null) {
                // cancelRefresh receives a link built only from the label, plus the label itself
                // as the key, which matches the href passed to scheduleRefresh in bindObject.
                navigationHelper.cancelRefresh(ISirenLink.Builder.builder().href(actionLabel).build(), actionLabel);
            }
        }

        ViewTags.unbindEventTargets(context, view);
        ViewTags.removeEventListeners(context, view);
        // Both steps are needed because setClickListener ignores null listeners, so a rebind whose
        // delegate returns no listener would otherwise keep the old one. setOnClickListener(null)
        // does not reset clickability by itself.
        view.setOnClickListener(null);
        view.setClickable(false);
    }

    /**
     * Entities get full binding plus accessibility settings. Actions are bound only when they
     * carry at least one raw property, so a property-less action leaves the view without a new
     * click listener. Any other ISirenObject type is ignored.
     */
    public void bindSirenObject(BindingContext context, View view, View parentView, ISirenObject object, Map<String, Object> extraProperties) throws BindingException {
        if (object instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity) object;
            bindEntity(context, view, parentView, entity, extraProperties);
            applyAccessibility(entity, view);
        } else if (object instanceof ISirenAction) {
            ISirenAction sirenAction = (ISirenAction) object;
            if (!sirenAction.getPropertiesAsRawMap().isEmpty()) {
                bindAction(context, view, parentView, sirenAction, extraProperties);
            }
        }
    }

    // endregion

    // region ================= Entity / action / properties =================

    private void bindAction(BindingContext context, View view, View parentView, ISirenAction action, Map extraProperties) {
        // Appearance is applied before the listener is created. The delegate receives the
        // "parentObject" extra as binder and an empty map, and a null result keeps any listener
        // already set.
        applyProperties(context, view, parentView, action, extraProperties);
        ISirenObject binder = (ISirenObject) extraProperties.get("parentObject");
        View.OnClickListener onClickListener = context.getDelegate()
                .createClickListener(context, view, action, binder, Collections.EMPTY_MAP, null);
        setClickListener(view, onClickListener);
    }

    private void bindEntity(BindingContext context, View view, View parentView, ISirenEntity entity, Map extraProperties) {
        applyProperties(context, view, parentView, entity, extraProperties);
        ISirenObject binder = (ISirenObject) extraProperties.get("parentObject");
        // A perform-action on the entity takes precedence: it installs a TrackingClickListener,
        // and the delegate is never asked for a listener.
        if (!bindPerformAction(context, view, entity)) {
            bindEntityClickListener(context, view, parentView, entity, binder);
        }
    }

    private void applyProperties(BindingContext context, View view, View parentView, AbstractSirenObjectWithProperties object, Map extraProperties) {
        // Each helper below reads the object's own property map, not the extraProperties argument.
        Map<String, String> properties = object.getPropertiesAsMap();
        applyUniqueId(view, properties);
        // The order matters for two reasons. First, applyDisabled sets alpha to 0.5 or 1.0, and
        // applyAlpha then overrides it with an explicit "alpha". Second, applyBorder may create a
        // GradientDrawable that applyBackground recolours. If those two were swapped, an unrounded
        // background would first become a plain colour, and applyBorder would find no
        // GradientDrawable to stroke.
        applyDisabled(view, properties);
        applyAlpha(view, properties);
        applyBorder(context, view, properties);
        applyBackground(context, view, properties);
        applySelected(view, object);
        ISirenObject binder = (ISirenObject) extraProperties.get("parentObject");
        bindObject(context, view, parentView, object, binder);
    }

    /**
     * Only an entity with an update configuration gets a live target and refresh. Any other object
     * bound to a ViewGroup instead has spinner views from an earlier bind removed.
     */
    public void bindObject(BindingContext context, View view, View parentView, ISirenObject object, ISirenObject parent) {
        ISirenEntity configuration = SirenEntityUtils.getUpdateConfiguration(object);
        if (object instanceof ISirenEntity && configuration != null) {
            // navigationLink may be null. In that case it supplies neither the fallback target
            // name nor a refresh schedule.
            ISirenLink navigationLink = SirenEntityUtils.getUpdateLink(configuration);

            // Both spinner views are inserted at index 0 in turn, so the background ends up first
            // and the progress bar second, ahead of the existing children. Their tags let the else
            // branch find and remove them on a later bind.
            if (SirenEntityUtils.shouldShowLoading(configuration) && view instanceof ViewGroup) {
                View background = new LinearLayout(context.getContext());
                background.setTag("loadingSpinnerBackground");

                ProgressBar progressBar = new ProgressBar(context.getContext(), null);
                progressBar.setTag("loadingSpinner");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                progressBar.getIndeterminateDrawable().setColorFilter(0xFF00205B, android.graphics.PorterDuff.Mode.MULTIPLY);
                progressBar.setPadding(0, 50, 0, 50);

                ViewGroup viewGroup = (ViewGroup) view;
                viewGroup.addView(progressBar, 0);
                viewGroup.addView(background, 0);
            }

            // Target names fall back in this order: the configuration's observed properties, then
            // the update link's next state class, then this object's node name. For example, with
            // no observed properties and no link, the list holds only getNodeName().
            List<String> observedNames = Collections.singletonList(object.getNodeName());
            List<String> targetNames = SirenEntityUtils.getObservedProperties(configuration);
            if (targetNames.isEmpty())
                targetNames = navigationLink != null ?
                        Collections.singletonList(navigationLink.getNextStateClass()) :
                        observedNames;

            // The target hangs on the bound view's parent when the view is attached, or on
            // parentView when the view is null or detached. A parent that is not a View yields
            // null, and createBindingTarget then returns null, so nothing is registered.
            View navigationView = resolveTargetView(view, parentView);
            SirenTarget navigableEntityScreen = createBindingTarget(context, view, navigationView, object, parent, targetNames);
            if (navigableEntityScreen != null) {
                List<SirenTarget> existingTargets = ViewTags.getEventBindings(navigationView);
                boolean isRecyclerView = navigationView instanceof RecyclerView;
                // A target already bound to the same object (in a list) or the same view is not registered again
                boolean alreadyBound = false;
                Iterator<SirenTarget> iterator = existingTargets.iterator();
                while (iterator.hasNext()) {
                    SirenTarget next = iterator.next();
                    Set<String> target = next.getTargetNames();
                    boolean targetRegistered = false;
                    for (String targetName : targetNames) {
                        targetRegistered = target.contains(targetName);
                    }
                    if (targetRegistered &&
                            (isRecyclerView && object.equals(next.getObject()) ||
                                    view != null && view.equals(next.getView()))) {
                        alreadyBound = true;
                        break;
                    }
                }
                if (!alreadyBound) {
                    for (String targetName : targetNames) {
                        // Each target name is registered with the context under the target's
                        // action label, so one target can listen for several names.
                        context.bindAction(targetName, navigableEntityScreen.getActionLabel(), navigableEntityScreen);
                        existingTargets.add(navigableEntityScreen);
                    }
                }
            }

            if (navigationLink != null) {
                long refreshInterval = SirenEntityUtils.getTimeIntervalInMillis(configuration);
                // A negative interval disables refreshing, while zero and above are scheduled. The
                // scheduling call is posted through the context rather than run during the bind,
                // and it is keyed by the link's href, the same value unbindView cancels by.
                if (refreshInterval >= 0) {
                    context.post(() -> context.getContext()
                            .getNavigationHelper()
                            .scheduleRefresh(navigationLink, refreshInterval, navigationLink.getHref()));
                }
            }

        } else if (view instanceof ViewGroup) {
            // Both views must be found by the tags set when they were added before either is
            // removed.
            ViewGroup spinnerBackground = (ViewGroup) view.findViewWithTag("loadingSpinnerBackground");
            ProgressBar progressBar = (ProgressBar) view.findViewWithTag("loadingSpinner");
            if (spinnerBackground != null && progressBar != null) {
                ((ViewGroup) view).removeView(spinnerBackground);
                ((ViewGroup) view).removeView(progressBar);
            }
        }
    }

    // endregion

    // region ================= Validation / state =================

    private void applyIfgValidation(BindingContext context, ISirenActionField field, String entityPath, String key, String content) {
        // The key has the form prefix.operator.fieldName. For example, "IFG.=.confirm" gives
        // operator "=" and fieldName "confirm", so the key needs at least three dot-separated
        // parts.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter('.');
        splitter.setString(key);
        splitter.next();
        String operator = splitter.next();
        String fieldName = splitter.next();
        // Only operators whose first character is "=" are handled; any other leaves the field
        // without this validator.
        if (operator.charAt(0) != '=') {
            return;
        }
        // The sibling named fieldName is found under the same parent. EqualsIgnoreCaseValidator
        // compares against that sibling's spath relative to this field, together with content, and
        // is registered under this field's entityPath.
        String targetSpath = field.getParent().getChildrenByName(fieldName).getRelativeSpathExpression(field);
        EqualsIgnoreCaseValidator validator = new EqualsIgnoreCaseValidator(context, targetSpath, content);
        context.addValidator(entityPath, validator);
    }

    /**
     * RegexValidator.create may return null, in which case no validator is added. option carries
     * the multi-line flag supplied by applyFieldValidations.
     */
    protected void bindValidation(BindingContext context, String entityPath, String name, boolean option, String expression) {
        RegexValidator validator = RegexValidator.create(name, option, expression);
        if (validator != null) {
            context.addValidator(entityPath, validator);
        }
    }

    protected void applyRequiredValidation(BindingContext context, ISirenActionField field, String entityPath) {
        // Only a class list containing exactly "required" adds a RequiredValidator; the match uses
        // List.contains, so case must match.
        List<String> classType = field.getClassType();
        if (classType.contains("required")) {
            context.addValidator(entityPath, new RequiredValidator());
        }
    }

    protected void applySelected(View view, ISirenObject object) {
        view.setSelected(SirenModelUtil.isSelected(object));
    }

    protected void applyFieldValidations(BindingContext context, View view, ISirenActionField field, String entityPath) {
        // Computed once per field and passed to every regex rule of that field.
        boolean multiLine = isMultiLine(view);

        for (Map.Entry<String, String> entry : field.getValidations().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Keys beginning with "IFG" are cross-field equality rules. Every other key names a
            // regex rule whose value is the expression. The required check runs after all map
            // entries.
            if (key.startsWith("IFG")) {
                applyIfgValidation(context, field, entityPath, key, value);
            } else {
                bindValidation(context, entityPath, key, multiLine, value);
            }
        }
        applyRequiredValidation(context, field, entityPath);
    }

    protected void bindFocusValidation(BindingContext context, View view, ISirenActionField field) {
        // The spath is resolved once here against the current root object and captured by the
        // listener.
        String spathExpression = field.getRelativeSpathExpression(context.getRootObject());
        view.setOnFocusChangeListener(new FocusValidationListener(context, spathExpression));
    }

    protected void bindFieldValidations(BindingContext context, View view, ISirenActionField field) {
        // Validators are keyed by the relative spath, so a field with a null or empty path gets
        // none.
        String spathExpression = field.getRelativeSpathExpression(context.getRootObject());
        if (!StringUtils.isNullOrEmpty(spathExpression)) {
            applyFieldValidations(context, view, field, spathExpression);
        }
    }

    protected boolean isMultiLine(View view) {
        // Tests the MULTI_LINE flag bit of the input type; views other than EditText are never
        // treated as multi-line.
        return view instanceof EditText && (((EditText) view).getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
    }

    protected void setClickListener(View view, View.OnClickListener clickListener) {
        // A null listener is ignored, which leaves whatever listener the view already has.
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
    }

    protected void applyDisabledAlpha(View view, boolean disabled) {
        // Disabled views are drawn at half opacity, and enabling restores full opacity,
        // overwriting any alpha set earlier.
        if (disabled) {
            view.setAlpha(0.5f);
        } else {
            view.setAlpha(1.0f);
        }
    }

    // endregion

    // region ================= Targets / accessibility =================

    private View resolveTargetView(View view, View parentView) {
        // There are three cases. A null or detached view returns parentView. An attached view with
        // a View parent returns that parent. An attached view whose parent is not a View, such as
        // the view root, returns null.
        return view == null || view.getParent() == null ? parentView :
                view.getParent() instanceof View ? ((View) view.getParent()) : null;
    }

    protected SirenTarget createBindingTarget(BindingContext context, View view, View parentView, ISirenObject object, ISirenObject parent, List<String> targetNames) {
        // RecyclerView must be tested before ViewGroup because it is one. The casts to
        // ISirenEntity hold because bindObject calls this only for entities.
        if (parentView instanceof RecyclerView) {
            return createRecyclerTarget(context, view, (RecyclerView) parentView, (ISirenEntity) object, targetNames);
        } else if (parentView instanceof ViewGroup) {
            return createViewGroupTarget(context, view, parentView, (ISirenEntity) object, parent, targetNames);
        }
        return null;
    }

    private SirenTarget createRecyclerTarget(BindingContext context, View view, RecyclerView parentView, ISirenEntity object, List<String> targetNames) {
        // Reads the same update configuration as bindObject. A catch-all configuration gives a
        // null href; otherwise the update link is dereferenced for its href, so that case needs a
        // link. The href serves as both action label and subtitle.
        ISirenEntity pathConfiguration = SirenEntityUtils.getUpdateConfiguration(object);
        String pathExpression = SirenEntityUtils.getPath(pathConfiguration);
        ISirenLink navigationLink = SirenEntityUtils.getUpdateLink(pathConfiguration);
        return new RecyclerBindingTarget(context, object, pathExpression, parentView, view, targetNames, SirenEntityUtils.isCatchAll(pathConfiguration) ? null : navigationLink.getHref());
    }

    private static ISirenEntity unwrapConfigurationEntity(ISirenEntity entity) {
        // Items bound from a "selectedConfiguration" or "unselectedConfiguration" child stand for
        // their parent entity, so list lookups use the parent instead.
        String nodeName = entity.getNodeName();
        return "selectedConfiguration".equals(nodeName) || "unselectedConfiguration".equals(nodeName) ?
                (ISirenEntity) entity.getParent() : entity;
    }

    private SirenTarget createViewGroupTarget(BindingContext context, View view, View parentView, ISirenEntity object, ISirenObject parent, List<String> targetNames) {
        // Uses the same href rule as createRecyclerTarget, and keeps the parent object so the
        // reloaded entity can be rebound with it.
        ISirenEntity pathConfiguration = SirenEntityUtils.getUpdateConfiguration(object);
        String pathExpression = SirenEntityUtils.getPath(pathConfiguration);
        ISirenLink navigationLink = SirenEntityUtils.getUpdateLink(pathConfiguration);
        return new ViewGroupBindingTarget(context, object, parent, pathExpression, parentView, view, targetNames, SirenEntityUtils.isCatchAll(pathConfiguration) ? null : navigationLink.getHref());
    }

    protected void applyAccessibility(ISirenEntity entity, View view) {
        // Each accessibility attribute is applied independently. A null accessibility block or an
        // unset value leaves the view's current setting untouched.
        if (entity.getAccessibility() != null && !StringUtils.isNullOrEmpty(entity.getAccessibility().getLabel())) {
            view.setContentDescription(entity.getAccessibility().getLabel());
        }
        if (entity.getAccessibility() != null && entity.getAccessibility().isEnabled() != null) {
            if (!entity.getAccessibility().isEnabled()) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
        if (entity.getAccessibility() != null && entity.getAccessibility().getTrait() != null) {
            AccessibilityHelper.setAccessibilityLabel(view, view.getContext(), entity.getAccessibility().getTrait());
        }
    }

    // endregion

    // region ================= Properties / listeners =================

    private void applyUniqueId(View view, Map extraProperties) {
        String id = (String) extraProperties.get("uniqueID");
        // An empty or missing "uniqueID" writes a null tag, which clears one left by an earlier
        // bind of a reused view.
        ViewTags.setStringTag(view, StringUtils.isNullOrEmpty(id) ? null : id);
    }

    protected void applyAlpha(View view, Map extraProperties) {
        String value = (String) extraProperties.get("alpha");
        if (value != null) {
            // A missing key skips this step. A value that parses as negative, or the -42 default,
            // leaves alpha unchanged, while "0.3" sets alpha to 0.3.
            float alpha = ParseUtils.parseFloat(value, -42f);
            if (alpha >= 0) {
                view.setAlpha(alpha);
            }
        }
    }

    protected void applyBackground(BindingContext bindingContext, View view, Map extraProperties) {
        String backgroundColor = (String) extraProperties.get("bgColor");
        // When the resolver returns null for "bgColor", the background is left untouched.
        Integer color = bindingContext.getColorResolver().resolveColor(backgroundColor);

        if (color != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                // mutate gives this view its own drawable state, so recolouring does not spill
                // onto other views sharing the same resource drawable.
                background.mutate();
            }

            String androidCornerRadius = (String) extraProperties.get("androidCornerRadius");
            String cornerRadius = (String) extraProperties.get("cornerRadius");
            // "androidCornerRadius" wins over "cornerRadius". A missing cornerType makes valueOf
            // throw NullPointerException and an unknown name throws IllegalArgumentException;
            // either way the catch rounds all corners instead.
            if (androidCornerRadius == null) {
                androidCornerRadius = cornerRadius;
            }
            boolean rounded = androidCornerRadius != null;
            String cornerTypeString = (String) extraProperties.get("cornerType");

            if (rounded) {
                try {
                    applyCornerRadius(view, androidCornerRadius, CornerStyles.CornerType.valueOf(cornerTypeString));
                } catch (IllegalArgumentException | NullPointerException exception) {
                    applyCornerRadius(view, androidCornerRadius, null);
                }
            }

            // The colour is set after rounding, so it lands on any GradientDrawable that
            // applyCornerRadius has just created.
            setSolidColor(view, color);
        }
    }

    /**
     * Chooses a recolour path by background type. ColorSetter views take the colour directly, and
     * a missing background becomes a plain colour. A GradientDrawable keeps its shape and stroke,
     * a LayerDrawable tints only its last, topmost layer, and any other drawable is tinted with
     * SRC mode.
     */
    private void setSolidColor(View view, int colorAsInt) {
        if (view instanceof ColorSetter) {
            ((ColorSetter) view).setColor(colorAsInt);
        } else {
            Drawable background;
            background = view.getBackground();
            if (background == null) {
                view.setBackgroundColor(colorAsInt);
            } else {
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(colorAsInt);
                } else if (background instanceof LayerDrawable) {
                    LayerDrawable layerDrawable = (LayerDrawable) background;
                    layerDrawable.getDrawable(layerDrawable.getNumberOfLayers() - 1).setColorFilter(
                            new PorterDuffColorFilter(colorAsInt, PorterDuff.Mode.SRC)
                    );
                } else {
                    background.setColorFilter(
                            new PorterDuffColorFilter(colorAsInt, PorterDuff.Mode.SRC)
                    );
                }
            }
        }
    }

    protected void applyBorder(BindingContext bindingContext, View view, Map extraProperties) {
        // borderSize is given in dp, with 1 passed as the fallback, and is converted to pixels
        // before use.
        int borderSize = DeviceUtils.dpToPx(ParseUtils.parseInt((String) extraProperties.get("borderSize"), 1), view.getContext());
        String borderColor = (String) extraProperties.get("borderColor");
        Drawable background = view.getBackground();
        if (!StringUtils.isNullOrEmpty(borderColor)) {
            Integer color = bindingContext.getColorResolver().resolveColor(borderColor);
            if (color != null) {
                // A view without a background gets a fresh GradientDrawable so the stroke has
                // something to draw on. setBackgroundDrawable is the older name of setBackground.
                if (background == null) {
                    background = new GradientDrawable();
                    view.setBackgroundDrawable(background);
                } else {
                    background.mutate();
                }
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setStroke(borderSize, color);
                }
            }
        }

        // Unlike applyBackground, this applies corners only when cornerType is present; an unknown
        // type still rounds all corners through the catch.
        if (background instanceof GradientDrawable) {
            String cornerRadius = (String) extraProperties.get("cornerRadius");
            String androidCornerRadius = (String) extraProperties.get("androidCornerRadius");
            if (androidCornerRadius != null) {
                cornerRadius = androidCornerRadius;
            }
            String cornerTypeString = (String) extraProperties.get("cornerType");
            if (cornerTypeString != null) {
                try {
                    applyCornerRadius(view, cornerRadius, CornerStyles.CornerType.valueOf(cornerTypeString));
                } catch (IllegalArgumentException | NullPointerException exception) {
                    applyCornerRadius(view, cornerRadius, null);
                }
            }
        }
    }

    private void applyCornerRadius(View view, String radius, CornerStyles.CornerType cornerType) {
        // Radii are whole dp. Zero, negative or unparsable values (the -42 fallback) return
        // without touching the drawable.
        int radiusDp = ParseUtils.parseInt(radius, -42);
        if (radiusDp <= 0) {
            return;
        }

        int radiusPx = DeviceUtils.dpToPx(radiusDp, view.getContext());

        Drawable background = view.getBackground();
        if (background == null) {
            background = new GradientDrawable();
            view.setBackgroundDrawable(background);
        }

        // Backgrounds other than GradientDrawable, such as a ColorDrawable, are left unrounded.
        if (background instanceof GradientDrawable) {
            if (cornerType != null) {
                switch (cornerType) {
                    case TOP_LEFT:
                        applyTopLeftCorner(background, radiusPx);
                        break;
                    case TOP_RIGHT:
                        applyTopRightCorner(background, radiusPx);
                        break;
                    case BOTTOM_LEFT:
                        applyBottomLeftCorner(background, radiusPx);
                        break;
                    case BOTTOM_RIGHT:
                        applyBottomRightCorner(background, radiusPx);
                        break;
                    case TOP:
                        applyTopCorners(background, radiusPx);
                        break;
                    case BOTTOM:
                        applyBottomCorners(background, radiusPx);
                        break;
                    case LEFT:
                        applyLeftCorners(background, radiusPx);
                        break;
                    case RIGHT:
                        applyRightCorners(background, radiusPx);
                        break;
                    case OTHER_TOP_LEFT:
                        applyAllButTopLeftCorner(background, radiusPx);
                        break;
                    case OTHER_TOP_RIGHT:
                        applyAllButTopRightCorner(background, radiusPx);
                        break;
                    case OTHER_BOTTOM_LEFT:
                        applyAllButBottomLeftCorner(background, radiusPx);
                        break;
                    case OTHER_BOTTOM_RIGHT:
                        applyAllButBottomRightCorner(background, radiusPx);
                        break;
                    case DIAGONAL_FROM_TOP_LEFT:
                        applyDiagonalTopLeftCorners(background, radiusPx);
                        break;
                    case DIAGONAL_FROM_TOP_RIGHT:
                        applyDiagonalTopRightCorners(background, radiusPx);
                        break;
                    case ALL:
                        applyAllCorners(background, radiusPx);
                        break;
                    // Enum constants not listed above leave the drawable as it is.
                    default: {
                        return;
                    }
                }
            } else {
                applyAllCorners(background, radiusPx);
            }
        }
    }

    /**
     * setCornerRadius rounds all four corners by the same pixel radius.
     */
    private void applyAllCorners(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadius(radiusPx);
    }

    /**
     * setCornerRadii takes four x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left. Each helper here zeroes the pairs of corners it leaves square, and this one
     * rounds the first two pairs.
     */
    private void applyTopCorners(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                radiusPx, radiusPx,
                radiusPx, radiusPx,
                0, 0,
                0, 0
        });
    }

    private void applyBottomCorners(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                0, 0,
                0, 0,
                radiusPx, radiusPx,
                radiusPx, radiusPx
        });
    }

    /**
     * Bottom-left is the fourth pair, so only that pair is set.
     */
    private void applyBottomLeftCorner(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                0, 0,
                0, 0,
                0, 0,
                radiusPx, radiusPx
        });
    }

    /**
     * Bottom-right is the third pair, so only that pair is set.
     */
    private void applyBottomRightCorner(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                0, 0,
                0, 0,
                radiusPx, radiusPx,
                0, 0
        });
    }

    /**
     * Rounds top-left and bottom-right, pairs one and three.
     */
    private void applyDiagonalTopLeftCorners(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                radiusPx, radiusPx,
                0, 0,
                radiusPx, radiusPx,
                0, 0
        });
    }

    /**
     * Rounds top-right and bottom-left, pairs two and four.
     */
    private void applyDiagonalTopRightCorners(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                0, 0,
                radiusPx, radiusPx,
                0, 0,
                radiusPx, radiusPx
        });
    }

    /**
     * Rounds top-left and bottom-left, pairs one and four.
     */
    private void applyLeftCorners(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                radiusPx, radiusPx,
                0, 0,
                0, 0,
                radiusPx, radiusPx
        });
    }

    /**
     * Rounds top-right and bottom-right, pairs two and three.
     */
    private void applyRightCorners(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                0, 0,
                radiusPx, radiusPx,
                radiusPx, radiusPx,
                0, 0
        });
    }

    /**
     * Only the fourth pair, bottom-left, stays square.
     */
    private void applyAllButBottomLeftCorner(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                radiusPx, radiusPx,
                radiusPx, radiusPx,
                radiusPx, radiusPx,
                0, 0
        });
    }

    /**
     * Only the third pair, bottom-right, stays square.
     */
    private void applyAllButBottomRightCorner(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                radiusPx, radiusPx,
                radiusPx, radiusPx,
                0, 0,
                radiusPx, radiusPx
        });
    }

    /**
     * Only the first pair, top-left, stays square.
     */
    private void applyAllButTopLeftCorner(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                0, 0,
                radiusPx, radiusPx,
                radiusPx, radiusPx,
                radiusPx, radiusPx
        });
    }

    /**
     * Only the second pair, top-right, stays square.
     */
    private void applyAllButTopRightCorner(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                radiusPx, radiusPx,
                0, 0,
                radiusPx, radiusPx,
                radiusPx, radiusPx
        });
    }

    /**
     * Only the first pair, top-left, is rounded.
     */
    private void applyTopLeftCorner(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                radiusPx, radiusPx,
                0, 0,
                0, 0,
                0, 0
        });
    }

    /**
     * Only the second pair, top-right, is rounded.
     */
    private void applyTopRightCorner(Drawable background, int radiusPx) {
        ((GradientDrawable) background).setCornerRadii(new float[]{
                0, 0,
                radiusPx, radiusPx,
                0, 0,
                0, 0
        });
    }

    private boolean bindPerformAction(BindingContext context, View view, ISirenEntity entity) {
        // Returns true whenever a perform-action exists, which makes bindEntity skip the delegate
        // listener.
        if (entity.getPerformAction() != null) {
            view.setOnClickListener(new TrackingClickListener(context, view, entity, entity.getPerformAction()));
            return true;
        }
        return false;
    }

    protected boolean bindEntityClickListener(BindingContext context, View view, View parentView, ISirenEntity entity, ISirenObject binder) {
        // Returns whether the delegate produced a listener; when it did not, the view keeps its
        // existing listener.
        View.OnClickListener onClickListener = context.getDelegate().createClickListener(context, view, entity, binder, Collections.EMPTY_MAP, null);
        setClickListener(view, onClickListener);
        return onClickListener != null;
    }

    protected void redirectClickToParent(View view) {
        // A view inside a RecyclerView forwards the click past the list to the RecyclerView's own
        // parent, while elsewhere the direct parent is clicked. A parent that is not a View makes
        // the click do nothing.
        setClickListener(view, v -> {
            ViewParent viewParent = v.getParent();
            if (viewParent instanceof RecyclerView) {
                viewParent = viewParent.getParent();
                if (viewParent instanceof View) {
                    ((View) viewParent).performClick();
                }
            } else if (viewParent instanceof View) {
                ((View) viewParent).performClick();
            }
        });
    }

    protected void applyDisabled(View view, Map extraProperties) {
        // A missing "disabled" key means enabled, and applyDisabledAlpha then sets alpha to 1.0 or
        // 0.5 to match.
        boolean disabled = ParseUtils.parseBoolean((String) extraProperties.get("disabled"), false);
        view.setEnabled(!disabled);
        applyDisabledAlpha(view, disabled);
    }

    // endregion

    // region ================= Binding support classes =================

    public static class NavigateOnClickListener implements View.OnClickListener {
        private CommonBaseActivity activity;
        private ISirenEntity        entity;

        public NavigateOnClickListener(CommonBaseActivity activity, ISirenEntity entity) {
            this.activity = activity;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            // Navigation is posted to the view's message queue rather than run inside the click
            // callback. It uses a cache link, the conditional-cache strategy and the activity's
            // background tag.
            view.post(() -> {
                NavigationUtils.navigateWithLink(NavigationUtils.createCacheLink(null),
                        entity, INavigableEntity.Strategy.CONDITIONAL_USE_CACHE,
                        activity.getBackgroundTag(), activity, null, false);
            });
        }
    }

    /**
     * Created by bindFocusValidation as one instance per field, bound to the single spath resolved
     * at bind time.
     */
    public static class FocusValidationListener implements View.OnFocusChangeListener {
        private final BindingContext binding;
        private final String         spathExpression;

        public FocusValidationListener(BindingContext binding, String spathExpression) {
            this.binding = binding;
            this.spathExpression = spathExpression;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // While focused, the flag is set for this path. On focus loss the field is validated,
            // the flag cleared and the result reported under the same path.
            if (!hasFocus) {
                Validator.ValidationResult result = binding.validate(spathExpression);
                binding.setFlag(spathExpression, false);
                binding.notifyValidationResult(spathExpression, result);
            } else {
                binding.setFlag(spathExpression, true);
            }
        }
    }

    /**
     * bindObject compares registered targets through these accessors: names to find a match, and
     * the object or view to detect a duplicate.
     */
    public interface SirenTarget extends NavigableEntityScreen {
        public Set<String> getTargetNames();

        public ISirenObject getObject();

        public View getView();
    }

    /**
     * Reacts to a reloaded entity by replacing one item in a SirenListAdapter, rather than
     * rebinding the view directly.
     */
    public static class RecyclerBindingTarget extends NoOpNavigationListener implements SirenTarget {
        private final BindingContext      binding;
        private final ISirenEntity        entity;
        private final RecyclerView        recyclerView;
        private final String              spath;
        private final java.util.Set       targetNames;
        private final String              href;
        /**
         * currentEntity follows each replacement item, while entity stays the original and is what
         * getObject returns for duplicate checks.
         */
        private ISirenEntity              currentEntity;
        private View                      view;

        public RecyclerBindingTarget(BindingContext bindingContext, ISirenEntity entity, String spath, RecyclerView recyclerView, View view, List<String> targetNames, String href) {
            super(true);
            this.binding = bindingContext;
            this.entity = entity;
            this.currentEntity = entity;
            this.spath = spath;
            this.recyclerView = recyclerView;
            this.view = view;
            // Names are copied into an ArraySet, so duplicate names collapse into one entry.
            this.targetNames = new ArraySet<String>(targetNames);
            this.href = href;
        }

        @Override
        public Set<String> getTargetNames() {
            return targetNames;
        }

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity sirenEntity) {
            try {
                // With a spath, the item's entity is extracted from the reloaded data; otherwise
                // the whole payload becomes the item.
                ISirenEntity target = spath != null ? (ISirenEntity) binding.getContext().getSpathExecutor().evaluate(sirenEntity, spath)
                        : sirenEntity;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                ISirenEntity current = unwrapConfigurationEntity(currentEntity);
                // Nothing changes when the adapter is of another type or the item already equals
                // the new data. Nothing changes either when the current item is not in the list
                // (index -1), and currentEntity then stays unchanged.
                if (adapter instanceof SirenListAdapter && !current.equals(target)) {
                    SirenListAdapter sirenListAdapter = (SirenListAdapter) adapter;
                    int index = sirenListAdapter.getItems().indexOf(current);
                    if (index >= 0) {
                        // Replaces the item at its index and records the new entity, so the next
                        // reload searches for it instead.
                        sirenListAdapter.updateItem(target, index);
                        currentEntity = target;
                    }
                }
            } catch (EntityLookupException e) {
                Logger.error(e, "Malformed spath %s.", spath);
            }
        }

        @Override
        public ISirenObject getObject() {
            return entity;
        }

        @Override
        public boolean isEnabled2() {
            return false;
        }

        @Override
        public String getSubtitle() {
            // href doubles as subtitle and action label, and unbindView cancels refreshes by it.
            return href;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public String getActionLabel() {
            return href;
        }
    }

    /**
     * Reacts to a reloaded entity by rebinding the target view through the context, using the
     * parent object captured at bind time.
     */
    public static class ViewGroupBindingTarget extends NoOpNavigationListener implements SirenTarget {
        private final ISirenObject parentObject;
        private final BindingContext      binding;
        private final View               parentView;
        private final View                view;
        private final java.util.Set       targetNames;
        private final String              href;
        private ISirenObject              currentObject;
        private final String              spath;

        public ViewGroupBindingTarget(BindingContext bindingContext, ISirenObject object, ISirenObject parent, String spath, View parentView, View view, List<String> targetNames, String href) {
            super(true);
            this.binding = bindingContext;
            this.view = view;
            this.parentView = parentView;
            this.currentObject = object;
            this.parentObject = parent;
            this.spath = spath;
            this.targetNames = new ArraySet<String>(targetNames);
            this.href = href;
        }

        @Override
        public Set<String> getTargetNames() {
            return targetNames;
        }

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity newData) {
            try {
                ISirenEntity entity = spath != null ? (ISirenEntity) binding.getContext().getSpathExecutor().evaluate(newData, spath) : newData;
                // Lookup and binding failures are logged rather than rethrown, so one failed
                // update leaves the view as it was.
                binding.bindPair(view, parentView, entity, parentObject);
            } catch (EntityLookupException ex) {
                Logger.error(ex, "Databinding failed.");
            } catch (BindingException ex) {
                Logger.error(ex, "Databinding failed.");
            }
        }

        @Override
        public ISirenObject getObject() {
            return currentObject;
        }

        @Override
        public boolean isEnabled2() {
            return false;
        }

        @Override
        public String getSubtitle() {
            return href;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public String getActionLabel() {
            return href;
        }
    }

    // endregion
}
