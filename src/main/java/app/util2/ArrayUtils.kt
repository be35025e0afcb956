/*
 * Array helpers: shared empty arrays, binary search over the first size elements of a sorted
 * primitive array, and sizing helpers that round a length up to a fixed ladder of byte sizes.
 */
package app.util2

object ArrayUtils
{
    @JvmField
    val EMPTY_INTS = IntArray(0)

    @JvmField
    val EMPTY_LONGS = LongArray(0)

    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    // Returns the index of value, or the bitwise inverse of its insertion point when absent.
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int
    {
        // Expects array[0 until size] sorted in ascending order; ushr keeps the midpoint correct
        // even if lo + hi overflows. With [1, 3, 5] and value 4, lo ends at 2, so the result is
        // -3; size 0 gives -1.
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]

            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }

        return lo.inv()
    }

    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int
    {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]

            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }

        return lo.inv()
    }

    fun objectEquals(a: Any?, b: Any?): Boolean
    {
        return a == b
    }

    // Rounds size up to the nearest (2^n - 12) bytes for n in 4..31.
    fun idealByteArraySize(size: Int): Int
    {
        // Size 20 stops at 2^5 - 12 = 20, and size 21 gives 52. At exponent 31 the shift wraps to
        // Int.MIN_VALUE and subtracting 12 wraps again, to 2147483636.
        for (exponent in 4..31) {
            if (size <= (1 shl exponent) - 12) {
                return (1 shl exponent) - 12
            }
        }

        return size
    }

    fun idealIntArraySize(size: Int): Int
    {
        return idealByteArraySize(size * 4) / 4
    }

    fun idealLongArraySize(size: Int): Int
    {
        return idealByteArraySize(size * 8) / 8
    }
}
