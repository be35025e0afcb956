package it.galrivex.mobile.ecommerce.dialog;

import app.actions.ChildEventDecorator;
import app.actions.ClickActionRegistry;
import app.databinding2.BindingContext;
import actions.ActionClickDecorator;
import actions.ListenerWrapperDecorator;
import app.dialogs.DialogBindingModule;
import app.dialogs.PopupRegistry;
import app.elements.ViewAnnotationIndex;
import app.elements.ViewElementsSource;
import lookup.EntityLookupException;
import logging.Logger;
import app.siren.binding4.NoOpNavigationListener;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.screen.ListItem;
import app.siren.binding3.BindingException;
import app.siren.binding3.ViewDescriptor;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;
import it.galrivex.mobile.commonassets.ui.fragment.SirenDataFragment;
import it.galrivex.mobile.commonassets.util.EventBus;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Handles presentation of Siren modal/popup entities as Android dialogs.
 *
 * <p>Responsibilities:
 *
 * <ul>
 *   <li>Parse popup configuration properties (hidden, timeToShow, popupOneShot).
 *   <li>Create a {@link BindingContext} configured with popup-specific bindings.
 *   <li>Render the Siren entity into an Android {@code View}.
 *   <li>Wrap the view into an {@link AlertDialog} and show it on the UI thread.
 *   <li>Optionally dismiss the dialog after a timeout or notify selection listeners on dismissal.
 * </ul>
 *
 * <p>Threading: all dialog UI work is marshalled onto the main thread using {@code
 * activity.runOnUiThread(...)}.
 */
public class ModalCustomUpdatableComponent extends NoOpNavigationListener {

  /** Injected {@link SirenFragmentManager2} for inspecting fragment backstack / history. */
  private final SirenFragmentManager2 fragmentHost;

  /** Injected {@link EcommerceActivity} (the activity that hosts dialogs). */
  private final EcommerceActivity activity;

  /** Injected {@link EventBus} passed to the "startGps" decorator. */
  private final EventBus gpsHelper;

  /** If true, this dialog should be hidden (not shown). */
  private boolean hidden;

  /** Handler used to schedule auto-dismiss of collapsible dialogs. */
  private Handler handler;

  /** Delay in milliseconds for auto-dismiss when collapsible. Default: 2000ms. */
  private long delayMillis;

  /**
   * Construct with injected dependencies. Initializes the handler and the default delay.
   *
   * @param activity activity host (non-null)
   * @param ge global event bus (used by component)
   * @param host fragment host for history checks
   */
  @Inject
  public ModalCustomUpdatableComponent(
      EcommerceActivity activity, EventBus ge, SirenFragmentManager2 host) {
    // super(true) is passed unchanged to NoOpNavigationListener.
    super(true);
    this.activity = activity;
    gpsHelper = ge;
    fragmentHost = host;
    handler = new Handler(Looper.getMainLooper());
    // Converting MILLISECONDS to millis returns the same value, so the default auto-dismiss delay
    // is 2000 ms.
    delayMillis = TimeUnit.MILLISECONDS.toMillis(2000);
  }

  /**
   * Create and configure an {@link AlertDialog} from an inflated {@code view}.
   *
   * <p>The method reads presentation hints from the provided {@code viewHint} when available (for
   * example gravity, collapsible, selectable, sticky, clickable).
   *
   * @param e Siren entity describing the dialog (may contain hidden/timeToShow properties)
   * @param view inflated view to use as dialog contents
   * @param viewHint presentation hints for the dialog (may be null)
   * @param context binding context used to lookup child entities and update the binder state
   * @return configured AlertDialog (not shown)
   */
  private AlertDialog createDialog(
      ISirenEntity e, View view, ViewDescriptor viewHint, BindingContext context) {

    // read entity-level presentation properties (hidden/timeToShow)
    Map<String, String> properties = e.getPropertiesAsMap();

    String timeToShow = null;
    try {
      // try to retrieve a child "container" entity which may contain timing info
      ISirenObject cont = context.getContext().getSpathExecutor().resolve(e, "container");
      // A missing container leaves timeToShow null, so delayMillis keeps its current value. The
      // cast requires the container to be an ISirenEntity.
      timeToShow =
          Optional.ofNullable(cont)
              .map(x -> ((ISirenEntity) x).getPropertiesAsMap().get("timeToShow"))
              .orElse(null);
    } catch (EntityLookupException ex) {
      // The lookup failure is rethrown unchecked. The UI-thread block that calls createDialog
      // catches only BadTokenException.
      throw new RuntimeException(ex);
    }

    String viewHidden = properties.get("viewHidden");

    // hidden is overwritten only when "viewHidden" is present and non-empty. Otherwise the false
    // set in onEntityLoaded stands.
    if (!StringUtils.isNullOrEmpty(viewHidden)) {
      hidden = Boolean.parseBoolean(viewHidden);
    }

    if (!StringUtils.isNullOrEmpty(timeToShow)) {
      // delayMillis is an instance field, so a value parsed for one entity carries over to later
      // entities that give none. For example, "1500" gives 1500 ms. Non-numeric text throws
      // NumberFormatException.
      delayMillis = TimeUnit.MILLISECONDS.toMillis(Long.parseLong(timeToShow));
    }

    boolean clickable = false;
    boolean selectable = false;

    // This value is used only as the window gravity in applyGravity. Without a ListItem hint it
    // stays Gravity.CENTER.
    int gravity = Gravity.CENTER;
    boolean collapsable = false;
    boolean spanMax = false;
    int spanning = 0;

    // extract presentation hints from ListItem if available
    if (viewHint instanceof ListItem) {
      ListItem li = (ListItem) viewHint;

      gravity = li.getGravity();
      collapsable = li.isCollapsible();
      selectable = li.isSelectable();
      spanning = li.getSpanCount();
      clickable = li.isClickable();
      spanMax = li.isSticky();
    }

    // if spanning==1 use custom dialog style
    AlertDialog.Builder builder = createBuilder(spanning);

    // Selectable dialogs are not cancelable, so the back key and outside taps do not dismiss them.
    AlertDialog modalDialog = builder.setView(view).setCancelable(!selectable).create();

    if (clickable) {
      modalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    applyGravity(modalDialog, gravity, collapsable);

    if (collapsable) {
      // The delay is counted from creation, not from show().
      scheduleDismiss(modalDialog);
    }

    // dialog without title bar
    modalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Every dismissal path, whether the button, auto-dismiss or cancel, ends in selection
    // listeners being notified.
    modalDialog.setOnDismissListener(new ModalDismissListener(this.activity, context));

    // Keep reference to the dialog on the view so it can be accessed later
    view.setTag(StringIds.dialogTag, modalDialog);

    // Sticky items get a window that takes no focus and dims nothing behind it.
    if (spanMax) {
      // make window non-focusable and remove the dim behind it
      modalDialog
          .getWindow()
          .setFlags(
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      modalDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    return modalDialog;
  }

  /**
   * Schedule an auto-dismiss for the provided dialog after {@link #delayMillis} ms.
   *
   * @param modalDialog dialog to dismiss after delay
   */
  private void scheduleDismiss(AlertDialog modalDialog) {
    Runnable r =
        () -> {
          // This guard skips dialogs already dismissed or never shown because hidden was true.
          if (modalDialog.isShowing()) {
            modalDialog.dismiss();
          }
        };
    // The handler is bound to the main looper, so the dismiss always runs on the UI thread.
    handler.postDelayed(r, delayMillis);
  }

  /**
   * Apply gravity (alignment) to the dialog window. If waiting for collapse, clear dim behind.
   *
   * @param modalDialog target dialog
   * @param alignment Gravity constant to apply
   * @param waitForCollapse whether dialog will collapse automatically
   */
  private void applyGravity(AlertDialog modalDialog, int alignment, boolean waitForCollapse) {
    Window window = modalDialog.getWindow();
    if (window != null) {
      if (waitForCollapse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      }
      WindowManager.LayoutParams wlp = window.getAttributes();
      wlp.gravity = alignment;
      window.setAttributes(wlp);
    }
  }

  /**
   * Create an {@link AlertDialog.Builder} appropriate for the given spanning configuration.
   *
   * @param spanning value of {@link ListItem#getSpanCount()} (1 => custom style)
   * @return AlertDialog.Builder instance
   */
  private AlertDialog.Builder createBuilder(int spanning) {
    AlertDialog.Builder builder;

    // Only a span count of exactly 1 selects the styled builder. 0, the value without a ListItem
    // hint, and any other count use the activity theme.
    if (spanning == 1) {
      // use a customized dialog style
      builder = new AlertDialog.Builder(activity, StyleIds.styleIdB);
    } else {
      // default builder
      builder = new AlertDialog.Builder(activity);
    }

    return builder;
  }

  /**
   * Stretch the dialog to full width, wrap contents vertically and make its background
   * transparent.
   *
   * @param dialog dialog to adjust
   */
  private void stretchDialogWidth(AlertDialog dialog) {
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    // copyFrom keeps the existing attributes, including the gravity set by applyGravity. Only
    // width and height are overwritten.
    layoutParams.copyFrom(dialog.getWindow().getAttributes());

    // Set the width and height for the layout parameters
    // This will still allow the height to depend on its content
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

    // Change the background opacity. Set to 0 for transparent.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    // apply the changes to the dialog
    dialog.getWindow().setAttributes(layoutParams);
  }

  /**
   * Decide whether the Siren entity should be shown based on popupOneShot and history inspection.
   *
   * @param e Siren entity to inspect
   * @param allHistory history of Siren fragments known by fragmentHost
   * @return true when the popup is allowed to be shown
   */
  private boolean canShowPopup(ISirenEntity e, List<Fragment> allHistory) {
    boolean popupOneShot =
        ParseUtils.parseBoolean(e.getPropertiesAsMap().get("popupOneShot"), false);

    if (popupOneShot) {
      // if any earlier fragment has shown this popup we suppress it

      return allHistory.stream()
          .filter(x -> x instanceof SirenDataFragment)
          .map(SirenDataFragment.class::cast)
          .reduce(
              true,
              (r, f) -> {
                // The key is the entity hash as a decimal string, so a hash of 42 gives "42".
                // Entities with equal hashes share one key.
                String key = String.valueOf(e.hashCode());
                // This call is evaluated before the && below. Every SirenDataFragment in history
                // is therefore marked, even after an earlier one returned false.
                boolean notShownYet = checkAndMarkShown(f, key);

                return r && notShownYet;
              },
              (a, b) -> a && b);
    } else {
      // non one-shot popups can always show
      return true;
    }
  }

  /**
   * Check the binder of the provided fragment for a previously recorded popup key and mark it as
   * shown for the current entity hash.
   *
   * @param f Siren fragment to inspect
   * @param hashKey hash key representing the popup instance
   * @return true if the popup was not previously shown, false otherwise
   */
  private boolean checkAndMarkShown(SirenDataFragment f, String hashKey) {
    BindingContext binder = f.getBinder();
    // The lookup happens before setOption records the key, so the result reflects the state before
    // this call.
    String keyAndCommitted = binder.formatText(hashKey, false);

    binder.setOption(hashKey, hashKey, false);

    return keyAndCommitted == null;
  }

  /**
   * Attach the inflated view to binding context and perform bindings.
   *
   * <p>If the view implements {@link ViewElementsSource} it will bind using element annotations;
   * otherwise an annotation index will be built and attached.
   *
   * @param entity Siren entity being rendered
   * @param context binding context to attach
   * @param view inflated view to bind
   */
  protected void attachToView(ISirenEntity entity, BindingContext context, View view) {
    // The activity and entity are attached before binding in both branches.
    if (view instanceof ViewElementsSource) {
      context.attachActivity(activity, getClass().getName());
      context.setEntity(entity);
      context.bindPair(view, null, entity, SirenModelUtil.getRootSirenObject(entity));
    } else {
      ViewAnnotationIndex annotation = new ViewAnnotationIndex(view);

      context.attachActivity(activity, getClass().getName());
      context.setEntity(entity);
      context.bindCollection(annotation.getAll(), null, entity);
      context.setAnnotations(annotation);
    }
  }

  /**
   * Build and configure a fresh {@link BindingContext} suitable for rendering popups:
   *
   * <ul>
   *   <li>register PopupRegistry into value registry
   *   <li>add DialogBindingModule
   *   <li>put the ListenerWrapperDecorator and ChildEventDecorator first and add an
   *       ActionClickDecorator bound to the binder
   * </ul>
   *
   * @return a fully prepared {@link BindingContext}
   */
  protected BindingContext createController() {
    InjectorLocator locator = InjectorLocator.fromContext(activity);
    // Each call builds a fresh context, so popups do not share binding state.
    BindingContext context = locator.getInstance(BindingContext.class);

    context.getValues().register(new PopupRegistry(activity));
    context.addBindings(new DialogBindingModule());

    // put the listener wrapper and startGps decorators first, then add a click decorator bound to
    // this BindingContext
    ListenerWrapperDecorator listenerWrapper = new ListenerWrapperDecorator();
    ClickActionRegistry actionRegistry = context.getDelegate();

    // The popup context puts these decorators first; its clicks go through an ActionClickDecorator
    // bound to the same context.
    actionRegistry.addDecoratorFirst(listenerWrapper);
    actionRegistry.addDecoratorFirst(new ChildEventDecorator("startGps", gpsHelper));
    actionRegistry.addDecorator(new ActionClickDecorator(this.activity, context));

    return context;
  }

  /**
   * Fit a dialog width if appropriate for the supplied view descriptor.
   *
   * <p>This controls whether the dialog should be stretched to maximum width (for certain list
   * items).
   *
   * @param modalDialog dialog to possibly stretch
   * @param viewHint presentation hint that indicates whether to stretch
   */
  protected void fitDialogIfNeeded(AlertDialog modalDialog, ViewDescriptor viewHint) {
    if (viewHint instanceof ListItem) {
      ListItem li = (ListItem) viewHint;

      // Only non-hidden ListItem hints are stretched. Other descriptors keep the default dialog
      // width.
      if (!li.isHidden()) {
        this.stretchDialogWidth(modalDialog);
      }
    }
  }

  /**
   * Determine whether the modal should be allowed to show given presentation checks.
   *
   * @param viewHint presentation hint for the modal
   * @param e Siren entity to inspect for popup rules
   * @return true when the modal may be shown
   */
  protected boolean canShow(ViewDescriptor viewHint, ISirenEntity e) {
    // canShowPopup runs last because it marks history fragments as having shown this popup. A
    // popup blocked by an earlier check is therefore never recorded. The null check comes first so
    // viewHint is never dereferenced when null.
    return viewHint != null
        && activity.isActive()
        && viewHint.isVisible()
        && canShowPopup(e, fragmentHost.getHistory());
  }

  /**
   * Called with a loaded Siren entity. This method constructs a binding controller, creates a
   * renderer/view, applies bindings and attempts to show a modal dialog with the rendered view.
   *
   * @param request navigation request that produced the entity
   * @param entity Siren entity returned from the navigation
   */
  @Override
  public void onEntityLoaded(INavigableEntity request, ISirenEntity entity) {
    BindingContext context = createController();
    ViewDescriptor viewHint = context.createRenderer(null, entity);

    if (canShow(viewHint, entity)) {
      try {
        View view = (View) viewHint.createView(activity, Collections.emptyMap());

        attachToView(entity, context, view);

        // This reset runs on the calling thread before the UI block is posted. createDialog may
        // set hidden back to true from "viewHidden", and the dialog is then built but not shown.
        hidden = false;

        if (activity != null) {
          // render the dialog on the UI thread
          activity.runOnUiThread(
              () -> {
                // isFinishing is checked again on the UI thread because the activity can finish
                // between posting and running this block.
                if (activity != null && !activity.isFinishing()) {
                  try {
                    AlertDialog modalDialog = createDialog(entity, view, viewHint, context);

                    if (!hidden) {
                      modalDialog.show();

                      fitDialogIfNeeded(modalDialog, viewHint);
                    }
                  } catch (WindowManager.BadTokenException e) {
                    // On BadTokenException the dialog is dropped and only the stack trace is
                    // printed.
                    e.printStackTrace();
                  }
                }
              });
        }
      } catch (BindingException e) {
        Logger.error(e, "Error while configuring modal dialog");
      }
    }
  }

  /**
   * Listener invoked when the modal dialog is dismissed. It notifies selection listeners (user
   * interactions) using the binding context keys.
   */
  public static class ModalDismissListener implements DialogInterface.OnDismissListener {

    /** Activity host used to notify selection listeners. */
    final EcommerceActivity activity;

    /** Binding context used to obtain selection keys to notify listeners with. */
    private final BindingContext navigator;

    /**
     * Construct the listener with the activity host and binding context.
     *
     * @param parent activity host
     * @param context binding context for the dialog
     */
    public ModalDismissListener(EcommerceActivity parent, BindingContext context) {
      activity = parent;
      navigator = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      // Listeners are notified only while the activity is still active.
      if (activity.isActive()) {
        activity.notifySelectionListeners(navigator.getKeys());
      }
    }
  }
}
