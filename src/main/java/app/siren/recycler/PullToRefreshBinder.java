/*
 * Binds a SwipeRefreshLayout so that, when the entity's "pullToRefresh" property is true, a pull
 * reloads the root Siren entity of that model from its self link. Each bind first drops the event
 * targets tied to the layout. On a pull, RefreshListener adds a RefreshCallback to the layout's
 * event bindings and registers it with the host under the root's node name and href, then starts a
 * navigation that bypasses the cache. The callback stops the spinner and unbinds itself from the
 * host when the navigation reports an entity, a message or an error.
 */
package app.siren.recycler;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding2.BindingContext;
import app.siren.binding4.DefaultBinding;
import app.siren.binding4.NoOpNavigationListener;
import app.siren.binding4.SirenViewBinder;
import app.siren.binding4.ViewTags;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.ui.fragment.SirenDataFragment;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class PullToRefreshBinder extends DefaultBinding {

    @Override
    public void bindValue(final BindingContext host, Object view, View _view, Object modelObject, Map map) {
        // The view must be a SwipeRefreshLayout and the model an ISirenEntity, or the casts throw.
        final SwipeRefreshLayout layout = (SwipeRefreshLayout)view;
        applyRefresh(host, layout, _view, (ISirenEntity)modelObject, map);
    }


    /**
     * Runs the same event-target cleanup as applyRefresh, without changing the enabled state or
     * the listener.
     */
    @Override
    protected void onBind(BindingContext host, Object target, View view) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout)target;
        initRefresh(host, layout, view);
    }

    public void applyRefresh(BindingContext host, SwipeRefreshLayout layer, View view, ISirenEntity entity ,Map map) {
        // Event targets tied to the layout are dropped before the refresh state is set again.
        initRefresh(host, layer, view);

        String pullToRefresh = entity.getPropertiesAsMap().get("pullToRefresh");
        // The default false applies when the property cannot be read as a boolean, which disables
        // the layout.
        boolean enable_refresh = ParseUtils.parseBoolean(pullToRefresh, false);
        layer.setEnabled(enable_refresh);
        // A listener is only needed when pulling is enabled, since a disabled SwipeRefreshLayout
        // ignores the gesture.
        if(enable_refresh)
            layer.setOnRefreshListener(new RefreshListener(layer, host, entity));
    }

    protected void initRefresh(BindingContext host, SwipeRefreshLayout layout, View view) {
        ViewTags.unbindEventTargets(host, layout);
    }


    /**
     * Built for each bind from the layout, host and bound entity; it resolves the root entity only
     * when a pull happens.
     */
    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {


        //~ Instance fields ------------------------------------------------------------------------

        private final SwipeRefreshLayout layout;
        private final ISirenEntity entity;
        private final BindingContext host;

        //~ Constructors ---------------------------------------------------------------------------

        RefreshListener(SwipeRefreshLayout layout, BindingContext host, ISirenEntity entity) {
            this.layout = layout;
            this.entity = entity;
            this.host = host;
        }



        // reloads the root entity through its self link, bypassing the cache
        @Override
        public void onRefresh() {
            // Only a root that is an entity with a self link can be reloaded; otherwise nothing is
            // requested.
            ISirenObject root = SirenModelUtil.getRootSirenObject(entity);
            if(root instanceof ISirenEntity) {
                ISirenLink link = ((ISirenEntity)root).getSelfLink();
                if(link != null) {
                    String name = root.getNodeName();
                    String href = link.getHref();


                    // The callback is registered under the root's node name and href before
                    // navigating so that it can receive the result; it is also added to the
                    // layout's event bindings.
                    RefreshCallback callback = new RefreshCallback(host, layout, name, href);
                    ViewTags.getEventBindings(layout).add(callback);
                    host.bindAction(name, href, callback);
                    CommonBaseActivity activity = host.getContext();

                    // Marks the first fragment of the activity's manager as bound if it is a
                    // SirenDataFragment; get(0) throws IndexOutOfBoundsException when the manager
                    // holds no fragments.
                    Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
                    if( fragment != null && fragment instanceof SirenDataFragment)
                        ((SirenDataFragment) fragment).setBound(true);

                    // The request bypasses the cache so the reload is fresh. Being of the refresh
                    // kind, not the foreground one, it shows no loading dialog (the layout has its
                    // own spinner).
                    SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
                            .navigableComponent(link)
                            .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
                            .kind(activity.getRefreshTag())
                            .parameters(Collections.EMPTY_MAP)
                            .build();


                    // The result comes back through the callback registered above.
                    activity.getSirenNavigator().navigate(request);


                }
            }
        }
    }


    /**
     * Temporary navigation target for a single pull. Each of its five result hooks runs the base
     * handling first, then stops the spinner and unbinds this target from the host.
     */
    static class RefreshCallback extends NoOpNavigationListener implements SirenViewBinder.SirenTarget {

        private final SwipeRefreshLayout layout;

        private final BindingContext host;

        private final String nodeName;

        private final String href;

        RefreshCallback(BindingContext host, SwipeRefreshLayout layout, String nodeName, String href) {
            super(true);
            this.host = host;
            this.layout = layout;
            this.nodeName = nodeName;
            this.href = href;
        }


        @Override
        public void showEntity(INavigableEntity entity, String requestTag) {
            super.showEntity(entity, requestTag);
            finishRefresh();
        }

        /**
         * Matches only the root node name it was created for.
         */
        @Override
        public Set getTargetNames() {
            return Collections.singleton(this.nodeName);
        }

        @Override
        public void showMessage(String tag) {
            super.showMessage(tag);
            finishRefresh();
        }

        @Override
        public void onEntityError(INavigableEntity entity, Exception e) {
            super.onEntityError(entity, e);
            finishRefresh();
        }

        @Override
        public String getTitle() {
            return nodeName;
        }

        @Override
        public void onEntityLoaded(INavigableEntity entity, ISirenEntity entity2) {
            super.onEntityLoaded(entity, entity2);
            finishRefresh();
        }

        @Override
        public void onNavigationError(ISirenUseCasesExecutor.INavigationRequest request, Exception error) {
            super.onNavigationError(request, error);
            finishRefresh();
        }


        /**
         * Has no model object of its own and reports isEnabled2 as false; its title, subtitle and
         * action label are the node name and href it was registered under.
         */
        @Override
        public ISirenObject getObject() {
            return null;
        }

        @Override
        public boolean isEnabled2() {
            return false;
        }

        /**
         * Stops the spinner and unbinds this target from its node name and href.
         */
        protected void finishRefresh() {
            layout.setRefreshing(false);
            // Uses the same name, href and instance as the bindAction call in onRefresh, so the
            // matching host registration is removed.
            host.unbindAction(nodeName, href, this);
        }

        @Override
        public String getSubtitle() {
            return href;
        }

        /**
         * Exposes the refresh layout as this target's view.
         */
        @Override
        public View getView() {
            return layout;
        }

        @Override
        public String getActionLabel() {
            return href;
        }
    }
}
