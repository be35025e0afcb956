/*
 * Adds nothing to ViewElementsSource; implementers still supply getViewElements.
 */
package app.elements;

public interface AnnotatedViewSource extends ViewElementsSource {
    // Intentionally empty
}
