/*
 * Indexes the annotated views under one root View. rebuildIndex walks the tree depth-first, parent
 * before children, and parses each view's tag. It stores the annotations both in an ordered
 * ViewElements and in a map from online expression to the annotations carrying it. Lookups
 * normalise the query first, so 'user.name' finds annotations stored under 'this.user.name'. Views
 * added or retagged later are not seen until rebuildIndex runs again.
 */
package app.elements;

import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ViewAnnotationIndex implements ViewElementsSource.ElementQuery {
    private final View view;
    /**
     * Keyed by the normalised online expression; offline expressions are not indexed, so an
     * annotation is not found here by its offline expression.
     */
    private final androidx.collection.ArrayMap annotationsByExpression;

    private ViewElementsSource.ElementQuery elements;

    public ViewAnnotationIndex(View view) {
        this.view = view;
        annotationsByExpression = new androidx.collection.ArrayMap();

        rebuildIndex();
    }

    @Override
    public List<AbstractViewAnnotation> findByExpression(String expression) {
        expression = ViewAnnotation.VisibilityExpressions.normalizeExpression(expression);
        List<AbstractViewAnnotation> result =
                (List<AbstractViewAnnotation>) this.annotationsByExpression.get(expression);
        // An unknown expression gives an empty list, never null.
        return result != null ? result : Collections.emptyList();
    }

    @Override
    public List<AbstractViewAnnotation> getAll() {
        return this.elements.getAll();
    }

    @Override
    public Collection<AbstractViewAnnotation> findByExpressionAndType(
            String expression,
            Class type
    ) {
        expression = ViewAnnotation.VisibilityExpressions.normalizeExpression(expression);
        List<AbstractViewAnnotation> result = new ArrayList<>();
        for (AbstractViewAnnotation annotation : findByExpression(expression)) {
            // Narrows the exact-expression matches to those whose view ObjectUtils.castIfInstance
            // accepts for type.
            if (ObjectUtils.castIfInstance(annotation.getView(), type) != null) {
                result.add(annotation);
            }
        }

        return result;
    }

    public void rebuildIndex() {
        // Clearing first stops annotations of views removed since the last build from lingering in
        // the map.
        this.annotationsByExpression.clear();
        AbstractViewElements.ViewElementsBuilderBase elements =
                AbstractViewElements.ViewElementsBuilderBase.builder();
        visit(this.view, elements);
        this.elements = elements.build();
    }

    protected void visit(View view, AbstractViewElements.ViewElementsBuilderBase nodes) {
        collectAnnotation(view, nodes);
        if (view instanceof ViewGroup){
            visitChildren((ViewGroup) view, nodes);
        }
    }

    private void visitChildren(ViewGroup viewGroup, AbstractViewElements.ViewElementsBuilderBase nodes) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            visit(viewGroup.getChildAt(i), nodes);
        }
    }

    private void collectAnnotation(View view, AbstractViewElements.ViewElementsBuilderBase nodes) {
        AbstractViewAnnotation annotation = ViewAnnotation.ViewAnnotationParser.parse(view);
        if (annotation != null) {
            nodes.add(annotation);
            String expression = annotation.getOnlineExpression();
            CollectionUtils.addToMultiMap(this.annotationsByExpression, expression, annotation);
        }
    }
}
