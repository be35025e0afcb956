/*
 * Package-private link over SwipeListItem with only a public no-argument constructor.
 */
package comparator;

class ConcreteSwipeListItem extends SwipeListItem {
    public ConcreteSwipeListItem() {}
}
