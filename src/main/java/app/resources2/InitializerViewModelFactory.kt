package app.resources2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for creating [ViewModel] instances using [initializers] built using a
 * [InitializerViewModelFactoryBuilder].
 */
internal class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, CreationExtras.Empty)

    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Every matching initializer is invoked; the last one's result is kept.
        var viewModel: T? = null
        initializers.forEach {
            // Classes are compared for exact equality, so a registration for a supertype or
            // subtype never matches.
            if (it.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = it.initializer.invoke(extras) as? T
            }
        }
        // Null here only when no initializer was registered for this exact class.
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }
}
