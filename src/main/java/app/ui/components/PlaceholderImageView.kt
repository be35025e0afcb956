/*
 * A LinearLayout that inflates view_placeholder_image into itself and keeps the placeholderImage
 * view. On request it returns an AbstractViewElements holding itself plus one annotation on that
 * image, with key this.img, INVISIBLE visibility and a one-entry data map. The result is stored in
 * cachedElements after the first call.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.elements.AbstractViewAnnotation
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import app.resources.R

class PlaceholderImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val imageView: ImageView

    private var cachedElements: AbstractViewElements? =null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_placeholder_image, this)
        // The !! throws NullPointerException if the inflated layout has no placeholderImage, so a
        // mismatch fails at construction.
        imageView = findViewById(R.id.placeholderImage)!!
    }

    /**
     * apply stores the freshly built map in cachedElements before returning it, so the builder
     * runs only on a call that finds the cache null.
     */
    override fun getViewElements(): ViewElementsSource.ElementQuery =
        cachedElements ?: AbstractViewElements.builder()
            .addView("this", 0, this)
            .addAnnotation(
                AbstractViewAnnotation.builder()
                    .setData(mapOf("noLoadingPlaceholder" to ""))
                    .key("this.img")
                    .visibility(View.INVISIBLE)
                    .view(imageView)
                    .build()
            )
            .build().apply { cachedElements = this }
}
