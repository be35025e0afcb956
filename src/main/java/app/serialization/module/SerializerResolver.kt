package app.serialization.module

import T3.c_2
import serialization.a_2
import serialization.b_2
import serialization.j_2

/**
 * Looks up the serializers registered for a class.
 */
sealed class SerializerResolver {
    /**
     * Performs a search for a contextual serializer that matches [descriptor].
     *
     * @param typeArgs The type arguments passed on to the matching factory.
     * @return The matching serializer or null if no match was found.
     */
    abstract fun getContextual(
        descriptor: c_2, typeArgs: List<Any> = emptyList()
    ): b_2?

    /**
     * Performs a search for a polymorphic deserializer of [descriptor] registered under [name].
     *
     * @return The matching deserializer or null if no match was found.
     */
    abstract fun findPolymorphic(descriptor: c_2, name: String): a_2?

    /**
     * Performs a search for a polymorphic serializer of [descriptor] that matches [value].
     *
     * @return The matching serializer or null if no match was found.
     */
    abstract fun findByValue(descriptor: c_2, value: Any): j_2?
}
