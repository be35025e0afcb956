/*
 * Creates listeners that follow a Siren link through the binding context's navigation strategy.
 * findLink picks the entity's child link named "default". Failing that, it takes the entity's
 * first external link whose node name is neither "nextPage" nor "prevPage", and a link target is
 * used as is. createListener passes the chosen link and the resolved parameters to
 * createLinkListener, and both hooks can be overridden to change which link is chosen and what a
 * click does.
 */
package app.actions;

import android.view.View;

import androidx.collection.ArraySet;

import app.databinding2.BindingContext;

import app.siren.ui.SirenLinkClickListener;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Link click listener factory
 */
public class LinkClickFactory extends BaseClickListenerFactory
{
    /**
     * Pagination link names which are skipped when looking for the entity's default link.
     */
    private static Set paginationRels;

    /**
     * The set is built once, when the class loads, and then wrapped as read-only; all instances
     * share it.
     */
    static
    {
        Set mutableSet = new ArraySet<>();
        mutableSet.add("nextPage");
        mutableSet.add("prevPage");

        paginationRels = Collections.unmodifiableSet(mutableSet);
    }

    /**
     * Constructor
     */
    public LinkClickFactory()
    {
        this(Collections.EMPTY_MAP);
    }

    /**
     * Constructor
     *
     * @param defaults Default parameters
     */
    public LinkClickFactory(Map<String, String> defaults)
    {
        this(-1, defaults);
    }

    /**
     * Constructor
     *
     * @param requiredViewId Required view ID
     * @param defaults       Default parameters
     */
    public LinkClickFactory(int requiredViewId, Map<String, String> defaults)
    {
        super(requiredViewId, defaults);
    }

    /**
     * Returns the first external link of the entity whose node name is not one of the pagination names.
     */
    private ISirenLink firstNonPaginationLink(ISirenEntity entity)
    {
        for (ISirenLink link : entity.getExternalLinks())
        {
            // The comparison uses the node name, not the rel. For example, external links named
            // nextPage and details yield details; if every link is a pagination link, the result
            // is null.
            if (!paginationRels.contains(link.getNodeName()))
            {
                return link;
            }
        }
        return null;
    }

    @Override
    protected View.OnClickListener createListener(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params)
    {
        // findLink is an overridable hook, so a subclass override changes which link is used here.
        ISirenLink link = findLink(target);
        if (link != null)
        {
            return createLinkListener(context, resolveParams(params), link);
        }
        else
        {
            return null;
        }
    }

    protected View.OnClickListener createLinkListener(BindingContext context, Map params, ISirenLink link)
    {
        // Guards against a null map, which resolveParams returns when params is empty and the
        // defaults are null.
        Map target = params == null ? Collections.EMPTY_MAP : params;
        return new SirenLinkClickListener(context.getContext(), link, context.getNavigationStrategy(), target);
    }

    protected ISirenLink findLink(ISirenObject target)
    {
        if (target instanceof ISirenEntity)
        {
            ISirenEntity entity = (ISirenEntity) target;
            ISirenLink link = entity.getChildrenByName("default", ISirenLink.class);

            return link == null
                ? firstNonPaginationLink(entity)
                : link;
        }
        else if (target instanceof ISirenLink)
        {
            return (ISirenLink) target;
        }

        // Any other target type gets no link and therefore no listener.
        return null;
    }
}
