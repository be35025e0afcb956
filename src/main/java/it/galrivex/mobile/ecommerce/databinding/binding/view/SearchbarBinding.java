/*
 * Binds a Searchbar widget from a Siren object. When the object has a "searchbarConfig" entity,
 * the bar is bound to that entity and shown. Its search item is then bound to the config's
 * "itemSearch" child, and its link button to the object's own "categoriesButton" child. The link
 * button also gets a click listener from a factory built with a FOCUS_ON_SEARCHBAR argument.
 * Without the config the bar is hidden. Unbinding runs the base unbind and then removes the bar
 * from the root, which must be a ViewGroup.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;
import android.view.ViewGroup;

import app.actions.LinkClickFactory;
import app.siren.binding4.SirenViewBinder;
import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.searchBar.Searchbar;

import java.util.Collections;
import java.util.Map;

public class SearchbarBinding extends SirenViewBinder {

    /**
     * Built once per binder with the single map entry FOCUS_ON_SEARCHBAR set to "true". Every
     * listener this binder creates comes from this factory.
     */
    private final LinkClickFactory linkClickFactory = new LinkClickFactory(Collections.singletonMap("FOCUS_ON_SEARCHBAR", "true"));

    @Override
    public void bindValue(BindingContext context, Object value, View root, 
            Object valueArgs, Map args) throws BindingException {
        Searchbar view = (Searchbar) value;
        ISirenObject dataObject = (ISirenObject) valueArgs;
        this.bindSearchbar(context, view, root, dataObject, args);
    }
    
    @Override
    protected void onBind(BindingContext context, Object target, View root)
            throws BindingException {
        this.unbindSearchbar(context, (Searchbar) target, root);
    }

    @Override
    public void bindSirenObject(BindingContext context, View target, View root, ISirenObject data, Map args) 
            throws BindingException {
        this.bindSearchbar(context, (Searchbar) target, root, data, args);
    }

    @Override
    protected void unbindView(BindingContext context, View target, View root) throws BindingException {
        this.unbindSearchbar(context, (Searchbar) target, root);
    }

    public void bindSearchbar(BindingContext context, Searchbar target, View root, ISirenObject data, Map args) throws BindingException {
        ISirenEntity searchbarConfig = data.getChildrenByName("searchbarConfig", ISirenEntity.class);
        if (searchbarConfig != null) {
            super.bindSirenObject(context, target, root, searchbarConfig, args);
            target.setVisibility(View.VISIBLE);
            this.bindSearchChild(context, target.getSearchItem(), target, searchbarConfig, "itemSearch");
            // The categories button child is looked up on data, not on the config, and data is
            // cast to ISirenEntity, so it must be one.
            this.bindSearchChild(context, target.getLinkButton(), target, (ISirenEntity) data, "categoriesButton");
            // The listener is built from the same "categoriesButton" child and replaces any
            // earlier listener. It is set even when that child is missing and the button has been
            // hidden.
            View.OnClickListener listener = this.linkClickFactory.createOnClickListener(context, target.getLinkButton(), data.getChildByName("categoriesButton"), data, Collections.emptyMap());
            target.getLinkButton().setOnClickListener(listener);
        } 
        else {
            target.setVisibility(View.GONE);
        }
    }

    /**
     * A missing child hides the given subview. A binding failure is only printed, so the rest of
     * the bar still binds.
     */
    private void bindSearchChild(BindingContext context, View root, Searchbar target, ISirenEntity dataObject, String childName) {
        ISirenEntity child = (ISirenEntity) dataObject.getChildByName(childName);
        if (child != null) {
            try {
                context.bindPair(root, target, child, dataObject);
            } catch (BindingException e) {
                e.printStackTrace();
            }
        }
        else {
            root.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * The cast requires root to be a ViewGroup.
     */
    protected void unbindSearchbar(BindingContext context, Searchbar target, View root) throws BindingException {
        super.unbindView(context, target, root);
        ViewGroup group = (ViewGroup) root;
        group.removeView(target);
    }
}
