/*
 * Runs formatted text through a list of TextFilter steps, passing the html source along with it. A
 * chain made by create holds one HeadingTrimFilter. FilterChain is itself a TextFilter, so it can
 * stand in wherever a single filter is expected.
 */
package app.text.filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterChain implements TextFilter {
    private List filters;

    /**
     * Private, so create is the only way to get a chain, and each chain starts with a
     * HeadingTrimFilter.
     */
    private FilterChain() {
        addFilter(new HeadingTrimFilter());
    }

    private void addFilter(TextFilter filter) {
        if (filters == null) {
            filters = new ArrayList();
        }
        filters.add(filter);
    }

    @Override
    public CharSequence filter(String source, CharSequence text) {
        // Returns the text unchanged when there is no source, no text or no filters. Because of
        // this guard, a filter is never called with a null or empty source.
        if (source == null || source.isEmpty() || text == null || text.equals("") || filters == null)
            return text;

        // each filter receives the original text; the last filter's result is returned
        CharSequence modifiedText = text;
        Iterator iterator = filters.iterator();
        while(iterator.hasNext()) {
            modifiedText = ((TextFilter)iterator.next()).filter(source, text);
        }
        return modifiedText;
    }

    public static FilterChain create() {
        return new FilterChain();
    }
}
