/*
 * Declares a listener with two argument-free callbacks, onStart and onStop.
 */
package app.lifecycle;

public interface LifecycleListener {
  void onStart();
  void onStop();
}
