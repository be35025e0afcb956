/*
 * Variant of the link factory that caches a file link's target and opens it in an external
 * application instead of navigating to it. Link lookup is replaced by a search for the first link
 * whose rel contains "binaryData", taken from an entity's links or from a lone link target. For
 * that link's href it builds a CacheFileAndOpenInExternalApplicationClickListener, and the service
 * injector found from the activity fills that listener's dependencies before it is returned.
 */
package app.actions;

import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.CacheFileAndOpenInExternalApplicationClickListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CacheFileLinkClickFactory extends LinkClickFactory
{
    public CacheFileLinkClickFactory() {
        this(Collections.EMPTY_MAP);
    }

    public CacheFileLinkClickFactory(Map<String, String> defaults)
    {
        super(defaults);
    }

    @Override
    protected View.OnClickListener createLinkListener(BindingContext context, Map params, ISirenLink link)
    {
        final String href = link.getHref();
        // The injector is looked up from the activity held by the binding context.
        ServiceInjector injector = ServiceInjector.InjectorLocator.fromContext(context.getContext());

        CacheFileAndOpenInExternalApplicationClickListener cacheFileClickListener = new CacheFileAndOpenInExternalApplicationClickListener(context.getContext(), href);
        // Injection happens before the listener is handed out, so its dependencies are in place by
        // the time of the first click.
        injector.inject(cacheFileClickListener);
        return cacheFileClickListener;
    }

    @Override
    protected ISirenLink findLink(ISirenObject target)
    {
        // Uses getLinks rather than the parent's getExternalLinks, and no "default" child is
        // consulted.
        List links;
        if (target instanceof ISirenEntity)
        {
            ISirenEntity entity = (ISirenEntity) target;
            links = entity.getLinks();
        }
        else if (target instanceof ISirenLink)
        {
            ISirenLink link = (ISirenLink) target;
            links = Collections.singletonList(link);
        }
        else
        {
            // Any other target yields an empty list, so findBinaryDataLink returns null and no
            // listener is made.
            links = Collections.EMPTY_LIST;
        }

        return findBinaryDataLink(links);
    }

    protected ISirenLink findBinaryDataLink(List links)
    {
        // Returns the first match in list order, so any later binaryData links are ignored.
        for (Object item : links)
        {
            ISirenLink link = (ISirenLink) item;
            if (link.getRel().contains("binaryData")) {
                return link;
            }
        }

        return null;
    }
}
