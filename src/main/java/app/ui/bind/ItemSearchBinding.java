/*
 * Binds the product search bar by filling it and its magnifier, scan and text-field children from
 * the bound entity. It then either turns the bar into a non-focusable button, when a categories
 * button yields a click listener, or wires live search. In live search, SearchTextListener handles
 * typed and submitted terms. Typed terms go through SearchDebouncer, which schedules a suggestion
 * request once a term reaches three characters. Submissions navigate through a SearchNavigator and
 * are reported to the tracker, and suggestion results reach SuggestionCallback, bound under the
 * suggestList action name, which shows them in the text field's drop-down.
 */
package app.ui.bind;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import tracking.EcommerceTracker;
import logging.Logger;
import app.actions.LinkClickFactory;
import app.contract.NavigableEntityView;
import app.databinding2.BindingContext;
import app.resources.StringIds;
import app.security.UrlPolicy;
import app.siren.binding3.ActionParameters;
import app.siren.binding3.ActionRequests;
import app.siren.binding3.BindingException;
import app.siren.binding4.NoOpNavigationListener;
import app.siren.binding4.SirenViewBinder;
import app.siren.recycler.SirenListAdapter;
import adapters.RecyclerListAdapter;
import lookup.EntityLookupException;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.DelayedDispatcher;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.commonassets.util.UnaryFunction;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemSearchBinding extends SirenViewBinder
{

    /**
     * Read by every SearchTextListener of this binder on submission; reassigned at the end of each
     * bindSearch.
     */
    private EcommerceTracker tracker;

    /**
     * Turns a text into a navigation through one Siren action, writing the text into the action's
     * first field; the screen name becomes the request kind.
     */
    public static class SearchNavigator implements UnaryFunction<Void, String>
	{

		private ISirenAction action;
		private BindingContext handler;
        private final ISirenActionField field;
        private final String screenName;

		public SearchNavigator(ISirenAction action, BindingContext handler, String screenName)
		{
			this.action = action;
			this.handler = handler;
            // Only the first field receives the text; an action with no fields leaves this null,
            // and apply then never navigates.
            this.field = CollectionUtils.getFirstOrNull(action.getFields());
            this.screenName = screenName;
		}

		@Override
		public Void apply(String text)
		{

            ActionParameters request = ActionRequests.buildRequest(handler, action);
            // Null or empty text, or a missing field, results in no navigation; the method always
            // returns null.
            if (!StringUtils.isNullOrEmpty(text)  && field !=null) {
                request.putField(field, text);

                CommonBaseActivity context = handler.getContext();
                SimpleNavigationRequest navigationRequest = SimpleNavigationRequest.Builder.create().navigableComponent(action)
                        .strategy(handler.getStrategy()).kind(screenName).parameters(request.getParameters()).build();

                context.getSirenNavigator().navigate(navigationRequest);
            }
            return null;
		}

	}
	
	/**
	 * Receives the loaded suggestion entity and shows its filtered results in the text field's
	 * drop-down.
	 */
	public static class SuggestionCallback extends NoOpNavigationListener
	{

		private BindingContext handler;
		private AutoCompleteTextView dropDownView;

		public SuggestionCallback(AutoCompleteTextView dropDownView, BindingContext handler)
		{
			super(true);
			this.dropDownView = dropDownView;
			this.handler = handler;
			
		}
		
		/**
		 * Keeps, in their order, only entities whose first class is itemSearchResult, ignoring
		 * case; the first class is read unconditionally, so each entity is expected to carry at
		 * least one class.
		 */
		private List<ISirenEntity> filterSearchResults(List<ISirenEntity> sirenEntities) {
			List<ISirenEntity> filtered = new ArrayList<>();
			for (ISirenEntity sirenEntity : sirenEntities) {
				List<String> classType = sirenEntity.getClassType();
				if("itemSearchResult".equalsIgnoreCase(classType.get(0))){
					filtered.add(sirenEntity);
				}
			}
			return filtered;
		}


		@Override
        public void onEntityLoaded(INavigableEntity fromEntity, ISirenEntity dataandLinks)
		{

			// The list is closed while its contents are replaced and reopened at the end.
			this.dropDownView.dismissDropDown();
			RecyclerListAdapter viewHolder = null;
			SirenListAdapter adapter = null;
			// The first load installs a RecyclerListAdapter over a new SirenListAdapter; later
			// loads reuse that adapter and only swap its items.
			if (dropDownView.getAdapter() instanceof RecyclerListAdapter)
			{
				viewHolder = (RecyclerListAdapter) dropDownView.getAdapter();
			} else
			{
				adapter = new SirenListAdapter(this.handler, dropDownView, false);
				viewHolder = new RecyclerListAdapter(this.handler.getContext(), adapter);
				dropDownView.setAdapter(viewHolder);
			}

			// Example: embedded entities classed [itemSearchResult], [header] and
			// [ItemSearchResult] leave the first and third in the list.
			List<ISirenEntity> embeddedEntities = new ArrayList<>(dataandLinks.getEmbeddedEntities());
			viewHolder.getDataSource().setItems(filterSearchResults(embeddedEntities), false);
			viewHolder.notifyDataSetChanged();
			this.dropDownView.showDropDown();

		}

	}


	/**
	 * Listener of the search bar: isAllowed feeds a term to suggestion debouncing and isBlocked
	 * submits it; both report true.
	 */
	public class SearchTextListener implements UrlPolicy
	{

		private final View searchView;
        private final UnaryFunction<?, String> onSubmit;
        private final UnaryFunction<?, String> onSuggest;
		private String lastTerm;
		private final DelayedDispatcher debouncer;
        private ISirenObject searchObject;

        public SearchTextListener(ISirenObject searchObject, View searchView, UnaryFunction<?, String> onSubmit,
                UnaryFunction<?, String> onSuggest)
		{
			this.searchView = searchView;
			this.onSubmit = onSubmit;
			this.onSuggest = onSuggest;
			this.lastTerm = "";
			// Both callbacks given to the debouncer are onSuggest, so every delayed dispatch
			// requests suggestions; terms shorter than 3 characters are dropped and the rest wait
			// 600 ms.
			this.debouncer = new SearchDebouncer(onSuggest, onSuggest, 3, 600l);
			this.searchObject = searchObject;
		}

		@Override
		public boolean isAllowed(String term)
		{
			// Records the most recent term here, then hands it to the debouncer, which decides by
			// its length whether to schedule a suggestion request.
			this.lastTerm = term;
			debouncer.post(term);
			return true;
		}

		@Override
		public boolean isBlocked(String term)
		{
			// The submission navigates first, then the term is tracked as a click event on the
			// search entity.
			onSubmit.apply(term);
            Map map = new HashMap<>();
            map.put("search_term", term);
            map.put("ecommerce-tracker-action-key", "click");
            tracker.track(this.searchObject,map);
			// Drops the suggestion request still waiting in the debouncer, so a request for a term
			// typed just before the submit does not fire after the search has navigated.
			this.debouncer.cancelPending();
			return true;
		}

	}


	/**
	 * A DelayedDispatcher that schedules only terms of a minimum length, each as a task calling
	 * onSuggest with that term.
	 */
	public class SearchDebouncer extends DelayedDispatcher
	{

		private final UnaryFunction onSearch;
		private final UnaryFunction onSuggest;
		private final int minLength;

		public SearchDebouncer(UnaryFunction onSearch, UnaryFunction onSuggest,
				int minLength, long delay)
		{
			super(onSearch, delay);
			this.onSearch = onSearch;
			this.onSuggest = onSuggest;
			this.minLength = minLength;
		}

		@Override
		public void post(Object data)
		{
			requestSuggestions((String) data);
		}

		public void requestSuggestions(String data)
		{
			String term = data;
			// A null term counts as length 0, so with a positive minLength it is never scheduled.
			// Example with minLength 3: "ab" gives 2 and is dropped, while "abc" gives 3 and is
			// scheduled.
			int length = term != null ? term.length() : 0;

			DelayedTask task = new DelayedTask(onSuggest, term);

			// only terms of at least minLength characters are dispatched
			if (length >= minLength)
			{
				super.schedule(task);
			}
		}
	}

	/**
	 * Starts with an empty settings map, so the LinkClickFactory gets no click settings.
	 */
	public ItemSearchBinding()
	{
		this(Collections.<String, String> emptyMap());
	}

	/**
	 * Both onBind and unbindView route to onBindSearch, a hook for subclasses that does nothing
	 * here.
	 */
	@Override
	protected void onBind(BindingContext bindingHandler, Object target, View view) {
		onBindSearch(bindingHandler, (ItemSearch) target, view);
	}

	protected void onBindSearch(BindingContext bindingHandler, ItemSearch target, View view) {

	}

    /**
     * Live search is wired only when the entity has both a searchResult and a suggestedResearch
     * action; submissions navigate with the activity's foreground tag, suggestion requests with
     * its refresh tag.
     */
    private void attachSearchListener(BindingContext bindingHandler, ItemSearch target, ISirenObject value) {

        final ISirenAction searchAction =  value.getChildrenByName("searchResult", ISirenAction.class);
        final ISirenAction suggestAction =  value.getChildrenByName("suggestedResearch", ISirenAction.class);
        if (searchAction != null && suggestAction != null) {
            CommonBaseActivity context = bindingHandler.getContext();
            SearchTextListener listener = new SearchTextListener(value, target,
                    new SearchNavigator(searchAction, bindingHandler, context.getForegroundTag()),
                    new SearchNavigator(suggestAction, bindingHandler, context.getRefreshTag()));

            target.setOnSearchListener(listener);
            // The callback from a previous bind is kept as a view tag and is unbound from
            // suggestList before the new one is bound, so a reused view does not go on feeding a
            // stale callback.
            Object prevActionTag = target.getTag(StringIds.suggestListTag);
            if (prevActionTag != null)
            {
                bindingHandler.unbindAction("suggestList", null, (NavigableEntityView) prevActionTag);
                target.setTag(StringIds.suggestListTag, null);
            }

            SuggestionCallback suggestionCallback = new SuggestionCallback(target.getAutoCompleteTextView(), bindingHandler);
            target.setTag(StringIds.suggestListTag, suggestionCallback);
            bindingHandler.bindAction("suggestList", null, suggestionCallback);
        }
    }

    /**
     * Makes the child view visible, then binds the named child entity to it with value as parent.
     * A null value or missing child leaves the view visible but unbound, and a BindingException is
     * printed and swallowed so the remaining children still bind.
     */
    private void bindChildView(BindingContext bindingHandler, View target, ViewGroup container, ISirenEntity value, String fieldName, int visibility) {
        target.setVisibility(visibility);
        if (value != null) {
            ISirenEntity fieldValue =  (ISirenEntity) value.getChildByName(fieldName);
            if (fieldValue != null) {

                try
                {
                    bindingHandler.bindPair(target, container, fieldValue, value);
                }
                catch (BindingException e)
                {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The categories mode needs an entity value, a parentObject entry in params and a view
     * attached to a parent; categoriesButton is looked up on the parent of parentObject. Returns
     * true only when updateSearchFocus switches the bar into button mode.
     */
    private boolean tryBindCategories(BindingContext bindingHandler, ItemSearch target, View view, ISirenObject value, Map<String, Object> params) {

        if (value instanceof ISirenEntity) {
            ISirenObject parentEntity = (ISirenObject) params.get("parentObject");
            if (parentEntity != null && view.getParent() != null) {
                ISirenObject object = parentEntity.getParent();
                if (object != null) {
                    return  updateSearchFocus(bindingHandler, target, view, (ISirenEntity) object.getChildByName("categoriesButton"), parentEntity);
                }
            }
        }

        return  false;
    }

    @Override
	public void bindValue(BindingContext handler, Object object2bind, View dataSource, Object value,
			Map<String, Object> params) throws BindingException {
        this.bindSearch(handler, (ItemSearch) object2bind, dataSource, (ISirenObject) value, params);
	}

	public void bindSearch(BindingContext bindingHandler, ItemSearch target, View view, ISirenObject value,
                              Map<String, Object> params) throws BindingException
	{


        // detach the search listener while binding
        target.setOnSearchListener(null);

        // The bar is bound twice: first to the whole search entity, then to the query found at the
        // path searchResult.query when it resolves; a lookup error is only logged.
        super.bindSirenObject(bindingHandler, target, view, value, params);

        try {
            ISirenObject queryValue = bindingHandler.getContext().getSpathExecutor().resolve(value, "searchResult.query");
            if (queryValue != null) {
                super.bindSirenObject(bindingHandler, target, view, queryValue, params);
            }
        } catch (EntityLookupException e) {
            Logger.error(e, "Error while data-binding");
        }

        // The container view is bound from the search entity itself, and the three inner views
        // from the container's children; a missing container leaves them visible but unbound.
        bindChildView(bindingHandler, target.getContainer(), target, (ISirenEntity) value, "container", ItemSearch.VISIBLE);
        ISirenEntity container = (ISirenEntity) value.getChildByName("container");
        bindChildView(bindingHandler, target.getLeftImg(), target, container,  "imgMagnifier", ItemSearch.VISIBLE);
        bindChildView(bindingHandler, target.getRightImg(), target, container,  "imgScan", ItemSearch.VISIBLE);
        bindChildView(bindingHandler, target.getAutoCompleteTextView(), target, container,  "textField", ItemSearch.VISIBLE);

        // Live search is attached only when the categories mode did not apply.
        if (!tryBindCategories(bindingHandler, target, view, value, params)) {
            attachSearchListener(bindingHandler, target, value);
        }
        // The value 3 equals the minLength given to SearchDebouncer.
        target.setThreshold(3);
        target.updateClearIcon();
        target.getAutoCompleteTextView().setTypeface(target.getAutoCompleteTextView().getTypeface(), Typeface.ITALIC);

        // The tracker is looked up from the activity's service injector and replaces any tracker
        // kept from an earlier bind.
        ServiceInjector injector = ServiceInjector.InjectorLocator.fromContext(bindingHandler.getContext());

        tracker = injector.getInstance(EcommerceTracker.class);
	}

    private Map<String, String> clickSettings;

    private final LinkClickFactory settings;
	
	/**
	 * The settings configure the LinkClickFactory that updateSearchFocus uses to test whether an
	 * entity yields a click listener.
	 */
	public ItemSearchBinding(Map<String, String> settings)
	{
        this.clickSettings = settings;
        this.settings = new LinkClickFactory(this.clickSettings);
	}

	/**
	 * Chooses the mode from whether the factory produces a click listener for the entity. With
	 * one, the text field cannot take focus and its text is cleared; without one, focus is
	 * restored and false lets callers fall back to live search.
	 */
	protected boolean updateSearchFocus(BindingContext bindingHandler, ItemSearch target, View view, ISirenEntity value,
            ISirenObject parentObject )
    {
        View.OnClickListener onClickListener =
                settings.createOnClickListener(bindingHandler, target, value,
                        parentObject,
                        Collections.<String, Object> emptyMap());
        if (onClickListener != null) {

            target.getAutoCompleteTextView().setFocusable(false);
            target.getAutoCompleteTextView().setFocusableInTouchMode(false);

            target.setText("");

            return true;
        } else {
            target.getAutoCompleteTextView().setFocusable(true);
            target.getAutoCompleteTextView().setFocusableInTouchMode(true);

            return false;
        }
    }


    @Override
	public void bindSirenObject(BindingContext bindingHandler, View target, View view, ISirenObject value,
			Map<String, Object> params) throws BindingException
	{
		this.bindSearch(bindingHandler, (ItemSearch) target, view, value, params);
	}

    /**
     * Unbinding runs the same onBindSearch hook as binding.
     */
    @Override protected void unbindView(BindingContext handler, View object2bind, View view)
    {
        this.onBindSearch(handler, (ItemSearch) object2bind, view);
    }

    /**
     * The base class's entity click binding is replaced by the focus switch, and its result is
     * returned.
     */
    @Override protected boolean bindEntityClickListener(BindingContext bindingHandler, View target, View view, ISirenEntity value,
            ISirenObject parentObject)
    {
        return updateSearchFocus(bindingHandler, (ItemSearch) target, view , value, parentObject);
    }

}
