package app.serialization.module

import kotlinx.serialization.KSerializer

/**
 * Creates a serializer based on supplied type arguments.
 */
sealed class SerializerFactory {
    /**
     * Creates and returns the serializer for the specified type arguments.
     *
     * @param typeArgs The type arguments to create the serializer for.
     */
    abstract fun create(typeArgs: List<Any>): KSerializer<*>
}
