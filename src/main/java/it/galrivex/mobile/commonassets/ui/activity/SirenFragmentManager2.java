/*
 * Contract for the component that drives Siren fragment navigation. It navigates to entities with
 * parameters, tracks pending navigation, back stack and history, selects tabs, toggles a loading
 * state and saves or restores itself through a Bundle.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import android.os.Bundle;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;

import java.util.List;
import java.util.Map;

public interface SirenFragmentManager2 {

    boolean isSameLocation(String kind, String location);
    void refreshFragments();
    boolean hasPendingNavigation();
    void navigateTo(INavigableEntity component, Map<String, String> parameters, boolean behavesAsStateless, ISirenEntity transientUpdate, boolean reset);
    boolean canGoBack();
    boolean isAtRoot();
    void backToModalStart();
    void popBackStack();
    void clearHistory();
    List getHistory();
    void restoreState(Bundle savedInstanceState);
    void selectTab(int resId);
    void showLoading();
    void hideLoading();
    void onSaveInstanceState(Bundle outState);
}
