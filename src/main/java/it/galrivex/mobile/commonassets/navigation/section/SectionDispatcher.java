/*
 * Turns a Siren response into a section transition. The entity's node name is looked up in the
 * transition registry, the transition factory builds transition info from the link, the request
 * entity and the response, and the section transition runs against the stored context, followed by
 * an activity animation when that context is an Activity. The context comes from open and is
 * cleared by close. execute fails with a NavigationException while no context is stored or when no
 * transition is registered for the name.
 */
package it.galrivex.mobile.commonassets.navigation.section;

import logging.Logger;

import android.app.Activity;
import android.content.Context;

import app.navigation2.SirenLinkHandler;
import app.navigation2.Transition;
import app.navigation2.TransitionResolver;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.navigation.TransitionFactory;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

import javax.inject.Inject;


import app.navigation.transition.ActivityTransitionHandler;
import app.navigation.transition.NavigationException;

public class SectionDispatcher implements SirenLinkHandler {

	private final TransitionResolver sectionRegistry;
	private final TransitionFactory transitionFactory;
	private final ActivityTransitionHandler activityStarter;

	/**
	 * Holds the first context passed to open; later opens are ignored until close is called with
	 * that same instance.
	 */
	private Context context;

	@Inject
	public SectionDispatcher(TransitionResolver sectionRegistry,
							 TransitionFactory transitionFactory,
							 ActivityTransitionHandler activityStarter) {
		this.sectionRegistry = sectionRegistry;
		this.transitionFactory = transitionFactory;
		this.activityStarter = activityStarter;
	}


	private void startActivityTransition(Context context, TransitionFactory.TransitionInfo transitionInfo) {
		// Non-Activity contexts get the section transition but no activity animation.
		if(context instanceof Activity) {
			Activity activity = (Activity) context;
			ISirenObject.DefaultTransitionType type = transitionInfo.getTransitionType();
			this.activityStarter.navigate(activity, type);
		}
	}

	private void dispatchSection(ISirenLink link, ISirenUseCasesExecutor.ExecutionResult executionResult) throws NavigationException {
		ISirenEntity responseEntity = executionResult.getResponse();
		// The request's navigable component is the entity that exposed the link.
		INavigableEntity validEntity = executionResult.getRequest().getNavigableComponent();
		String clazz = responseEntity.getNodeName();
		// This is the same lookup as canHandle, so an entity accepted there is dispatched here
		// unless the registry answers differently between the two calls.
		Transition sectionTransition = sectionRegistry.resolve(clazz);
		if(sectionTransition != null) {
			Logger.tag("send-now").log("SPLASH_TEST - Starting transition to section %s by means of context %s...", clazz, context);
			TransitionFactory.TransitionInfo transitionInfo = transitionFactory.createTransition(link, validEntity, responseEntity);
			sectionTransition.transition(context, transitionInfo, responseEntity, validEntity, executionResult.getRequest().getOptions());
			startActivityTransition(context, transitionInfo);
		} else {
			Logger.tag("send-now").log("SPLASH_TEST - Cannot find a transition for siren class %s", clazz);
			throw new NavigationException("SPLASH_TEST - Cannot find a dispatcher for siren class " + clazz);
		}
	}

	@Override
	public boolean canHandle(ISirenEntity entity) {
		String clazz = entity.getNodeName();
		Transition sectionDescription = sectionRegistry.resolve(clazz);
		return sectionDescription != null;
	}

	@Override
	public void open(Context context) {
		if (this.context == null) {
			this.context = context;
		}
	}

	/**
	 * The NavigationException reaches the presenter's callback, which routes it to handleError.
	 */
	@Override
	public void execute(ISirenLink link, ISirenUseCasesExecutor.ExecutionResult executionResult) throws NavigationException {
		if (this.context != null) {
			dispatchSection(link, executionResult);
		} else {
			Logger.log("No context subscribed. Cannot execute transition without a context.");
			throw new NavigationException("No context subscribed. Cannot execute transition without a context.");
		}
	}

	@Override
	public void close(Context context) {
		// Contexts are compared by identity, so closing a different context leaves the stored one
		// in place.
		if (this.context == context) {
			this.context = null;
		}
	}



}
