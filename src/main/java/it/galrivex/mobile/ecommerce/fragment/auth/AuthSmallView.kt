/*
 * Small variant of the authentication frame; it differs from the other two only in the dimension
 * resource that sets its height.
 */
package it.galrivex.mobile.ecommerce.fragment.auth

import android.content.Context
import android.util.AttributeSet
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import app.resources.DimenResources

class AuthSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseAuthView(context, attrs), AnnotatedViewSource {

    /**
     * getDimension returns pixels as a Float and toInt truncates them; this is set before the init
     * block calls applyLayoutParams.
     */
    override val heightRes: Int = resources.getDimension(DimenResources.authSmallHeight).toInt()
    val _viewElements: ViewElementsSource.ElementQuery by lazy(::createElements)

    override fun getViewElements(): ViewElementsSource.ElementQuery = _viewElements

    init {
        applyLayoutParams()
    }

}
