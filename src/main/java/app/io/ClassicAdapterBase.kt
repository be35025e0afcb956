package app.io

import serialization.SerialException

/**
 * Base of the message-only serialization errors (MessageError, MessageFailure).
 */
open class ClassicAdapterBase(message: String) : SerialException(message)
