/*
 * Compares two values through a chain of selector functions. A null key orders before any non-null
 * key, and the comparison stops at the first selector that tells the two values apart.
 */
package comparator

open class SelectorComparators {

    fun <T : Comparable<T>?> compareNullable(left: T?, right: T?): Int {
        if (left === right) {
            return 0
        } else if (left == null) {
            return -1
        } else if (right == null) {
            return 1
        } else {
            return left.compareTo(right)
        }
    }

    /**
     * For example, with selectors for name and then age, equal names fall through to the age
     * comparison; an empty selector list fails require.
     */
    fun compareBy(left: Any?, right: Any?, vararg selectors: (Any?) -> Comparable<*>?): Int {
        require(selectors.size > 0)
        return compareBySelectors(left, right, selectors)
    }

    private fun compareBySelectors(left: Any?, right: Any?, selectors: Array<out (Any?) -> Comparable<*>?>): Int {
        selectors.forEach { selector ->
            val result = compareNullable(
                    selector(left) as Comparable<Any>?,
                    selector(right) as Comparable<Any>?
            )
            if (result != 0) return result
        }
        return 0
    }
}
