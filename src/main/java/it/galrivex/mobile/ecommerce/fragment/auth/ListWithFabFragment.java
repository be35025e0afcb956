/*
 * Shows a refreshable list with a floating action button, a search header and footer buttons,
 * configured through arguments that ListFragmentFactory writes from a ListConfig. createListView
 * inflates the layout and keeps the list, swipe-refresh and button views, and createViewBindings
 * maps each view to an spath read back from those arguments. When a navigable entity arrives, its
 * customFab child decides whether the button reacts to scrolling. bindEntity attaches a header
 * translation listener while the search bar is shown, plus the button scroll listener, and
 * onDestroyView detaches both.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.siren.binding3.FragmentFactory;
import app.elements.AbstractViewAnnotation;
import app.elements.ViewElements;
import app.elements.ViewElementsSource;
import app.navigation.BaseNavigableFragment;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.ScrollTranslationListener;
import it.galrivex.mobile.ecommerce.ui.widget.common.GalrivexCustomFloatingActionButton;

import java.util.Map;

public class ListWithFabFragment extends GenericListWithFooterButtonFragment {

    private GalrivexCustomFloatingActionButton fab;

    SwipeRefreshLayout swipeRefresh;


    /**
     * Moves the header view while the list scrolls; bindEntity creates it only when the search bar
     * is shown and replaces it on each such bind.
     */
    private ScrollTranslationListener scrollListener;
    private int scrollOffset = 0;

    /**
     * Starts true, so the button ignores scrolling until applyFabConfig finds a customFab child
     * whose blocked property is not "true".
     */
    private boolean fabBlocked = true;

    RecyclerView recyclerView;

    /**
     * Hides the button (scale 0) while the list is dragged or settling and restores it expanded at
     * rest, and any scroll movement shrinks it; every path does nothing while fabBlocked is set.
     */
    final RecyclerView.OnScrollListener fabScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (fabBlocked) {
                return;
            }

            // Both moving states give scale 0, so only the idle state reaches the expand below.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                fab.applyScale(0.0F);
                return;
            }

            fab.applyScale(1.0F);
            fab.expand();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (fab == null) return;

            if (!fabBlocked) {
                fab.shrink();
            }
        }
    };

    @Override
    protected ViewElementsSource.ElementQuery createViewBindings(View view) {

        Bundle bundle = getArguments();

        // Each annotation pairs an spath with a view and a fallback visibility: the root view
        // falls back to INVISIBLE and the others to GONE. The arguments must hold the spath keys
        // written by ListFragmentFactory.createFragment, and the item-search spath is used twice,
        // once for the header view and once for the search bar.
        return ViewElements.Builder.builder()
                .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                        .setOnlineExpression("this")
                        .setOnlineFallbackVisibility(View.INVISIBLE)
                        .setView(view).build()
                )
                .addAnnotation("customFab", View.GONE, fab)
                .addAnnotation(bundle.getString("GENERIC_FRAGMENT_LIST_SPATH"), View.GONE, getRecyclerView())
                .addAnnotation(bundle.getString("GENERIC_FRAGMENT_FIRST_BUTTON_SPATH"), View.GONE, getPrimaryButton())
                .addAnnotation(bundle.getString("GENERIC_FRAGMENT_SECOND_BUTTON_SPATH"), View.GONE, getSecondaryButton())
                .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                        .setOnlineExpression(bundle.getString("GENERIC_FRAGMENT_ITEM_SEARCH_SPATH"))
                        .setOnlineFallbackVisibility(View.GONE)
                        .setRunOnlineConfiguration(false)
                        .setView(getHeaderView())
                        .build()
                )
                .addAnnotation(bundle.getString("GENERIC_FRAGMENT_ITEM_SEARCH_SPATH"), View.GONE, getSearchBar())
                .build()
                ;
    }

    @Override
    protected void bindEntity(ISirenEntity sirenEntity) {

        // Resetting comes before super.bindEntity, so the translation state is cleared before the
        // new entity is bound.
        if (scrollListener != null) {
            scrollListener.reset();
        }

        super.bindEntity(sirenEntity);

        // isShown is checked only after the superclass has bound the entity, and the old listener
        // is removed first so a single translation listener stays attached.
        if (getSearchBar().isShown()) {
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new ScrollTranslationListener(getHeaderView(), true);

            recyclerView.addOnScrollListener(scrollListener);
        }

        recyclerView.addOnScrollListener(fabScrollListener);
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity sirenEntity) {
        super.onEntityLoaded(navigableEntity, sirenEntity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both scroll listeners are detached with the view; the translation listener is also reset
        // and dropped, so the next bindEntity builds a fresh one.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(fabScrollListener);
        }

        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener.reset();
            scrollListener = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        TypedValue ta = new TypedValue();

        // Places the pull-to-refresh indicator relative to the theme's action bar height; when the
        // attribute does not resolve, the default offsets stay.
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, ta, true)) {

            // For example, an action bar of 56dp at density 3.0 gives 168 px as the start offset
            // and 252 px (168 × 1.5) as the end offset.
            int maxToTrigger = TypedValue.complexToDimensionPixelSize(ta.data, getResources().getDisplayMetrics());

            int pullDownLength = (int) (maxToTrigger * 1.5f);

            swipeRefresh.setProgressViewOffset(false, maxToTrigger, pullDownLength);

        }
    }

    @Override
    protected void onNavigableEntity(INavigableEntity anchor, ISirenEntity navigableEntity) {

        super.onNavigableEntity(anchor, navigableEntity);

        // Scroll tracking is attached before applyFabConfig sets fabBlocked from the loaded
        // entity.
        attachRecyclerTracking(getRecyclerView());

        applyFabConfig(navigableEntity);
    }

    @Override
    public boolean shouldAnimate() {
        // Reads the flag ListFragmentFactory stored from ListConfig.isFloatingButtonEnabled; a
        // missing key gives true.
        return getArguments().getBoolean("GENERIC_FRAGMENT_FLOATING_BUTTON_CONFIGURATION", true);
    }

    private void applyFabConfig(ISirenEntity navigableEntity) {

        ISirenEntity search = (ISirenEntity) navigableEntity.getChildByName("customFab");

        if (search != null) {
            Map<String, String> properties = search.getPropertiesAsMap();

            if (properties != null) {
                // A present properties map always overwrites the flag: blocked "TRUE" blocks the
                // button, and a missing key or any other value unblocks it. Without the child or
                // its map, the flag keeps its previous value.
                fabBlocked = "true".equalsIgnoreCase(properties.get("blocked"));
            }
        }
    }

    @Override
    public View createListView(LayoutInflater inflater, ViewGroup container) {

        // The fields found here are read by getRecyclerView, the scroll listeners and
        // onViewCreated, so this must run before them.
        View content = inflater.inflate(LayoutIds.listWithFab, container, false);

        recyclerView = (RecyclerView) content.findViewById(ResourceIds.recyclerView);

        swipeRefresh = (SwipeRefreshLayout) content.findViewById(ResourceIds.swipeRefresh);

        fab = (GalrivexCustomFloatingActionButton) content.findViewById(ResourceIds.fab);

        return content;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Builds ListWithFabFragment instances and copies a ListConfig's spaths and button flag into
     * their arguments. The no-argument and config-only constructors fall back to the
     * CONDITIONAL_USE_CACHE strategy, type 1 and the shared defaultConfig.
     */
    static public class ListFragmentFactory extends BaseNavigableFragment {

        public static final ListConfig defaultConfig = ListConfig.ListConfigBuilder.newBuilder().build();

        private final ListConfig config;

        /**
         * Each getter returns a fixed default, and a subclass overrides only the ones it needs to
         * change.
         */
        public abstract static class ListConfig {

            public static class ListConfigBuilder extends SpathExpressionsConfiguration.Builder {
                public static ListConfigBuilder newBuilder() {
                    return new ListConfigBuilder();
                }
            }

            public boolean isFloatingButtonEnabled() {
                return true;
            }

            public String getFirstFooterButtonSpath() {
                return "firstFooterButton";
            }

            public String getItemSearchSpath() {
                return "itemSearch";
            }

            public String getListSpath() {
                return "list";
            }

            public String getSecondFooterButtonSpath() {
                return "secondFooterButton";
            }
        }

        public ListFragmentFactory() {
            this(defaultConfig);
        }

        public ListFragmentFactory(ListConfig config) {
            this(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1, config);
        }

        public ListFragmentFactory(INavigableEntity.Strategy strategy, int type, ListConfig config) {
            super(strategy, type);

            this.config = config;
        }

        @Override
        protected ListWithFabFragment createFragment() {
            return new ListWithFabFragment();
        }

        @Override
        public ListWithFabFragment createFragment(FragmentFactory.FragmentConfiguration configuration) {
            // The bundle is written after the superclass returns, and createViewBindings and
            // shouldAnimate later read these keys through getArguments.
            ListWithFabFragment fragment = (ListWithFabFragment) super.createFragment(configuration);

            BaseBundle bundle = fragment.getArguments();

            bundle.putString("GENERIC_FRAGMENT_LIST_SPATH", config.getListSpath());
            bundle.putString("GENERIC_FRAGMENT_FIRST_BUTTON_SPATH", config.getFirstFooterButtonSpath());
            bundle.putString("GENERIC_FRAGMENT_SECOND_BUTTON_SPATH", config.getSecondFooterButtonSpath());
            bundle.putString("GENERIC_FRAGMENT_ITEM_SEARCH_SPATH", config.getItemSearchSpath());
            bundle.putBoolean("GENERIC_FRAGMENT_FLOATING_BUTTON_CONFIGURATION", config.isFloatingButtonEnabled());

            return fragment;
        }
    }
}
