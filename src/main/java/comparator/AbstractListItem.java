/*
 * Public abstract entry to the package-private swipe item chain, adding no members.
 */
package comparator;

public abstract class AbstractListItem extends ConcreteSwipeListItem {}
