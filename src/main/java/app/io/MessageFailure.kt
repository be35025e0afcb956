/*
 * Forwards the given message to ClassicAdapterBase, with no members of its own.
 */
package app.io

class MessageFailure(message: String) : ClassicAdapterBase(message)
