/*
 * Renderer contract: renderView binds an element without data and may throw BindingException;
 * renderWithObject binds a Siren object with replacements; isReady reports whether rendering can
 * proceed.
 */
package app.siren.binding4;

import android.view.View;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public interface ViewRenderer
{

    void renderView(
            BindingContext controller,
            Object element,
            View renderingImage
    ) throws BindingException;

    void renderWithObject(
            BindingContext controller,
            Object element,
            View renderingImage,
            ISirenObject value,
            Map<String, Object> replacements
    );

    boolean isReady();

}
