/*
 * Large variant of the authentication frame: it takes its pixel height from a dimension resource
 * and hands BaseAuthView's element annotations out through a lazy property.
 */
package it.galrivex.mobile.ecommerce.fragment.auth

import android.content.Context
import android.util.AttributeSet
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import app.resources.DimenResources

class AuthLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseAuthView(context, attrs), AnnotatedViewSource {

    override val heightRes: Int = resources.getDimension(DimenResources.authLargeHeight).toInt()
    val _viewElements: ViewElementsSource.ElementQuery by lazy(::createElements)

    override fun getViewElements(): ViewElementsSource.ElementQuery = _viewElements

    /**
     * Runs after heightRes is initialized above, so applyLayoutParams sees the real pixel height
     * rather than 0.
     */
    init {
        applyLayoutParams()
    }

}
