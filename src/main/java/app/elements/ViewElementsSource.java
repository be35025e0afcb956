/*
 * Gives access to an ElementQuery over annotated views. getElements, getAnnotations and asList are
 * aliases that all return getAll(), the latter two through an unchecked raw cast.
 */
package app.elements;

import java.util.Collection;
import java.util.List;

public interface ViewElementsSource {
    ElementQuery getViewElements();

    interface ElementQuery {
        List<AbstractViewAnnotation> findByExpression(String expression);

        List<AbstractViewAnnotation> getAll();

        Collection<AbstractViewAnnotation> findByExpressionAndType(
                String expression,
                Class viewType
        );

        default List<? extends ViewAnnotation> getElements() {
            return getAll();
        }

        @SuppressWarnings("unchecked")
        default List<ViewAnnotation> getAnnotations() {
            return (List) getAll();
        }

        @SuppressWarnings("unchecked")
        default List<ViewAnnotation> asList() {
            return (List) getAll();
        }
    }
}
