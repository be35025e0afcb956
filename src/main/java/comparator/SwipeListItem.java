/*
 * Package-private link between SelectorComparators and the item classes, adding only a public
 * no-argument constructor.
 */
package comparator;

class SwipeListItem extends SelectorComparators {
    public SwipeListItem() {}
}
