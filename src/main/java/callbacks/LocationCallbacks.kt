package callbacks

import android.location.Location

/** Receives the device location once it is known. */
typealias LocationConsumer = (Location) -> Unit

/** A callback with no input and no result. */
typealias Action = () -> Unit
