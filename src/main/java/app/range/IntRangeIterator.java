package app.range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/** An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntRangeIterator extends IntIterator {

    private final int step;
    private final int end;
    private boolean hasMore;
    private int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        this.hasMore = step > 0 ? start <= end : start >= end;
        // For an empty range, next is set to end and hasMore is false, so the first nextInt
        // throws.
        this.next = hasMore ? start : end;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // end is returned exactly once. For example, (1, 3, 1) yields 1, 2, 3.
        if (value == end) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        }
        else {
            this.next = value + step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }
}
