@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.io

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ElementMarker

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

    private val reader = ElementMarker(descriptor, ::readIfAbsent)

    // An element qualifies when it is not optional and its element descriptor is nullable.
    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        // Optional elements never qualify; the result is kept in lastReadResult before being
        // returned.
        lastReadResult = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
        return lastReadResult
    }

    /** Marks the property at the specified [index] as read. */
    fun read(index: Int) {
        reader.mark(index)
    }

    fun count(): Int = reader.nextUnmarkedIndex()
}
