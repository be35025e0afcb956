/*
 * Builds QueueManager for Toothpick: createInstance calls the no-argument constructor, then
 * QueueManager__MemberInjector fills its injected field from the target scope, which is the
 * caller's scope unchanged; no scope, singleton or releasable annotation is declared.
 */
package it.galrivex.mobile.commonassets.security;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class QueueManager__Factory
    implements Factory<QueueManager> {

  private MemberInjector<QueueManager> memberInjector = new QueueManager__MemberInjector();

  @Override
  public QueueManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    QueueManager instance = new QueueManager();
    // Injection must follow construction because the preferences field is set on the existing
    // object rather than passed in.
    memberInjector.inject(instance, targetScope);
    return instance;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    Scope targetScope = scope;
    return targetScope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
