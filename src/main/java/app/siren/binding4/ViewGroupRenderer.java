/*
 * Binds a ViewGroup to a Siren object. The base binder handles the group itself first. Then, if
 * the group carries view annotations and is not rendered inside a RecyclerView, each annotation is
 * bound through the context against the same object. Annotations whose expression is "this" are
 * skipped.
 */
package app.siren.binding4;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.elements.ViewAnnotation;
import app.elements.ViewElementsSource;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.List;
import java.util.Map;

public class ViewGroupRenderer extends SirenViewBinder
{
    @Override
    public void bindSirenObject(
            BindingContext cont,
            View element,
            View group,
            ISirenObject entity,
            Map<String, Object> replacements
    ) throws BindingException
    {
        // Casts to ViewGroup, so a non-group element fails with ClassCastException.
        renderGroupChildren(cont, (ViewGroup) element, group, entity, replacements);
    }

    public void renderGroupChildren(
            BindingContext ctx,
            ViewGroup grp,
            View anchor,
            ISirenObject src,
            Map<String, Object> repl
    ) throws BindingException
    {
        // The group itself is bound before its annotations.
        super.bindSirenObject(ctx, grp, anchor, src, repl);
        // bind the group's own view elements, except when rendered inside a RecyclerView
        if (grp instanceof ViewElementsSource
            && !(anchor instanceof RecyclerView))
        {
            for (ViewAnnotation viewE : (List<ViewAnnotation>) ((ViewElementsSource) grp).getViewElements().getElements())
            {
                // The comparison ignores case, so "This" is skipped as well.
                if (!viewE.getOnlineExpression().equalsIgnoreCase("this"))
                    ctx.bindAnnotation(viewE, anchor, src);
            }
        }
    }

    @Override
    public void bindValue(
            BindingContext controller,
            Object element,
            View renderingImage,
            Object value,
            Map<String, Object> replacements
    ) throws BindingException
    {
        // Casts the value to ISirenObject before delegating.
        renderGroupChildren(
                controller,
                (ViewGroup)element,
                renderingImage,
                (ISirenObject)value,
                replacements
        );
    }
}
