/*
 * Keeps a stack of filter states. setFilterState pushes onto the front, getFilterState reads the
 * front without removing it, and resetFilterState pops it. A reset therefore brings back the state
 * that was set before the latest one, and an empty stack reads as null.
 */
package it.galrivex.mobile.ecommerce.component.filters;

import filters.FilterState;
import filters.FilterStateHolder;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;

public class FiltersManagerInstanceProvider implements FilterStateHolder {

    private final Deque<FilterState> instanceStack;

    @Inject
    public FiltersManagerInstanceProvider() {
        instanceStack = new ArrayDeque<>();
    }

    @Override
    public FilterState getFilterState() {
        if (!instanceStack.isEmpty()) {
            return instanceStack.getFirst();
        }
        return null;
    }

    @Override
    public void setFilterState(FilterState state) {
        // ArrayDeque rejects null elements, so passing null here throws NullPointerException
        // instead of recording an empty state.
        instanceStack.addFirst(state);
    }

    @Override
    public void resetFilterState() {
        if (!instanceStack.isEmpty()) {
            // remove(Object) drops the first element equal to the head. The search starts at the
            // head, so that element is the head itself, and the call acts as a pop.
            instanceStack.remove(instanceStack.getFirst());
        }
    }
}
