/*
 * Binds an EcommerceToolbar to the "toolbarConfig" child of a Siren object. The base binding runs
 * on that configuration, and then the status bar color, a custom title view and menu items are
 * built from it. onBind and unbindView both call clearToolbar, which empties the toolbar so a
 * rebind starts clean. clearToolbar runs the base unbind, passes title container children and menu
 * action views to linkViews, then removes them. Without a toolbarConfig child nothing is bound.
 * The titleProperty and menusProperty keys are public, static and non-final, so they are shared by
 * every instance.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import app.databinding2.BindingContext;
import app.siren.actions.ActionMenuItemBinder;
import app.siren.binding3.BindingException;
import app.siren.binding3.ViewDescriptor;
import app.siren.binding4.SirenViewBinder;
import app.siren.binding4.ViewRenderer;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar.EcommerceToolbar;

import java.util.Collections;
import java.util.Map;

public class ToolbarBinding extends SirenViewBinder {

    public static String titleProperty = "title";
    public static String menusProperty = "menus";

    /**
     * Used for a menu item when the context finds no binding for it. One instance serves every
     * item and every bind.
     */
    private final ActionMenuItemBinder defaultHandler = new ActionMenuItemBinder();

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void bindValue(BindingContext context, Object targetObject, View parentView, Object value,
            Map parameters) throws BindingException {
        bindToolbarConfig(context, (EcommerceToolbar) targetObject, parentView, (ISirenObject) value, parameters);
    }


    private void applyStatusBarColor(BindingContext context, ISirenEntity entity, EcommerceToolbar toolbar){

        // The color is applied only when the property map exists and bgColor is present and
        // non-empty. Otherwise the status bar is left as it was.
        if( entity.getPropertiesAsMap() != null && entity.getPropertiesAsMap().containsKey("bgColor") && entity.getPropertiesAsMap().get("bgColor") != null && !entity.getPropertiesAsMap().get("bgColor").equalsIgnoreCase("")){

            try{
                // An IllegalArgumentException from resolution changes nothing. If it comes from a
                // later call, the toolbar may already hold the new color while the window does
                // not.
                Integer color = context.getFieldResolver().resolveInt(entity.getPropertiesAsMap().get("bgColor"));

                if(color != null){

                    toolbar.setSystemStatusColor(color);

                    Window window = context.getContext().getWindow();

                    // let the window draw the system bar background
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    // finally change the color
                    window.setStatusBarColor(color);
                }
            }
            catch(IllegalArgumentException ex){
                ex.printStackTrace();
            }


        }
    }


    @Override
    protected void onBind(BindingContext context, Object targetObject, View parentView) throws BindingException {
        EcommerceToolbar toolbar = (EcommerceToolbar) targetObject;
        clearToolbar(context, toolbar, parentView);
    }

    /**
     * Only embedded entities with a non-empty class list become menu items, each titled with its
     * node name. Each is rendered by the binding the context finds, or by defaultHandler, with
     * priority HIGH. A value that is not an entity adds no items.
     */
    protected void addMenuItems(BindingContext context, Toolbar toolbar, View parentView, ISirenObject value) {

        if (!(value instanceof ISirenEntity)) {
            return;
        }
        final ISirenEntity entity = (ISirenEntity) value;
        final Menu menu = toolbar.getMenu();

        for (ISirenEntity menuItem : entity.getEmbeddedEntities()) {
            if (!menuItem.getClassType().isEmpty()) {
                final ViewRenderer handler = context
                        .getBindingForItem(null, menuItem);
                // The item is added to the menu before rendering, so the renderer receives a
                // MenuItem that is already live.
                final MenuItem nativeMenuItem = menu.add(menuItem.getNodeName());

                final Map<String, Object> parameters = Collections.singletonMap("priority", "HIGH");

                (handler != null ? handler : defaultHandler).renderWithObject(context, nativeMenuItem, parentView, menuItem, parameters);
            }
        }
    }

    protected void bindTitleView(BindingContext context, EcommerceToolbar toolbar, View parentView,
            ISirenEntity titleView, ISirenObject parentViewModel) {

        // Only the first embedded entity of the title child is rendered. When there is none, the
        // current title view is left in place.
        final ISirenObject titleViewModel = (ISirenObject) CollectionUtils
                .getFirstOrNull(titleView.getEmbeddedEntities());

        if (titleViewModel != null) {
            final ViewDescriptor builder = context.createRenderer(parentView, titleViewModel);

            if (builder != null) {
                ViewGroup titlecontainer = toolbar.getTitlecontainer();

                // The container is cleared before adding, so it holds a single title view even if
                // clearToolbar did not run first.
                titlecontainer.removeAllViews();
                final View titleRoot = (View) builder.createView(parentView.getContext(), Collections.<String, Object>emptyMap());
                // The title takes its own content width and fills the container's height.
                titleRoot.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                titlecontainer.addView(titleRoot);

                context.bindPair(titleRoot, parentView, titleViewModel, parentViewModel);
            }
        }
    }

    protected void bindToolbarContent(BindingContext context, EcommerceToolbar toolbar, View parentView, ISirenObject value, Map parameters) {
        // The parent model comes from the "parentObject" parameter. A missing key gives null,
        // which is passed on to bindPair for the title.
        final ISirenObject parent = (ISirenObject)parameters.get("parentObject");

        final ISirenEntity title = value.getChildrenByName(titleProperty, ISirenEntity.class);
        // The value is cast to ISirenEntity. The only caller passes the configuration entity,
        // which satisfies this cast.
        applyStatusBarColor(context, (ISirenEntity)value, toolbar);

        if (title != null) {
            bindTitleView(context, toolbar, parentView, title, parent);
        }

        final ISirenEntity menus = value.getChildrenByName(menusProperty, ISirenEntity.class);

        if (menus != null) {
            addMenuItems(context, toolbar, parentView, menus);
        }
    }

    public void bindToolbarConfig(BindingContext context, EcommerceToolbar toolbar, View parentView, ISirenObject value, Map parameters) throws BindingException {

        final ISirenEntity config = value.getChildrenByName("toolbarConfig", ISirenEntity.class);

        if (config != null) {
            // The base binding runs on the configuration entity, not on the object originally
            // passed in.
            super.bindSirenObject(context, toolbar, parentView, config, parameters);
            bindToolbarContent(context, toolbar, parentView, config, parameters);
        }
    }


    protected void clearToolbar(BindingContext context, EcommerceToolbar toolbar, View parentView) throws BindingException {

        // The base unbind runs first, then the title views and menu items are detached.
        super.unbindView(context, toolbar, parentView);

        // e.g. title
        ViewGroup titlecontainer = toolbar.getTitlecontainer();
        // The child count is read once before the loop. This holds because removal only happens
        // after the loop has finished.
        int n = titlecontainer.getChildCount();

        for (int ci = 0; ci < n; ci++) {
            View c = titlecontainer.getChildAt(ci);

            context.linkViews(c, parentView);
        }
        titlecontainer.removeAllViews();


        // e.g. menuItems
        Menu menu = toolbar.getMenu();

        // Only items that have an action view are passed to linkViews. Items without one are
        // simply dropped by menu.clear().
        for (int mi = 0; mi < menu.size(); mi++) {
            MenuItem menuItem = menu.getItem(mi);
            View actionView = menuItem.getActionView();

            if (actionView != null) {
                context.linkViews(actionView, parentView);
            }
        }
        // The menu's parent view is passed to linkViews with null before the menu is cleared.
        context.linkViews(toolbar.getMenuParent(), null);
        menu.clear();
    }

    @Override
    public void bindSirenObject(BindingContext context, View view, View parentView, ISirenObject value,
            Map parameters) throws BindingException {
        EcommerceToolbar toolbar = (EcommerceToolbar) view;
        bindToolbarConfig(context, toolbar, parentView, value, parameters);
    }

    @Override
    protected void unbindView(BindingContext context, View targetObject, View parentView) throws BindingException {
        EcommerceToolbar toolbar = (EcommerceToolbar) targetObject;
        clearToolbar(context, toolbar, parentView);
    }
}
