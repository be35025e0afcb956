/*
 * Describes one page of a named list and converts it to and from a '#'-separated string; instances
 * come from PageInfoBuilder, which builds AdapterPageInfo.
 */
package app.siren.recycler;

import it.galrivex.mobile.commonassets.util.ParseUtils;

public abstract class PageInfo {

    public static PageInfo parse(String serialized) {
        String[] parts = serialized.split("#");
        // split drops trailing empty fields, so "list#1#href#" yields three parts and returns
        // null; anything after the fourth field is ignored.
        if (parts.length < 4) {
            return null;
        }

        return PageInfoBuilder.create()
                .setListName(parts[0])
                .setPageNumber(ParseUtils.parseInt(parts[1], -1))
                .setHref(parts[2])
                .setNextStateClass(parts[3])
                .build();
    }

    public abstract int getPageNumber();

    public abstract String getListName();

    public abstract String getHref();

    public abstract String getNextStateClass();

    // same "#"-separated layout that parse() reads
    public String serialize() {
        return getListName() + "#" + getPageNumber() + "#" + getHref() + "#" + getNextStateClass();
    }

    public static class PageInfoBuilder extends AdapterPageInfo.Builder {

        public static PageInfoBuilder create() {
            return new PageInfoBuilder();
        }

    }
}
