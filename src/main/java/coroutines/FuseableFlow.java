/*
 * Stream that can be fused with a task context, a buffer capacity and an overflow strategy. The
 * nested helper fills in default values for omitted arguments, then calls the flow's own fuse.
 */
package coroutines;

import channels.OverflowStrategy;
import execution.EmptyTaskContext;
import execution.TaskContext;
import streams.Stream;

public interface FuseableFlow extends Stream {
    Stream fuse(TaskContext context, int capacity, OverflowStrategy onBufferOverflow);

    abstract class FuseDefaults {
        // Each set bit in mask replaces the matching argument with its default value.
        public static Stream fuse(FuseableFlow flowFuseable, TaskContext context,
                int capacity, OverflowStrategy onBufferOverflow, int mask, Object obj) {
            // A non-null obj marks a super call with default arguments, which this helper rejects.
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: fuse");
            }
            // Bits are checked one by one. For example, mask 6 keeps the given context, sets
            // capacity to -3 and sets the strategy to SUSPEND.
            if ((mask & 1) != 0) {
                context = EmptyTaskContext.INSTANCE;
            }
            if ((mask & 2) != 0) {
                capacity = -3;
            }
            if ((mask & 4) != 0) {
                onBufferOverflow = OverflowStrategy.SUSPEND;
            }
            return flowFuseable.fuse(context, capacity, onBufferOverflow);
        }
    }
}
