/*
 * Binds a Siren object to a ContainerTitleView and attaches the click listener that
 * SelectionConfigDecorator builds from the object and its parent.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;

import androidx.annotation.NonNull;

import app.actions.SelectionConfigDecorator;
import app.siren.binding4.SirenViewBinder;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import app.ui.views.ContainerTitleView;

import java.util.Map;

public class ItemClickDataBinding extends SirenViewBinder {
    @Override
    public void bindValue(@NonNull BindingContext context, @NonNull Object view, @NonNull View element, @NonNull Object object, Map rootElements) throws BindingException {
        // Both overrides end in bindClick; a view of another type or an object that is not an
        // ISirenObject fails its cast with ClassCastException.
        bindClick(context, (ContainerTitleView) view, element, (ISirenObject) object, rootElements);
    }


    public void bindClick(@NonNull BindingContext context, @NonNull ContainerTitleView view, @NonNull View element, @NonNull ISirenObject sirenObject, Map rootElements) throws BindingException {
        // The superclass method is called explicitly, because bindSirenObject here calls bindClick
        // and a virtual call would loop between them without end.
        super.bindSirenObject(context, view, element, sirenObject, rootElements);
        ISirenObject parent = sirenObject.getParent();
        view.setOnClickListener(new SelectionConfigDecorator().decorate(context, view, sirenObject, parent, null, null));
    }

    @Override
    public void bindSirenObject(@NonNull BindingContext context, @NonNull View view, @NonNull View element, @NonNull ISirenObject sirenObject, Map rootElements) throws BindingException {
        bindClick(context, (ContainerTitleView) view, element, sirenObject, rootElements);
    }
}
