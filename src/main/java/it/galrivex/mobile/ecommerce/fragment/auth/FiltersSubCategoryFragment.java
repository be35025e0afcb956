/*
 * Shows a bottom sheet that lists sub-category filter entities and narrows them as the user types.
 * When the navigable entity arrives, onNavigableEntity takes the embedded entities of its "list"
 * child as the source, reads the empty-result text and color, and shows the initial list. Each
 * later text change goes through textWatcher to filterEntities, which clones the matching entities
 * and hands them to updateResults. updateResults refills the RecyclerView adapter, adds a single
 * empty-message entity when nothing is left, and registers a layout listener that sizes the list
 * between the search container and the footer. The sheet opens expanded, is capped at 90% of the
 * screen height and closes on a filter reset.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.commonassets.util.DialogUtils;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.siren.binding3.ActionRequests;
import app.databinding2.BindingContext;
import app.siren.recycler.SirenListAdapter;
import app.filter.siren.FilterBindingListener;
import filters.FilterStateHolder;
import ecommerce.KeyedLists;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.AbstractSirenObject;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.BottomSheetDialogBaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Navigation.Factory("filtersSubCategory")
public class FiltersSubCategoryFragment extends BottomSheetDialogBaseFragment implements FilterBindingListener {

    /**
     * Property read from each entity, both for matching and for keyedLists; it is also the only
     * entry of PROPERTY_KEYS.
     */
    private static final String PROPERTY_VALUE = "value";
    private RecyclerView recyclerView;
    private TextInputEditText searchInput;
    /**
     * After onNavigableEntity, allEntities and sourceEntities refer to the same list;
     * sourceEntities is what gets searched or shown unfiltered, while allEntities only supplies
     * the iterator stored on each clone.
     */
    private List<ISirenEntity> allEntities;
    private List<ISirenEntity> sourceEntities;
    /**
     * Holds the last action named "getCount" on the entity, or stays null when there is none.
     */
    private ISirenAction countAction;

    @Inject FilterStateHolder iFiltersManagerInstanceProvider;
    /**
     * Stay null until a "resultsNotFound" child supplies them; if either is still null,
     * buildEmptyEntity returns null.
     */
    private String emptyText = null;
    private String emptyColor = null;
    /**
     * Applied in createBottomSheetDialog, for example a 2000 px screen gives a maximum sheet
     * height of 1800 px.
     */
    private final float dialogHeightRatio = .9f; // 90% dell'altezza del display

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty query becomes the sentinel "$%$%", which takes the match-all path of
            // filterEntities, so only entities with a non-null "value" are shown; a one- or
            // two-character query instead shows sourceEntities unfiltered.
            if(s != null) {
                String filter = s.toString();
                if (StringUtils.isNullOrEmpty(filter))
                    filter = "$%$%";
                filterEntities(filter);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private View rootView3;
    private ImageView closeButton;
    private ConstraintLayout searchContainer;
    private View footerView;

    /**
     * Keeps the inflated root in rootView3 because adjustRecyclerHeight later hangs its layout
     * listener on it.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = inflater.inflate(LayoutIds.layout_filtersubcategory, container, false);
        bindViews(rootView3);
        return rootView3;
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(ResourceIds.closeButtonId);
        searchInput = view.findViewById(ResourceIds.searchFieldId);
        searchContainer = view.findViewById(ResourceIds.searchContainerId);
        recyclerView = view.findViewById(ResourceIds.recyclerViewId);
        footerView = view.findViewById(ResourceIds.footerViewId);

        closeButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // dobbiamo recuperare dal parent i parametri che non possono essere recuperati
        BindingContext bindingContext = getBindingContext();
        if(bindingContext != null) {
            BindingContext parentContext = bindingContext.getParent();
            if(parentContext != null) {
                ActionRequests.copyParameters(parentContext, bindingContext);
            }
        }

    }

    /**
     * The cast needs super.createBottomSheetDialog to return a BottomSheetDialog; the sheet is
     * forced to the expanded state and then capped to dialogHeightRatio of the screen height
     * before configureDialog finishes it.
     */
    @Override
    public Dialog createBottomSheetDialog() {
        BottomSheetDialog dialog = (BottomSheetDialog) super.createBottomSheetDialog();
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        int deviceHeight = DeviceUtils.getScreenHeight(requireContext());
        int maxHeight = (int) (deviceHeight * dialogHeightRatio);
        DialogUtils.setMaxHeight(dialog, maxHeight);

        return configureDialog(dialog);
    }

    @Override
    public void onFiltersChanged() {

    }

    @Override
    public void onFiltersCleared() {

    }

    /**
     * A filter reset closes the sheet; the other FilterBindingListener callbacks do nothing here.
     */
    @Override
    public void onFiltersReset() {
        dismiss();
    }

    @Override
    public void onFiltersRefresh() {

    }

    @Override
    public void onEntityLoaded(INavigableEntity navigation, ISirenEntity entity) {
        super.onEntityLoaded(navigation, entity);
        // The watcher is removed before the text is cleared, so the clear does not trigger a
        // filter pass, and is added back afterwards for the user's typing.
        searchInput.removeTextChangedListener(textWatcher);
        searchInput.getText().clear();
        searchInput.addTextChangedListener(textWatcher);

        searchInput.setOnEditorActionListener((textView, actionId, event) -> {
            // When actionId equals KeyEvent.KEYCODE_ENTER, the soft keyboard is hidden and the
            // event is consumed; with no attached context the event is left unhandled.
            if (actionId == KeyEvent.KEYCODE_ENTER) {
                if (getContext() == null) {
                    return false;
                }
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onNavigableEntity(INavigableEntity navigableEntity, ISirenEntity currentEntity) {
        super.onNavigableEntity(navigableEntity, currentEntity);
        // The entity must have a "list" child; if it is missing, calling getEmbeddedEntities on
        // the null result throws.
        List<ISirenEntity> baseEntities = ((ISirenEntity) currentEntity.getChildByName("list")).getEmbeddedEntities();
        allEntities = baseEntities;
        sourceEntities = baseEntities;
        ISirenEntity emptyEntity = (ISirenEntity) currentEntity.getChildByName("resultsNotFound");
        if(emptyEntity != null) {
            emptyText = (String)emptyEntity.getPropertiesAsRawMap().get("text");
            emptyColor = (String)emptyEntity.getPropertiesAsRawMap().get("color");
        }
        // Shows the initial list through the match-all sentinel, after the empty-result text and
        // color are known, so an empty list can already show the message.
        filterEntities("$%$%");
        if (!currentEntity.getActions().isEmpty()) {
            // The loop does not stop at the first match, so with several "getCount" actions the
            // last one wins.
            for (ISirenAction action : currentEntity.getActions()) {
                if ("getCount".equals(action.getName())) {
                    countAction = action;
                }
            }
        }
    }

    /**
     * Only a non-empty query longer than two characters, with a loaded source, is matched: "ab"
     * shows every source entity, while "abc" keeps just the entities whose value contains "abc" in
     * any case, and the four-character sentinel keeps every entity with a value.
     */
    protected void filterEntities(String text) {
        if (!StringUtils.isNullOrEmpty(text)
                && text.length() > 2
                && sourceEntities != null) {
            List filteredEntities = new ArrayList<>();
            KeyedLists keyedLists = new KeyedLists(new String[]{"value"}, PROPERTY_KEYS);
            // Each match is added as a clone built from the original, with its parent restored,
            // rather than as the source entity itself; an entity whose matching or cloning throws
            // is left out of the result.
            for (ISirenEntity entity : sourceEntities) {
                try {
                    text = text.toLowerCase();
                    int matchIndex = findMatchIndex(text, entity);
                    if (matchIndex > -1) {
                        AbstractSirenObject clonedEntity = ISirenEntity.Builder.builder().from(entity).putPropertiesAsRawMap("force-siblings-position", allEntities.iterator()).build();
                        clonedEntity.setParent(entity.getParent());
                        filteredEntities.add(clonedEntity);
                        // keyedLists receives a value only when the match came from the second or
                        // a later non-null property in PROPERTY_KEYS.
                        if (matchIndex > 1)
                            keyedLists.add(PROPERTY_VALUE, entity.getPropertiesAsMap().get("value"));
                    }
                } catch (Exception e) {
                    // le entità che non si possono filtrare vengono ignorate
                }
            }
            updateResults(filteredEntities);
            // Accessibility users hear the size of the list that was passed to updateResults.
            if (AccessibilityHelper.isAccessibilityActive(getContext())) {
                AccessibilityHelper.announceForAccessibility(getContext(), "Trovati "+filteredEntities.size()+"filtri applicabili");
            }
        } else {
            // Reached for short queries and also when sourceEntities is still null, in which case
            // updateResults shows just the empty-message entity.
            updateResults(sourceEntities);
            if (AccessibilityHelper.isAccessibilityActive(getContext())) {
                int count = sourceEntities != null ? sourceEntities.size() : 0;
                AccessibilityHelper.announceForAccessibility(getContext(), "Trovati "+count+"filtri applicabili");
            }
        }
    }

    /**
     * Returns the 1-based position, among the non-null properties of the entity, of the first one
     * that contains text, or -1 when none does. For example, with keys {"value"} and value "Red
     * Wine", the query "wine" gives 1 and "beer" gives -1.
     */
    private int findMatchIndex(String text, ISirenEntity entity) {
        int index = 1; // -1 no match, 1 first, altrimenti x;
        for (String property : PROPERTY_KEYS) {
            String propValue = entity.getPropertiesAsMap().get(property);

            if (propValue != null) {
                // The sentinel matches any property that is not null, so an entity with no
                // non-null property is left out even of the full list.
                if (propValue.toLowerCase().contains(text) || "$%$%".equalsIgnoreCase(text))
                    return index;
                index++;
            }
        }

        return -1;
    }

    /**
     * Sets the list height to the visible gap between the search container and the footer, e.g.
     * header bottom 300 and footer top 1500 give 1200 px. The layout is requested only when that height changes,
     * since every requested layout calls the listener again.
     */
    private void adjustRecyclerHeight() {
        // Listener per ridimensionare la RecyclerView quando cambia il layout
        rootView3.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect headerRect = new Rect();
            searchContainer.getGlobalVisibleRect(headerRect);

            Rect footerRect = new Rect();
            footerView.getGlobalVisibleRect(footerRect);

            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (layoutParams.height != footerRect.top - headerRect.bottom) {
                layoutParams.height = footerRect.top - headerRect.bottom; // Spazio libero tra header e footer
                recyclerView.requestLayout();
            }
        });
    }
    /**
     * Refills the adapter only when one is already attached; otherwise the list passed in is not
     * shown.
     */
    private void updateResults(List<ISirenEntity> filteredList) {
        if (filteredList == null) {
            filteredList = new ArrayList<>();
        }
        // An empty result becomes a one-item list containing buildEmptyEntity's output, which is
        // null when emptyText or emptyColor is missing.
        if (filteredList.size() == 0) {
            // Mostra messaggio "Nessun risultato"
            ISirenEntity empty = buildEmptyEntity(emptyText, emptyColor);
            filteredList.add(empty);
        }
        // The adapter's items are replaced in place, then a full notifyDataSetChanged redraws the
        // list, and every call adds another height listener through adjustRecyclerHeight.
        if (recyclerView.getAdapter() != null) {
            ((SirenListAdapter) recyclerView.getAdapter()).clearItems();
            ((SirenListAdapter) recyclerView.getAdapter()).getItems().addAll(filteredList);
            recyclerView.getAdapter().notifyDataSetChanged();
            //dobbiamo forzare la rimisurazione della lista
            adjustRecyclerHeight();
        }
    }

    /**
     * Builds an "itemSingleText" group wrapping one "labelTitle" entity with centered, bold text
     * and the color resolved through the binding context.
     */
    private ISirenEntity buildEmptyEntity(String emptyText, String emptyColor) {
        if(emptyText != null && emptyColor != null) {
            List<String> labelType = new ArrayList<>();
            labelType.add("labelTitle");
            ISirenEntity labelTitle = ISirenEntity.Builder.builder().classType(labelType)
                    .putPropertiesAsRawMap("color", getBindingContext().getColorResolver().resolveColor(emptyColor))
                    .putPropertiesAsRawMap("textAlignment", "center")
                    .putPropertiesAsRawMap("textFace", "bold")
                    .putPropertiesAsRawMap("text", emptyText).build();

            List<String> groupType = new ArrayList<>();

            List<ISirenEntity> entities = new ArrayList<>();
            entities.add(labelTitle);
            groupType.add("itemSingleText");

            return ISirenEntity.Builder.builder().classType(groupType).embeddedEntities(entities).build();
        }
        return null;
    }
    /**
     * Sets the order of properties that findMatchIndex tries; adding keys changes the indexes it
     * returns and so which matches reach keyedLists.
     */
    private static final String [] PROPERTY_KEYS = {PROPERTY_VALUE};

}
