/*
 * Answers element queries by linear scans over the list a subclass returns from getElements, and
 * provides the builder family that assembles such a list. Matching compares the query exactly
 * against both the online and the offline expression, without normalising it. A caller must
 * therefore pass the expression as stored, for example 'this.user.name' for a parsed tag written
 * as 'user.name'. The nested builders are aliases over ViewElements.ViewElementsBuilder, whose
 * build returns an immutable ViewElements.
 */
package app.elements;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractViewElements implements ViewElementsSource.ElementQuery {
    public abstract List<AbstractViewAnnotation> getElements();

    public static ViewElementsBuilderBase builder() {
        return ViewElementsBuilderBase.builder();
    }

    @Override
    public List<AbstractViewAnnotation> findByExpression(String expression) {
        // Keeps list order and returns a new list, which is empty when nothing matches.
        List<AbstractViewAnnotation> elements = new ArrayList<>();
        for (AbstractViewAnnotation element : getElements()) {
            if (matchesExpression(expression, element))
                elements.add(element);
        }
        return elements;
    }

    @Override
    public List<AbstractViewAnnotation> getAll() {
        return getElements();
    }

    @Override
    public Collection<AbstractViewAnnotation> findByExpressionAndType(
            String expression,
            Class type
    ) {
        List<AbstractViewAnnotation> elements = new ArrayList<>();
        for (AbstractViewAnnotation element : getElements()) {
                // isAssignableFrom accepts subclasses, so asking for TextView also returns an
                // annotated Button.
                if (matchesExpression(expression, element) &&
                        type.isAssignableFrom(element.getView().getClass())) {
                    elements.add(element);
                }
        }
        return elements;
    }

    private boolean matchesExpression(String expression, AbstractViewAnnotation element) {
        // Calls equals on the element's expressions, so an element with a null online expression
        // would throw NullPointerException; annotations stored by the ViewElements builders never
        // hold one.
        return element.getOnlineExpression().equals(expression) ||
                element.getOfflineExpression().equals(expression);
    }

    public static class ViewElementsBuilderBase extends ViewElements.ViewElementsBuilder {
        public static ViewElementsBuilderBase builder() {
            return new ViewElementsBuilderBase();
        }

        public static ViewElementsBuilderBase create() {
            return builder();
        }

        public static ViewElementsBuilderBase newBuilder() {
            return builder();
        }

        /** Adds the view selected by the expression, with the visibility it takes when the expression selects nothing. */
        public final ViewElementsBuilderBase add(String expression, int visibility, View view) {
            return addAnnotation(expression, visibility, view);
        }

        public final ViewElementsBuilderBase addElement(String expression, int visibility, View view) {
            return addAnnotation(expression, visibility, view);
        }

        public final ViewElementsBuilderBase addView(String expression, int visibility, View view) {
            return addAnnotation(expression, visibility, view);
        }

        public final ViewElementsBuilderBase element(String expression, int visibility, View view) {
            return addAnnotation(expression, visibility, view);
        }

        /**
         * These overloads go through ensureImmutable, so an annotation of another class is copied
         * and the copy is stored.
         */
        public final ViewElementsBuilderBase addElement(AbstractViewAnnotation annotation) {
            return add(annotation);
        }

        public final ViewElementsBuilderBase addAnnotation(AbstractViewAnnotation annotation) {
            return add(annotation);
        }

        public final ViewElementsBuilderBase annotation(AbstractViewAnnotation annotation) {
            return add(annotation);
        }
    }

    /**
     * Both subclasses only inherit; Builder.builder() still yields a ViewElementsBuilderBase, not
     * a Builder.
     */
    public static class Builder extends ViewElementsBuilderBase {
    }

    public static class ViewElementsBuilder extends ViewElementsBuilderBase {
    }
}
