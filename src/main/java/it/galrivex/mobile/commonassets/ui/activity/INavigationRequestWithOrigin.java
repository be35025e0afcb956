/*
 * Navigation request over INavigableEntity subtypes that also answers whether it has an origin and
 * whether that origin is cleared.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

public interface INavigationRequestWithOrigin<E extends INavigableEntity> extends ISirenUseCasesExecutor.INavigationRequest<E> {
    boolean hasOrigin();

    boolean isOriginCleared();
}
