/*
 * Answers serializer lookups from maps fixed at construction, which no method here changes.
 * Contextual lookups build a serializer from the class's factory and the given type arguments.
 * Polymorphic lookups key first by the base class, then by the value's runtime class or by the
 * serial name from the input. When no exact entry exists, they fall back to that base's default
 * provider.
 */
package app.serialization.module

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * Resolver over fixed tables: contextual factories by class, and per polymorphic base class the
 * serializers by subclass and by serial name, each with an optional default provider.
 */
class SerializerResolverImpl(
    private val class2ContextualFactory: Map<KClass<*>, SerializerFactory>,
    private val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    private val polyBase2DefaultSerializerProvider: Map<KClass<*>, (Any) -> SerializationStrategy<*>?>,
    private val polyBase2NamedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>>,
    private val polyBase2DefaultDeserializerProvider: Map<KClass<*>, (String?) -> DeserializationStrategy<*>?>,
    val hasInterfaceContextualSerializers: Boolean
) : SerializerResolver() {

    /**
     * A class with no registered factory yields null rather than an error.
     */
    override fun getContextual(descriptor: KClass<*>, typeArgs: List<Any>): KSerializer<*>? =
        class2ContextualFactory[descriptor]?.create(typeArgs)

    /**
     * An exact name match wins, and the default provider is asked only when none exists. That
     * provider may itself return null, and it receives the name even when no entry matched.
     */
    override fun findPolymorphic(descriptor: KClass<*>, name: String): DeserializationStrategy<*>? =
        polyBase2NamedSerializers[descriptor]?.get(name)
            ?: polyBase2DefaultDeserializerProvider[descriptor]?.invoke(name)

    override fun findByValue(descriptor: KClass<*>, value: Any): SerializationStrategy<*>? {
        // A value that is no instance of the base class has no polymorphic serializer under it.
        if (!descriptor.java.isInstance(value)) return null
        // The runtime class must match a key exactly. A subclass of a registered subclass misses
        // here and falls through to the default provider.
        return polyBase2Serializers[descriptor]?.get(value::class)
            ?: polyBase2DefaultSerializerProvider[descriptor]?.invoke(value)
    }
}
