package it.galrivex.mobile.commonassets.navigation;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Set;

public interface TransitionFactory {

	/**
	 * Describes how to present a transition. SectionDispatcher passes the transition type on to
	 * the activity transition handler.
	 */
	interface TransitionInfo {
		String getTransitionName();

		ISirenObject.DefaultTransitionType getTransitionType();

		Set getRels();
	}



	/**
	 * The business logic to get the transition name
	 * from the link and the entity.
	 *
	 * @param link the link used to execute the transition.
	 * @param requestEntity the navigatable entity which exposes the link to handle.
	 * @param responseEntity the response of the link.
	 */
	TransitionInfo createTransition(ISirenLink link, INavigableEntity requestEntity, ISirenEntity responseEntity);

}
