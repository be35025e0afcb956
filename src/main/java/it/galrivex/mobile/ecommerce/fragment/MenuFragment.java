/*
 * Shows the menu screen: a recycler list plus a back image that triggers the activity's back
 * press. When an entity loads, onEntityLoaded passes it to the injected click handler and collects
 * the update-configuration links found under the menu's switch-context item. It then runs the
 * superclass handling and tells the MenuListener whether the entity is the current one. Last, it
 * removes cached Siren entries under one tag and clears the stored product quantities. The
 * collected links stay in cacheLinks until triggerCacheUpdates schedules a refresh for each one;
 * the listener is taken from the activity on attach and cleared on detach.
 */
package it.galrivex.mobile.ecommerce.fragment;

import logging.Logger;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.siren.resolve.ChildResolver;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cache.SirenCache;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.ui.fragment.SirenDataFragment;
import it.galrivex.mobile.commonassets.util.SirenEntityUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.component.EntityClickHandler;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Registers this fragment with the navigation factory under the "menu" name.
 */
@Navigation.Factory(value = "menu", catchAllConfigurations = true)
public class MenuFragment extends SirenDataFragment {
    /**
     * Set in onCreateView and nulled in onDestroyView, which is why bindEntity checks it for null.
     */
    private RecyclerView menuRecyclerView;
    /**
     * Injected by MenuFragment__MemberInjector; onEntityLoaded passes it the binder, root view and
     * loaded entity.
     */
    @Inject
    EntityClickHandler ecommerceBackgroundColorHandler;

    @Inject ProductQuantitiesInfoStorage productSetSwitchInfoStorage;

    /**
     * Resolves dotted child paths against a Siren entity; it returns null when the path's first
     * segments are absent.
     */
    @Inject
    ChildResolver spathExecuter;


    /**
     * The cache comes from the injector located through the context, not from an injected field.
     * An IOException is only printed, so the quantity storage below is cleared in any case.
     */
    private void clearSirenCache() {
        SirenCache sirenCache = InjectorLocator.fromContext(getContext()).getInstance(SirenCache.class);
        try {
            sirenCache.removeByTag("SIREN_CACHE_TAG");
        } catch (IOException e) {
            e.printStackTrace();
        }
        productSetSwitchInfoStorage.clear();
    }

    /**
     * Raw list of ISirenLink, replaced on each collectUpdateConfigurations call, so it holds only
     * the links from the latest entity.
     */
    List cacheLinks;
    /**
     * Two independent lookups, one for the extended address item and one for the extended
     * prenotation item. Each tries the variants itemMenuSwitchContext, V1 and V2 in that order,
     * and only the first one present adds a link, so the list ends with 0 to 2 entries. The
     * separate try blocks let the second lookup run even when the first throws.
     */
    private void collectUpdateConfigurations(ISirenEntity sirenEntity) {
        cacheLinks = new ArrayList();
        try
        {
            // Example: an entity whose menu list has only itemMenuSwitchContextV1 fails this
            // check, passes the V1 check, and adds the V1 address link.
            if (spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContext") != null) {
                cacheLinks.add(SirenEntityUtils.getUpdateLink((ISirenEntity) spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContext.rightItemContainer.list.itemContextMenuExtendedAddress.updateConfiguration")));
            }
            else if (spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContextV1") != null) {
                cacheLinks.add(SirenEntityUtils.getUpdateLink((ISirenEntity) spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContextV1.rightItemContainer.list.itemContextMenuExtendedAddress.updateConfiguration")));
            }
            else if (spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContextV2") != null) {
                cacheLinks.add(SirenEntityUtils.getUpdateLink((ISirenEntity) spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContextV2.rightItemContainer.list.itemContextMenuExtendedAddress.updateConfiguration")));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Same variant order as above, reading the prenotation item instead of the address item.
        try {
            if (spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContext") != null) {
                cacheLinks.add(SirenEntityUtils.getUpdateLink((ISirenEntity) spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContext.rightItemContainer.list.itemContextMenuExtendedPrenotation.updateConfiguration")));
            }
            else if (spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContextV1") != null) {
                cacheLinks.add(SirenEntityUtils.getUpdateLink((ISirenEntity) spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContextV1.rightItemContainer.list.itemContextMenuExtendedPrenotation.updateConfiguration")));
            }
            else if (spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContextV2") != null) {
                cacheLinks.add(SirenEntityUtils.getUpdateLink((ISirenEntity) spathExecuter.resolve(sirenEntity, "menu.menuList.itemMenuSwitchContextV2.rightItemContainer.list.itemContextMenuExtendedPrenotation.updateConfiguration")));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    @Override
    protected void bindEntity(ISirenEntity sirenEntity) {
        super.bindEntity(sirenEntity);

        // Disables the change animations of the menu list
        if (menuRecyclerView != null) {
            // The cast assumes the list's animator is a SimpleItemAnimator, as RecyclerView's
            // DefaultItemAnimator is. With change animations off, changed rows rebind in place
            // without a cross-fade.
            SimpleItemAnimator animator = (SimpleItemAnimator) menuRecyclerView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
        }
    }

    // Forces the refresh of each collected configuration
    public void triggerCacheUpdates()
    {
        // Null until the first entity has loaded; after that it may be empty, and then nothing is
        // scheduled.
        if (cacheLinks != null)
        {
            for (ISirenLink link: (List<ISirenLink>) cacheLinks
            ) {
                // Each link is refreshed under CONDITIONAL_TIME_CACHE, with its own href passed as
                // the last argument.
                getCommonActivity().getNavigationHelper().scheduleRefreshWithStrategy(link, INavigableEntity.Strategy.CONDITIONAL_TIME_CACHE, 0L, link.getHref());
            }
        }


    }

    public interface MenuListener {
        /**
         * Receives the result of isCurrentEntity for the entity just loaded.
         */
        void onMenuLoaded(boolean isOrderAtTable);
    }

    /**
     * Filled by onAttach when the activity implements MenuListener and set to null in onDetach.
     */
    private MenuListener menuListener;

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onEntityLoaded(INavigableEntity sourceEntity, ISirenEntity entity) {
        Logger.tag("send-now").info("SPLASH_TEST - MenuFragment - onConfiguration");
        // Computed before super.onEntityLoaded runs, so it reflects the state before the
        // superclass handles this entity.
        boolean isOrderAtTable = isCurrentEntity(entity);


        ecommerceBackgroundColorHandler.onEntityClick(getBinder(), rootView, entity);

        // Runs before clearSirenCache at the end of this method, so the links are read from the
        // entity before the cached entries are removed.
        collectUpdateConfigurations(entity);
        super.onEntityLoaded(sourceEntity, entity);
        if (null != menuListener) {
            menuListener.onMenuLoaded(isOrderAtTable);
        }
        Logger.tag("send-now").info("SPLASH_TEST - MenuFragment - onMenuLoaded");
        // Runs after the listener has been told, as the final step of handling the load.
        clearSirenCache();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CommonBaseActivity baseActivity = getCommonActivity();
        // An activity that does not implement MenuListener leaves the listener unset, and
        // onEntityLoaded then skips the callback.
        if (baseActivity instanceof MenuListener) {
            setMenuListener((MenuListener) baseActivity);
        }
    }

    View rootView;
    ImageView backImage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.my_menu, container, false);
        menuRecyclerView = rootView.findViewById(ResourceIds.menu_list);
        // The menu layout must contain this image, because its content description is set straight
        // away and onViewCreated attaches a click listener to it.
        backImage = (ImageView) rootView.findViewById(ResourceIds.menu_back_image);
        backImage.setContentDescription(getString(StringIds.menu_back_description));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        menuRecyclerView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setMenuListener(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // backImage is set in onCreateView, which runs before this method, so it is not null here.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, and then the click does
                // nothing.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
    }
}
