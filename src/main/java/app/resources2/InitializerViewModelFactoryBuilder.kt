/*
 * Collects ViewModel initializers in the order they are added and turns them into a factory. build
 * passes a snapshot array, so later addInitializer calls leave factories that were already built
 * unchanged.
 */
package app.resources2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

internal class InitializerViewModelFactoryBuilder {
    private val initializers = mutableListOf<ViewModelInitializer>()

    /**
     * Registering the same class twice keeps both entries, and the factory then returns the later
     * one's result.
     */
    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        initializers.add(
            ViewModelInitializer(
                @Suppress("UNCHECKED_CAST")
                (clazz.java as Class<ViewModel>),
                initializer
            )
        )
    }

    fun build(): ViewModelProvider.Factory {
        return InitializerViewModelFactory(*initializers.toTypedArray())
    }
}
