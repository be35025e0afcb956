/*
 * Runs a tap-to-reveal prize game on a Siren entity: six gift buttons and a start button drive one
 * server request, whose response fills the prize labels and barcode views and is cached under its
 * self link. onEntityLoaded must run first, since it stores the entity, picks the start action and
 * attaches the click handlers. The first gift or start tap sends the request through
 * ExecutorCallback, while later gift taps add progress and collect prize texts. Six gift taps or
 * three matching prize texts lead to launchAnimation, which waits 1.5 seconds and then navigates
 * to the played result, which exists only once a response has arrived.
 */
package it.galrivex.mobile.ecommerce.fragment.lanrero

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import navigator.ClientNavigator
import app.databinding.PlayerControlsBinding
import app.siren.binding3.ActionRequests

import cache.SirenCache

import siren.io.SirenSerializer

import it.galrivex.mobile.commonassets.StringIds
import it.galrivex.mobile.commonassets.model.INavigableEntity
import it.galrivex.mobile.commonassets.model.ISirenAction
import it.galrivex.mobile.commonassets.model.ISirenEntity
import it.galrivex.mobile.commonassets.model.SirenEntity
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest
import it.galrivex.mobile.commonassets.util.DialogFactory
import it.galrivex.mobile.databinding.annotation.Navigation
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment

import java.util.Calendar

import javax.inject.Inject

@Navigation.Factory(value = "lanreRo")
class LanreRoFragment : EcommerceDataBindingFragment() {

    @Inject
    lateinit var sirenUseCasesExecutor: ISirenUseCasesExecutor
    @Inject
    lateinit var sirenParser: SirenSerializer
    @Inject
    lateinit var dataCache: SirenCache
    @Inject
    lateinit var dialogBuilder: DialogFactory

    private lateinit var binding: PlayerControlsBinding
    /**
     * Entity from onEntityLoaded; launchAnimation navigates from it and does nothing while it is
     * null.
     */
    private var currentEntity: ISirenEntity? = null
    /**
     * First action under startGameAction; while null, executeStartGame returns without sending
     * anything.
     */
    private var startAction: ISirenAction? = null
    /**
     * Result entity read from the response; launchAnimation returns early until this is set.
     */
    private var playedResult: SirenEntity? = null
    /**
     * Gift tap counter raised by 16 per tap: five taps give 80, and the sixth gives 96, which
     * passes the 0x5F (95) threshold in onGiftTapped.
     */
    private var progress = 0
    /**
     * Set once executeStartGame hands off the request, whatever its outcome; it stops further
     * requests and enables prize collection.
     */
    private var requestSent = false
    /**
     * Prize texts in tap order; duplicates are kept because checkPrizeCount counts repeats.
     */
    private val collectedPrizes = mutableListOf<String>()
    /**
     * Maps a role such as prizeLabel3 to its non-empty text from the response.
     */
    private val prizeTexts = mutableMapOf<String, String>()
    /**
     * Pending delayed navigation, replaced by each launchAnimation call and cancelled in
     * onDestroyView.
     */
    private var animationJob: Job? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PlayerControlsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling here keeps the delayed navigation from firing after the view is gone.
        animationJob?.cancel()
        animationJob = null
        super.onDestroyView()
    }

    override fun onEntityLoaded(navigableEntity: INavigableEntity?, targetEntity: ISirenEntity) {
        super.onEntityLoaded(navigableEntity, targetEntity)
        currentEntity = targetEntity

        // A missing startGameAction entity, or one with no actions, leaves startAction null.
        val action = binder.context.spathExecutor
            .evaluate(targetEntity, "this.startGameAction") as SirenEntity?
        if (action != null && action.actions.isNotEmpty()) {
            startAction = action.actions[0]
        }
        setClickListeners()
    }

    // Reveals all gifts once the same prize has been collected three times.
    private fun checkPrizeCount() {
        // Counts each text, e.g. [A, B, A, A] gives A=3 and reveals the gifts, while [A, B, A]
        // does not.
        if (collectedPrizes.groupingBy { it }.eachCount().values.any { it >= 3 }) {
            showGifts()
        }
    }

    private fun fillPrizeLabels(entity: ISirenEntity) {
        findPrizesBox(entity)?.let { prizesBox ->
            prizesBox.embeddedEntities.forEach { child ->
                val role = child.classType[0] as String
                val textValue = child.propertiesAsMap["text"] as String?
                if (!textValue.isNullOrEmpty()) prizeTexts[role] = textValue
                when (role) {
                    "prizeLabel1" -> bindView(binding.timeLabel, child)
                    "prizeLabel2" -> bindView(binding.durationLabel, child)
                    "prizeLabel3" -> bindView(binding.volumeLabel, child)
                    "prizeLabel4" -> bindView(binding.artistLabel, child)
                    "prizeLabel5" -> bindView(binding.albumLabel, child)
                    "prizeLabel6" -> bindView(binding.genreLabel, child)
                }
            }
        }
    }

    private fun bindBarcodeViews(entity: ISirenEntity) {
        // Each of the three parts is optional and bound on its own, with the response entity as
        // its parent.
        val image = binder.context.spathExecutor
            .evaluate(entity, "this.barcodeImage") as ISirenEntity?
        val label = binder.context.spathExecutor
            .evaluate(entity, "this.barcodeLabel") as ISirenEntity?
        val code = binder.context.spathExecutor
            .evaluate(entity, "this.codeLabel") as ISirenEntity?
        if (image != null) binder.bindPair(binding.rightIcon, binding.root, image, entity)
        if (label != null) binder.bindPair(binding.titleText, binding.root, label, entity)
        if (code != null) binder.bindPair(binding.subtitleText, binding.root, code, entity)
    }

    private fun bindView(view: View, entity: ISirenEntity) {
        // Binds against the child's own parent, whereas bindBarcodeViews passes the response
        // entity.
        binder.bindPair(view, binding.root, entity, entity.parent)
    }

    private fun hidePrizeViews() {
        // Called only when a lanreRo response arrives.
        binding.seekBar.visibility = View.GONE
        binding.volumeBar.visibility = View.GONE
        binding.loadingBar.visibility = View.GONE
        binding.batteryBar.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.bufferBar.visibility = View.GONE
    }

    private fun onGiftTapped(view: View, key: String) {
        fadeOutView(view)
        progress += 16
        // Six taps give 96, which is at least 95: both icons fade and navigation is scheduled, and
        // no request is sent from this tap.
        if (progress >= 0x5F) {
            fadeOutView(binding.iconLeading)
            fadeOutView(binding.iconTrailing)
            launchAnimation()
            return
        }
        // Only a tap made before any request sends one; the key goes to the callback so that prize
        // is collected once the labels exist.
        if (!requestSent) executeStartGame(false, key)
    }

    /**
     * Before a request, the start button sends it and the callback reveals the gifts on success;
     * after that, it reveals them directly.
     */
    private fun onStartButtonTapped() = if (!requestSent) executeStartGame(true, null) else showGifts()

    private fun fadeOutView(view: View) {
        // After the 500 ms fade, the listener sets GONE so the invisible view no longer takes
        // space or taps.
        view.animate().alpha(0.0f).setDuration(500L).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.GONE
            }
        }).start()
    }

    private fun findPrizesBox(entity: ISirenEntity): ISirenEntity? =
        binder.context.spathExecutor.evaluate(entity, "this.prizesBox") as ISirenEntity?

    private fun collectPrize(key: String) {
        // Prizes count only after a request is sent; a key with no text yet adds nothing but still
        // rechecks the count.
        if (requestSent) {
            prizeTexts[key]?.let { collectedPrizes.add(it) }
            checkPrizeCount()
        }
    }

    private fun setClickListeners() {
        // Each gift handles its tap first, which may send the request and set requestSent, and
        // then tries to collect its prize.
        binding.backButton.setOnClickListener { onGiftTapped(it, "prizeLabel1"); collectPrize("prizeLabel1") }
        binding.playButton.setOnClickListener { onGiftTapped(it, "prizeLabel2"); collectPrize("prizeLabel2") }
        binding.nextButton.setOnClickListener { onGiftTapped(it, "prizeLabel3"); collectPrize("prizeLabel3") }
        binding.previousButton.setOnClickListener { onGiftTapped(it, "prizeLabel4"); collectPrize("prizeLabel4") }
        binding.shuffleButton.setOnClickListener { onGiftTapped(it, "prizeLabel5"); collectPrize("prizeLabel5") }
        binding.repeatButton.setOnClickListener { onGiftTapped(it, "prizeLabel6"); collectPrize("prizeLabel6") }
        binding.actionButton.setOnClickListener { onStartButtonTapped() }
    }

    private fun launchAnimation() {
        // Before a response sets playedResult, this returns without navigating or hiding the
        // content frame.
        val entity = currentEntity ?: return
        val result = playedResult ?: return
        val context = binder?.context ?: return
        val scope = CoroutineScope(Dispatchers.IO)
        animationJob?.cancel()
        // Cancelling the earlier job keeps only one navigation pending; the 1.5 s wait runs on IO
        // and the navigation itself switches to Main.
        animationJob = scope.launch(Dispatchers.IO) {
            delay(1500L)
            launch(Dispatchers.Main) {
                ClientNavigator.navigate(context, entity, result)
            }
        }
        // The content frame hides at once, before the delayed navigation.
        binding.contentFrame.visibility = View.GONE
    }

    private fun showGifts() {
        // Fades all six gifts and both icons, then schedules the navigation.
        fadeOutView(binding.backButton)
        fadeOutView(binding.playButton)
        fadeOutView(binding.nextButton)
        fadeOutView(binding.previousButton)
        fadeOutView(binding.shuffleButton)
        fadeOutView(binding.repeatButton)
        fadeOutView(binding.iconLeading)
        fadeOutView(binding.iconTrailing)
        launchAnimation()
    }

    private fun executeStartGame(isStart: Boolean, key: String?) {
        val action = startAction ?: return
        // Builds a cache-bypassing request from the start action's parameters, tagged with the
        // foreground kind.
        val spec = ActionRequests.buildRequest(binder, action)
        val request = SimpleNavigationRequest.Builder.create()
            .navigableComponent(action)
            .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
            .parameters(spec.parameters as Map<String, Any>)
            .kind(binder.context.foregroundTag)
            .build() as SimpleNavigationRequest<ISirenAction>
        sirenUseCasesExecutor.execute(request, spec.parameters, null,
            ExecutorCallback(dialogBuilder, isStart, key))
        // Set after execute returns rather than on success, so later taps do not send the request
        // again even after an error.
        requestSent = true
    }

    /**
     * Handles the single game request; revealOnSuccess comes from the start button and prizeKey
     * from a gift tap.
     */
    private inner class ExecutorCallback(
        private val dialogBuilder: DialogFactory,
        private val revealOnSuccess: Boolean,
        private val prizeKey: String? = null
    ) : ISirenUseCasesExecutor.SirenCallback {

        override fun onProgress(bytesRead: Long, totalBytes: Long) = Unit

        override fun onError(request: ISirenUseCasesExecutor.INavigationRequest<*>?, exception: Exception) {
            showErrorDialog()
        }

        fun handleResponse(data: ISirenUseCasesExecutor.SirenResponse) {
            val response = data.response as ISirenEntity?
            if (response?.classType?.contains("lanreRo") == true) {
                hidePrizeViews()
                (data.response as ISirenEntity?)?.let { result ->
                    result.selfLink?.href?.let { url ->
                        dataCache.apply {
                            // The old cached copy under the self link is removed and replaced with
                            // the newly serialized JSON, stamped with the current time.
                            remove(url)
                            putString(url, sirenParser.serialize(result), "application/json",
                                Calendar.getInstance().time, "ASSET_CACHE_TAG")
                        }
                    }
                    // Read for launchAnimation; if the path is missing, this stays null and
                    // navigation never starts.
                    playedResult = binder.context.spathExecutor
                        .evaluate(result, "this.playedCardResult.fakeNavigation.lanreRoResult") as SirenEntity?
                    fillPrizeLabels(result)
                    // Labels are filled before the prize is collected, so prizeTexts already holds
                    // the tapped key's text when collectPrize runs.
                    bindBarcodeViews(result)
                    if (revealOnSuccess) showGifts()
                    prizeKey?.let { collectPrize(it) }
                }
            }
            // Checked apart from the lanreRo branch; a genericAlert response shows the error
            // dialog instead.
            if ((data.response as ISirenEntity?)?.classType?.contains("genericAlert") == true) {
                showErrorDialog()
            }
        }

        override fun onSuccess(o: Any?) {
            handleResponse(o as ISirenUseCasesExecutor.SirenResponse)
        }

        private fun showErrorDialog() {
            val title = resources.getString(StringIds.errorTitle)
            val message = resources.getString(StringIds.errorMessage)
            val ok = resources.getString(android.R.string.ok)
            val dialog = dialogBuilder.createSimpleDialog(context, title, message, ok, null)
            // Touching outside the dialog does not dismiss it.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    companion object
}
