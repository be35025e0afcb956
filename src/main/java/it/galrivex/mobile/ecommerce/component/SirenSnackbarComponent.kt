/*
 * When a Siren entity loads, this builds an indefinite snackbar over the activity's overlay
 * container and styles it from that entity's children. Those children are snackBarContainer for
 * the tint, title for text, colour and typeface, button for the action, and icon for an image in
 * the message view. Colour names, typeface names and icon URLs go through the binding context's
 * fieldResolver before they are applied. Dismiss time is applied last, and then the snackbar is
 * shown.
 */
package it.galrivex.mobile.ecommerce.component

import app.databinding2.BindingContext
import logging.Logger
import app.siren.binding4.NoOpNavigationListener
import com.google.android.material.snackbar.Snackbar
import image.target.TextViewTarget
import image.target.ViewTarget
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import it.galrivex.mobile.commonassets.model.INavigableEntity
import it.galrivex.mobile.commonassets.model.ISirenEntity
import it.galrivex.mobile.commonassets.model.SirenEntity
import it.galrivex.mobile.commonassets.util.StringUtils
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity
import java.util.Locale

/**
 * Reacts only to onEntityLoaded, and builds a new snackbar each time an entity is loaded.
 */
class SirenSnackbarComponent(
    private val ecommerceActivity: EcommerceActivity,
    private val sirenDataBindingContext: BindingContext
) : NoOpNavigationListener(true) {

    override fun onEntityLoaded(navigableEntity: INavigableEntity?, targetEntity: ISirenEntity) {
        super.onEntityLoaded(navigableEntity, targetEntity)

        // The !! throws if the overlay container view is missing. The text starts empty and the
        // duration indefinite; the title text and dismissTime may replace them later.
        val snackBar = Snackbar.make(ecommerceActivity.findViewById<View>(ecommerceActivity.overlayContainer)!!, "", Snackbar.LENGTH_INDEFINITE)

        (targetEntity.getChildByName("snackBarContainer") as? SirenEntity)?.run {

            // All styling below runs only when a child named snackBarContainer exists and is a
            // SirenEntity. Otherwise the snackbar shows with empty text, and only the dismiss time
            // is applied.
            applyBackgroundTint(snackBar, this)
            (getChildByName("title") as? SirenEntity)?.run {
                applyText(snackBar, this)
                applyTextColor(snackBar, this)
                applyTypeface(messageView(snackBar), this, sirenDataBindingContext)
            }
            (getChildByName("button") as? SirenEntity)?.run {
                val buttonText = propertiesAsMap["text"]
                // The span covers the whole button text. For "Buy" with textDecore "underline", an
                // UnderlineSpan spans 0 to 3. With no text, it spans the empty range 0 to 0.
                textDecorationStyle(this)?.let { textDecorationStyle: CharacterStyle ->
                    val spannedText = SpannableString(buttonText ?: "")
                    val length: Int = buttonText?.length ?: 0
                    spannedText.setSpan(
                        textDecorationStyle,
                        0,
                        length,
                        0
                    )
                    snackBar.setAction(spannedText) { onActionClicked(snackBar, this) }
                } ?: run {
                    snackBar.setAction(buttonText) { onActionClicked(snackBar, this) }

                }

                // The action colour and typeface are applied only when the button entity has a
                // text property.
                if (buttonText != null) {
                    applyActionTextColor(snackBar, this)
                    applyTypeface(actionButton(snackBar), this, sirenDataBindingContext)
                }
            }
            (getChildByName("icon") as? SirenEntity)?.run {
                // The icon is requested only when a url property is present.
                this.propertiesAsMap["url"]?.let { url ->
                    loadIcon(sirenDataBindingContext, messageView(snackBar), url, 0)
                }

            }
            messageView(snackBar).gravity = Gravity.CENTER_VERTICAL
        }
        applyDismissTime(snackBar, targetEntity)
        snackBar.view.tag = "NO_SET_CHILD_PADDING"
        snackBar.show()
    }

    /**
     * Both finders rely on Material's snackbar layout ids, and the !! throws if either view is
     * absent.
     */
    private fun messageView(snackBar: Snackbar): TextView =
        snackBar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!

    private fun actionButton(snackBar: Snackbar): Button =
        snackBar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)!!

    private fun onActionClicked(snackBar: Snackbar, entity: SirenEntity) {
        Logger.logD("ZAP ZAP")
    }

    private fun applyDismissTime(
        snackBar: Snackbar,
        entity: ISirenEntity
    ) {
        // With dismissTime missing or blank, the snackbar stays LENGTH_INDEFINITE. A value such as
        // "3000" is parsed and set as the duration. A non-numeric value makes toInt throw
        // NumberFormatException.
        val dismissTime = entity.propertiesAsMap["dismissTime"]
        if (!dismissTime.isNullOrBlank()) {
            snackBar.duration = dismissTime.toInt()
        }

    }

    private fun loadIcon(
        bindingContext: BindingContext,
        view: TextView,
        iconToLoad: String,
        position: Int
    ) {
        val loader = bindingContext.context.imageLoader
        // The icon string is first tried as a resolvable field. If the resolver returns null, the
        // raw string is used as the URL.
        val url = bindingContext.fieldResolver.resolveString(iconToLoad) ?: iconToLoad
        val resizeWidth = 60
        val resizeHeight = 60
        val request = loader.load(url, bindingContext.name)
        // Every icon is resized to 60 by 60 before it is put into the text view target.
        request.resize(resizeWidth, resizeHeight)
        request.into(imageTarget(view, position))
    }

    private fun imageTarget(view: TextView, position: Int): ViewTarget =
        TextViewTarget(view, position)

    private fun applyBackgroundTint(snackbar: Snackbar, styleEntity: SirenEntity) {
        val styleSheet = sirenDataBindingContext.fieldResolver
        // bgColor holds a style name, not a colour. If the name does not resolve to an int, the
        // default tint is kept.
        val bgColorStyleName = styleEntity.propertiesAsMap["bgColor"]
        bgColorStyleName?.let { StyleNameName ->
            styleSheet.resolveInt(StyleNameName)
                ?.let {
                    snackbar.setBackgroundTint(it)
                }
        }
    }

    private fun applyText(snackbar: Snackbar, styleEntity: SirenEntity) {
        val text = styleEntity.propertiesAsMap["text"]
        text?.let {
            snackbar.setText(text)
        }
    }

    private fun applyActionTextColor(snackbar: Snackbar, styleEntity: SirenEntity) {
        val styleSheet = sirenDataBindingContext.fieldResolver
        // This reads the same "color" key as applyTextColor. It differs only in being read from
        // the button entity and applied to the action text.
        val colorStyleName = styleEntity.propertiesAsMap["color"]
        colorStyleName?.let { StyleNameName ->
            styleSheet.resolveInt(StyleNameName)?.let {
                snackbar.setActionTextColor(it)
            }
        }
    }

    private fun applyTextColor(snackbar: Snackbar, styleEntity: SirenEntity) {
        val styleSheet = sirenDataBindingContext.fieldResolver
        val colorStyleName = styleEntity.propertiesAsMap["color"]
        colorStyleName?.let { StyleNameName ->
            styleSheet.resolveInt(StyleNameName)?.let {
                snackbar.setTextColor(it)
            }
        }
    }

    private fun applyTypeface(
        messageView: TextView,
        styleEntity: SirenEntity,
        dataBindingContext: BindingContext
    ) {
        val textFace = styleEntity.propertiesAsMap["textFace"]

        // A missing or empty textFace falls back to Montserrat-Medium. The regular, medium and
        // bold keywords are matched case-insensitively, so "BOLD" gives Montserrat-Bold. Any other
        // value is used directly as a typeface name. If getTypeface returns null, the view keeps
        // its current typeface.
        if (StringUtils.isNullOrEmpty(textFace)) {
            dataBindingContext.fieldResolver.getTypeface("Montserrat-Medium")?.let {
                messageView.typeface = it
            }
        } else {
            when (textFace?.lowercase(Locale.getDefault())) {
                "regular" -> dataBindingContext.fieldResolver.getTypeface("Montserrat-Regular")
                    ?.let { messageView.typeface = it }
                "medium" -> dataBindingContext.fieldResolver.getTypeface("Montserrat-Medium")
                    ?.let { messageView.typeface = it }
                "bold" -> dataBindingContext.fieldResolver.getTypeface("Montserrat-Bold")
                    ?.let { messageView.typeface = it }
                else -> textFace?.let { face ->
                    dataBindingContext.fieldResolver.getTypeface(face)
                        ?.let { messageView.typeface = it }
                }
            }
        }
    }

    private fun textDecorationStyle(styleEntity: SirenEntity): CharacterStyle? {
        val styleProperties = styleEntity.propertiesAsMap
        val decorationStyle = styleProperties["textDecore"]
        return decorationStyle?.let {
            // Only the first character decides, and the check is case-sensitive. "strike" gives a
            // StrikethroughSpan and "u" an UnderlineSpan. "Strike" or an empty string gives null,
            // so the button text is set without a span.
            when (it.firstOrNull()) {
                's' -> StrikethroughSpan()
                'u' -> UnderlineSpan()
                else -> null
            }
        }
    }

    companion object
}
