/*
 * Callbacks for the Siren use-case flow. They decide whether an entity is handled for a kind,
 * validate a kind and key pair, load an entity view as a fragment, queue subscribe and unsubscribe
 * requests per key and title, and react to reset and navigation.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import app.contract.NavigableEntityView;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

import java.util.Map;

public interface SirenUseCaseCallbacks {

    boolean handleEntity(String kind, boolean forced, INavigableEntity component, ISirenEntity entity);
    boolean isValidRequest(String kind, String key);
    void loadFragment(String kind, String key, NavigableEntityView entityView);
    Map getFragments();
    void onReset();
    void enqueueSubscribe(String key, String title, NavigableEntityView entityView);
    void enqueueUnsubscribe(String key, String title, NavigableEntityView entityView);
    void onNavigate(ISirenUseCasesExecutor.INavigationRequest request, ISirenEntity entity);

}
