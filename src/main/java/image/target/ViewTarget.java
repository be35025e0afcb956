/*
 * Gives image targets value equality by view and id, so two targets that point at the same view
 * and slot match when requests are bound or cancelled.
 */
package image.target;

import android.view.View;

import it.galrivex.mobile.commonassets.ViewIds;

public abstract class ViewTarget implements ImageRequestBuilder.ImageTarget {
    /**
     * With no view it returns false. Against another ImageTarget both the view and the id must
     * match, while other objects fall back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        View view = getView();
        if (view == null) {
            return false;
        }
        if (obj instanceof ImageRequestBuilder.ImageTarget) {
            ImageRequestBuilder.ImageTarget target = (ImageRequestBuilder.ImageTarget) obj;
            return view.equals(target.getView()) && getId() == target.getId();
        } else if (obj instanceof View) {
            // A bare View stands only for the default slot: it matches only when this target's id
            // is the default id.
            return view.equals(obj) && getId() == ViewIds.viewIdT;
        }
        return this == obj;
    }

    @Override
    public int getId() {
        return ViewIds.viewIdT;
    }

    /**
     * Hashes on the view alone, which stays consistent with equals because equal targets share a
     * view. Targets without a view fall back to identity hashing.
     */
    @Override
    public int hashCode() {
        View view = getView();
        if (getView() == null)
            return super.hashCode();
        return view.hashCode();
    }

}
