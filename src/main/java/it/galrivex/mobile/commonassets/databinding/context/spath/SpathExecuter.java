/*
 * Resolves a dot-separated path against a tree of ISirenObject nodes, starting from a given node.
 * resolve splits the path on '.' and drops a leading segment that equals the start node's name.
 * walkPath then steps through the remaining segments: "parent" moves up, "this" stays put, and any
 * other segment selects the named child. A missing child ends the walk with null.
 */
package it.galrivex.mobile.commonassets.databinding.context.spath;

import android.text.TextUtils.SimpleStringSplitter;

import app.siren.resolve.ChildResolver;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import javax.inject.Inject;

public class SpathExecuter implements ChildResolver {

    @Inject
    public SpathExecuter() {
    }

    private ISirenObject walkPath(ISirenObject current, SimpleStringSplitter iterator) {
        ISirenObject currentChild = current;
        while (iterator.hasNext()) {
            String part = iterator.next();
            char c = '\uffff';
            // The hash switch only narrows the candidates, and the equals check confirms the
            // match. Any other segment leaves c at its default value and is treated as a child
            // name.
            switch (part.hashCode()) {
                case -995424086:
                    if (part.equals("parent")) {
                        c = 0;
                        break;
                    }
                    break;
                case 3559070:
                    if (part.equals("this")) {
                        c = 1;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    currentChild = currentChild.getParent();
                    continue;
                case 1:
                    continue;
                default:
                    currentChild = currentChild.getChildrenByName(part);
                    if (currentChild == null) {
                        return null;
                    }
            }
        }
        return currentChild;
    }

    @Override
    public ISirenObject resolve(ISirenObject actionResult, String spath) {
        SimpleStringSplitter iterator = new SimpleStringSplitter(".".charAt(0));
        iterator.setString(spath);
        // An empty path yields no segments and resolves to null.
        if (!iterator.hasNext()) {
            return null;
        }
        String nodeName = iterator.next();
        if (!actionResult.getNodeName().equals(nodeName)) {
            // The first segment is not this node's name, so the splitter restarts and walks the
            // whole path. For example, the path "root.items" on a node named "root" walks only
            // "items", while on a node named "x" it walks "root" and then "items".
            iterator.setString(spath);
        }
        return walkPath(actionResult, iterator);
    }
}
