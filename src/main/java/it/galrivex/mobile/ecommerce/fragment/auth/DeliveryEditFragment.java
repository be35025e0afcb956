/*
 * Edits a delivery address made of five location fields in a fixed order: region, province, town,
 * postcode and street. createContentView collects the input views in that order. From the second
 * bindEntity onward, attachValidators puts a LocationTextWatcher on every field except the last,
 * once per view, guarded by the validators list, which onCreate creates and each new view clears.
 * Click providers are registered on the binder, the toolbar stops scrolling once an entity loads,
 * and isCurrentEntity always returns false.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionClickFactory;
import app.actions.ClickActionRegistry;
import app.actions.FakeNavigationActionFactory;
import app.actions.LinkClickFactory;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import location.LocationTextWatcher;
import app.recycler.layouts.SirenLinearConfig;
import resources.R;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.view.TitleCleanupBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ToolbarTitleBinding;
import it.galrivex.mobile.ecommerce.fragment.SoftInputModeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Navigation.Factory(value = "profileDeliveryEdit", catchAllConfigurations = true, parentDatabindingEnabled = true)
public class DeliveryEditFragment extends SoftInputModeFragment {

  /**
   * LinkedHashMap keeps insertion order, so index i means the same field in the key array, in
   * collectInputViews and in attachValidators.
   */
  private static final Map fieldIds = createFieldIdMap();

  private static Map createFieldIdMap() {
    Map<String, Integer> result = new LinkedHashMap<String, Integer>();
    result.put("regionId", Integer.valueOf(R.id.inputRegione));
    result.put("provinceId", Integer.valueOf(R.id.inputProvinceId));
    result.put("townId", Integer.valueOf(R.id.inputComuneId));
    result.put("postcode", Integer.valueOf(R.id.inputCap));
    result.put("streetId", Integer.valueOf(R.id.inputIndirizzo));
    return Collections.unmodifiableMap(result);
  }

  private boolean hasBound = false;
  private List validators;
  private List inputViews;

  // Each field's validator gets the paths of all the fields that follow it
  private void attachValidators() {
    BindingContext binder = getBinder();
    // An empty list means no watchers have been attached to this view yet, so they are added at
    // most once per view. Nothing happens while the binder is null.
    if (validators.isEmpty() && binder != null) {
      String[] allPaths = (String[]) fieldIds.keySet().toArray(new String[fieldIds.size()]);
      Set entries = fieldIds.entrySet();
      // Runs size - 1 = 4 times, so the street field, which has no field after it, gets no
      // watcher. For i = 0 the paths are provinceId, townId, postcode and streetId; for i = 3 the
      // only path is streetId.
      for (int i = 0; i < (entries.size() - 1); ++i) {
        // Expects inputViews to hold an EditText for each key in map order. collectInputViews
        // skips ids that are not found as EditText, which would shift these indices.
        EditText editText = (EditText) inputViews.get(i);
        String[] paths = Arrays.copyOfRange(allPaths, i + 1, allPaths.length);
        // The callback given to each watcher is empty.
        LocationTextWatcher fieldValidator = new LocationTextWatcher(editText, () -> {
        }, binder, paths);
        validators.add(fieldValidator);
        editText.addTextChangedListener(fieldValidator);
      }
    }
  }

  @Override
  protected BindingGroup createAdapterFactory() {
    return new DeliveryEditPresenterFactory();
  }

  @Override
  protected void setupBinder(BindingContext binder, View parent) {
    super.setupBinder(binder, parent);
    // The three providers share one single-entry map that holds this fragment's generated parent
    // id under FRAGMENT_PARENT_ID.
    Map<String, String> parentIds = Collections.singletonMap("FRAGMENT_PARENT_ID", generateParentId());
    ClickActionRegistry delegate = binder.getDelegate();
    LinkClickFactory linkFactory = new LinkClickFactory(parentIds);
    FakeNavigationActionFactory actionFactory = new FakeNavigationActionFactory(parentIds);
    ActionClickFactory actionClickFactory = new ActionClickFactory(parentIds);
    delegate.registerProvider(actionFactory);
    delegate.registerProvider(actionClickFactory);
    delegate.registerProvider(linkFactory);
  }

  @Override
  protected void bindEntity(ISirenEntity entity) {

    // The first bind only sets the flag. From the next bind on, watchers are attached before the
    // superclass binds the entity.
    if (hasBound) {
      attachValidators();
    }
    hasBound = true;
    super.bindEntity(entity);
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_delivery_edit, container, false);
    inputViews = collectInputViews(contentView);
    // The old watchers were on the previous view's fields; clearing the list lets attachValidators
    // add them again to the new ones. validators must already exist, which onCreate guarantees.
    this.validators.clear();
    return contentView;
  }

  @Override
  public void onEntityLoaded(INavigableEntity navigable, ISirenEntity entity) {
    super.onEntityLoaded(navigable, entity);
    // The toolbar stops scrolling once the entity has loaded.
    disableToolbarScroll();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.validators = new ArrayList();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.inputViews.clear();
    this.validators.clear();
  }

  protected List collectInputViews(View view) {
    List<EditText> inputViews = new ArrayList();
    // Goes through the ids in map order. Ids that are missing or not an EditText are skipped, so
    // the list can hold fewer than five views.
    for (Object o : fieldIds.values()) {
      Integer id = (Integer) o;
      View inputView = view.findViewById(id.intValue());
      if (inputView instanceof EditText) {
        inputViews.add((EditText) inputView);
      }
    }
    return inputViews;
  }

  @Override
  protected boolean isCurrentEntity(ISirenObject entity) {
    // Always false, so no object is ever treated as the current entity.
    return false;
  }

  static class DeliveryEditPresenterFactory extends BindingGroup {
    DeliveryEditPresenterFactory() {
      // Sets a linear config for the recycler, a title cleanup binding for each of the five input
      // ids, and a toolbar title binding for the collapsing toolbar title.
      createBinding(new SirenLinearConfig(false, true)).forClass(RecyclerView.class);
      createBinding(new TitleCleanupBinding()).forId(Integer.valueOf(R.id.inputRegione));
      createBinding(new TitleCleanupBinding()).forId(Integer.valueOf(R.id.inputProvinceId));
      createBinding(new TitleCleanupBinding()).forId(Integer.valueOf(R.id.inputComuneId));
      createBinding(new TitleCleanupBinding()).forId(Integer.valueOf(R.id.inputCap));
      createBinding(new TitleCleanupBinding()).forId(Integer.valueOf(R.id.inputIndirizzo));
      createBinding(new ToolbarTitleBinding()).forId(Integer.valueOf(R.id.toolbartitle_collapsing));
    }
  }
}
