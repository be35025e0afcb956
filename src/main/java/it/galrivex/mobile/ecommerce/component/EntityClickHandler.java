package it.galrivex.mobile.ecommerce.component;

import android.view.View;

import app.databinding2.BindingContext;
import it.galrivex.mobile.commonassets.model.ISirenEntity;

/**
 * Signature definition for methods that handle click events on a view bound to an {@link ISirenEntity}.
 */
public interface EntityClickHandler {

    /**
     * Called when a view bound to the given entity is clicked.
     */
    void onEntityClick(BindingContext container, View view, ISirenEntity entity);
}
