package it.galrivex.mobile.commonassets.ui.fragment;

import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * A fragment that hears about each navigation the host activity starts (e.g. a menu marking the selected entry).
 */
public interface NavigationAwareFragment {

    /**
     * @param navigableComponent The link or entity navigated to.
     * @param kind               The kind (tag) of the navigation request.
     */
    void onNavigationRequested(INavigableEntity navigableComponent, String kind);
}
