package app.navigation2;

import android.content.Context;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.navigation.TransitionFactory;

import java.util.Map;

/**
 * Interface that defines a navigation transition started from <code>current</code>.
 */
public interface Transition {

    /**
     * info supplies the transition type, name and rels. linkOwner is the node the link belongs to.
     * params may carry LINKS_TO_NAVIGATE_SEQUENTIALLY.
     */
    void transition(final Context current,
                    final TransitionFactory.TransitionInfo info, final ISirenEntity linkOwner,final INavigableEntity item, final Map params);

    /**
     * Marker for activities that are finished when a transition brings an existing one back to the top.
     */
    interface TransitionStep { }
}
