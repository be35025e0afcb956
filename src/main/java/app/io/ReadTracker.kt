package app.io

import kotlinx.serialization.descriptors.SerialDescriptor
import n4.v_2

/**
 * Tracks the elements read for the specified [descriptor].
 */
class ReadTracker(descriptor: SerialDescriptor) {
    /** Result of the last [readIfAbsent] check. */
    var lastReadResult = false
        /**
         * Written only by readIfAbsent.
         */
        private set

    private val reader = v_2(descriptor, ::readIfAbsent)

    // An element qualifies when it is not optional and its element descriptor reports c().
    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        // Optional elements never qualify; the result is kept in lastReadResult before being
        // returned.
        lastReadResult = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).c()
        return lastReadResult
    }

    /** Marks the property at the specified [index] as read. */
    fun read(index: Int) {
        reader.a(index)
    }

    fun count(): Int = reader.d()
}
