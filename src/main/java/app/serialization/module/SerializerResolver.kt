package app.serialization.module

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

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
        descriptor: KClass<*>, typeArgs: List<Any> = emptyList()
    ): KSerializer<*>?

    /**
     * Performs a search for a polymorphic deserializer of [descriptor] registered under [name].
     *
     * @return The matching deserializer or null if no match was found.
     */
    abstract fun findPolymorphic(descriptor: KClass<*>, name: String): DeserializationStrategy<*>?

    /**
     * Performs a search for a polymorphic serializer of [descriptor] that matches [value].
     *
     * @return The matching serializer or null if no match was found.
     */
    abstract fun findByValue(descriptor: KClass<*>, value: Any): SerializationStrategy<*>?
}
