/*
 * Pairs a ViewModel class with the function that creates it from CreationExtras.
 */
package app.resources2

import androidx.lifecycle.ViewModel

class ViewModelInitializer(val clazz: Class<ViewModel>, val initializer: (CreationExtras) -> ViewModel)
