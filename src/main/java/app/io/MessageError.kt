/*
 * Passes its message straight to ClassicAdapterBase and declares nothing else.
 */
package app.io

class MessageError(message: String) : ClassicAdapterBase(message)
