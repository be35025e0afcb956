/*
 * Creates a SectionDispatcher by pulling its transition registry, transition factory and activity
 * transition handler from the scope given by getTargetScope.
 */
package it.galrivex.mobile.commonassets.navigation.section;

import it.galrivex.mobile.commonassets.navigation.TransitionFactory;

import app.navigation2.TransitionResolver;

import toothpick.Factory;
import toothpick.Scope;

import app.navigation.transition.ActivityTransitionHandler;

/**
 * This class represents a factory of its owner class, {@link SectionDispatcher}. It allows to
 * create instances of {@link SectionDispatcher} without using reflection.
 */
public final class SectionDispatcher__Factory implements Factory<SectionDispatcher> {

  @SuppressWarnings("unchecked")
  @Override
  public SectionDispatcher createInstance(Scope scope) {
    // getTargetScope returns the passed scope unchanged, so all three dependencies resolve from
    // the caller's scope.
    Scope targetScope = getTargetScope(scope);
    TransitionResolver instance_sectionRegistry = (targetScope.getInstance(app.navigation2.TransitionResolver.class));
    TransitionFactory instance_transitionFactory = (targetScope.getInstance(it.galrivex.mobile.commonassets.navigation.TransitionFactory.class));
    ActivityTransitionHandler instance_activityStarter = (targetScope.getInstance(app.navigation.transition.ActivityTransitionHandler.class));
    return new SectionDispatcher(instance_sectionRegistry, instance_transitionFactory, instance_activityStarter);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag returns false, so the dispatcher is not bound to a scope, kept as a
   * singleton or marked releasable; each createInstance call returns a new instance.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
