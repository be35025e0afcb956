/*
 * Binds siren entities onto Buttons so that a click runs the delegate-built handler, refreshes a
 * shared RecyclerView and then navigates with a filters count action. The bindValue, bindTextView
 * and bindSirenObject calls all funnel into bindWithProperties, which applies the inherited button
 * binding before replacing the click listener. createClickListener pairs the delegate listener
 * with an action found by a fixed spath expression, and ActionClickListener runs them in that
 * order on click. The RecyclerView given to the constructor is shared by every listener this
 * binder creates.
 */
package app.siren.actions;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.ButtonBinding;

import logging.Logger;

import lookup.EntityLookupException;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.Collections;
import java.util.Map;

public class ButtonActionBinder extends ButtonBinding {

  /**
   * On click the delegate listener runs first, then the adapter refresh, then the navigation
   * request.
   */
  static class ActionClickListener implements View.OnClickListener {
    private final BindingContext renderer;
    private final ISirenAction action;
    private final View.OnClickListener listener;
    private final RecyclerView recyclerView;

    ActionClickListener(BindingContext renderer,
        RecyclerView recyclerView,
        ISirenAction action,
        View.OnClickListener listener) {
      this.renderer = renderer;
      this.recyclerView = recyclerView;
      this.action = action;
      this.listener = listener;
    }

    @Override
    public void onClick(View view) {
      if (listener != null) {
        listener.onClick(view);
      }
      // refresh the adapter
      this.recyclerView.getAdapter().notifyDataSetChanged();

      // perform the navigation with the filters action
      if (action != null) {
        // Navigation happens only when the context yields parameters for the action; a null result
        // skips the request, though the adapter has already been refreshed by then.
        Map params = this.renderer.getActionParams(action, false);
        if (params != null) {
          CommonBaseActivity activity = this.renderer.getContext();
          final SimpleNavigationRequest navigationRequest = SimpleNavigationRequest.Builder.create()
              .withAction(action)
              .withStrategy(INavigableEntity.Strategy.UPDATE_CACHE)
              .withTag(activity.getForegroundTag())
              .withParams(params)
              .build();
          activity.getSirenNavigator().navigate(navigationRequest);
        }
      }
    }
  }

  private final RecyclerView recyclerView;

  public ButtonActionBinder(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /**
   * return the filters count action looked up from the root entity, or null.
   */
  private ISirenAction findFiltersAction(BindingContext renderer, ISirenObject currentObject) {
    ISirenAction action = null;

    // The path is evaluated against the root object returned by SirenModelUtil, not against
    // currentObject itself.
    ISirenObject topEntity = SirenModelUtil.getRootSirenObject(currentObject);
    if (topEntity instanceof ISirenEntity) {
      ISirenEntity pageEntity = (ISirenEntity) topEntity;
      try {
        action = (ISirenAction) renderer.getContext()
            .getSpathExecutor()
            .evaluate(pageEntity, "this.bottomBar.itemFloatingButton.sortButton"
                + ".fakeNavigation.filters.getCount");
      } catch (EntityLookupException ex) {
        // A failed lookup is logged and leaves the action null, so the button still gets a
        // listener that merely skips the navigation step.
        Logger.log(ex, "Error while fetching filtersAction and resetLink");
      }
    }

    return action;
  }

  @Override
  public void bindValue(BindingContext renderer,
      Object target,
      View contextView,
      Object currentObject,
      Map properties) throws BindingException {
    final Button button = (Button) target;
    final ISirenObject object = (ISirenObject) currentObject;

    bindWithProperties(renderer, button, contextView, object, properties);
  }

  @Override
  public void bindTextView(BindingContext renderer,
      TextView target,
      View contextView,
      ISirenObject currentObject,
      Map properties) throws BindingException {
    final Button button = (Button) target;

    bindWithProperties(renderer, button, contextView, currentObject, properties);
  }

  @Override
  public void bindSirenObject(BindingContext renderer,
      View target,
      View contextView,
      ISirenObject currentObject,
      Map properties) throws BindingException {

    final Button button = (Button) target;
    bindWithProperties(renderer, button, contextView, currentObject, properties);
  }

  @Override
  public void bindWithProperties(BindingContext renderer,
      Button target,
      View contextView,
      ISirenObject currentObject,
      Map properties) throws BindingException {
    super.bindWithProperties(renderer, target, contextView, currentObject, properties);

    // The cast requires the bound object to be an entity; its parent is where the filters lookup
    // starts.
    ISirenEntity object = (ISirenEntity) currentObject;
    ISirenObject parent = currentObject.getParent();
    View.OnClickListener listener = createClickListener(renderer, object, parent);

    // This replaces any click listener the superclass binding may have set on the button.
    target.setOnClickListener(listener);
  }

  public View.OnClickListener createClickListener(BindingContext renderer,
      ISirenEntity currentObject,
      ISirenObject parent) {
    final Map properties = Collections.EMPTY_MAP;
    final View.OnClickListener delegateListener = renderer.getDelegate()
        .buildClickListener(renderer, null, currentObject, parent, properties,
            null);

    // The filters action is resolved at bind time and captured in the listener, not looked up
    // again on each click.
    final ISirenAction filtersAction = findFiltersAction(renderer, parent);

    final ActionClickListener listener =
        new ActionClickListener(renderer, recyclerView, filtersAction, delegateListener);

    return listener;
  }
}
