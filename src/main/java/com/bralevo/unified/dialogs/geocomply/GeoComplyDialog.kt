/*
 * Shows a non-cancelable, config-styled dialog while a GeoComply location check runs, then shows
 * its failure text with a close button and, while retries remain, a retry button. onViewCreated
 * reads the retry budget and style from the LobbyApplication middle layer, builds a
 * GeoComplyViewModel that carries the errors string from the arguments, and collects its UI state
 * flow. Each state is routed to drawProgress, drawFail or close. The buttons call the view model's
 * cancel and check, and a shared companion flow lets other code trigger cancel through close().
 */
package com.bralevo.unified.dialogs.geocomply

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.bralevo.middle.features.geocomply.GeoComplyException
import com.bralevo.middle.features.geocomply.GeoComplyHelper
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.corouatines.onNext
import com.bralevo.unified.utils.extentions.applyBasicStyle
import com.bralevo.unified.utils.extentions.applyButtonStyle
import com.bralevo.unified.utils.extentions.applyStyle
import com.bralevo.unified.utils.extentions.createButtonBackgroundDrawable
import com.bralevo.unified.view.ProgressView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.TimeoutException
import kotlin.properties.Delegates

class GeoComplyDialog : DialogFragment() {
    /**
     * Delegates.notNull throws IllegalStateException if this is read before it is assigned near
     * the end of onViewCreated.
     */
    var viewModel: GeoComplyViewModel by Delegates.notNull()
    // Remaining retries; the retry button is shown while this is positive
    var count = 0
    /**
     * Must be set before drawFail or drawProgress runs, because both read it. It is assigned
     * before the state collection starts.
     */
    var screenStyle: Style by Delegates.notNull()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.Theme_AlertDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_geocomply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ProgressView>(R.id.progressView).setIndeterminate(true)
        // Back presses and outside taps cannot dismiss the dialog, so it only goes away through
        // close().
        isCancelable = false
        count = (requireActivity().application as LobbyApplication).middleLayer.geoComplyHelper.retryCount
        val alertScreen = "alert_geocomply"
        // With alertScreen set to "alert_geocomply", the key becomes
        // "alert_geocomply:alert_geocomply_".
        screenStyle = (requireActivity().application as LobbyApplication).middleLayer.repository
            .getCommonStyles().requireConfigStyle("$alertScreen:${alertScreen}_")
        val loaderStyle = screenStyle.getContentStyle("activity_indicator:activity_indicator_")

        // The loader style is optional. Without it, the progress view keeps its layout defaults.
        loaderStyle?.let {
            view.findViewById<ProgressView>(R.id.progressView).applyStyle(loaderStyle)
        }
        val rootView = view.findViewById<View>(R.id.rootLayout)
        rootView.applyBasicStyle(screenStyle)
        val titleTextView = view.findViewById<TextView>(R.id.title_text_view)
        titleTextView?.applyStyle(screenStyle.getContentStyle("label:title"), 1f)
        val descriptionTextView = view.findViewById<TextView>(R.id.description_text_view)
        descriptionTextView?.applyStyle(screenStyle.getContentStyle("label:text"), 1f)

        val errorsTextView = view.findViewById<View>(R.id.error_text)
        errorsTextView?.apply {
            val reloadErrorStyle = screenStyle.getContentStyle("textview:geocomply_error_view")
            // Each element style gets the screen's corner radius set on it before being applied,
            // so buttons match the dialog's rounding.
            reloadErrorStyle?.cornerRadius = screenStyle.cornerRadius
            errorsTextView?.applyButtonStyle(reloadErrorStyle)
        }


        val negativeButton = view.findViewById<View>(R.id.negativeButton)
        negativeButton?.apply {
            val closeHandlerStyle = screenStyle.getContentStyle("button:button_close")
            closeHandlerStyle?.cornerRadius = screenStyle.cornerRadius
            applyButtonStyle(closeHandlerStyle)
        }

        val positiveButton = view.findViewById<View>(R.id.positiveButton)
        positiveButton?.apply {
            val retryHandlerStyle = screenStyle.getContentStyle("button:button_retry")
            retryHandlerStyle?.cornerRadius = screenStyle.cornerRadius
            applyButtonStyle(retryHandlerStyle)
        }
        // The lambdas read viewModel only when clicked. Since onViewCreated assigns it in the same
        // synchronous pass, a click cannot arrive first.
        view.findViewById<View>(R.id.negativeButton).setOnClickListener { viewModel.cancel() }
        view.findViewById<View>(R.id.positiveButton).setOnClickListener { viewModel.check() }
        val errors = arguments?.getString(ERRORS)
        // The provider returns the existing view model after a configuration change, so the
        // factory, and the errors it captures, runs only on first creation.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val geoComplyHelper =
                    (requireActivity().application as LobbyApplication).middleLayer.geoComplyHelper
                return GeoComplyViewModel(geoComplyHelper, errors) as T
            }
        })[GeoComplyViewModel::class.java]
        // flowOn moves only the upstream onto IO. onEach runs on lifecycleScope's main dispatcher,
        // which the view updates below need.
        viewModel.geoComplyUiStateFlow
            .flowOn(Dispatchers.IO)
            .onEach { uiState ->
                // A state that fails to draw is logged; the later states still reach the dialog.
                try {
                    if (uiState == GeoComplyUiState.ShowProgress) {
                        drawProgress()
                    } else if (uiState is GeoComplyUiState.Close) {
                        close(uiState.failed)
                    } else if (uiState is GeoComplyUiState.Fail) {
                        drawFail(uiState.message)
                    } else if (uiState is GeoComplyUiState.Error) {
                        // An Error state is mapped to display text by throwable type.
                        // GeoComplyException uses its error list, a timeout uses a localized
                        // message, and anything else uses its own message.
                        when (uiState.throwable) {
                            is GeoComplyException -> {
                                drawFail(GeoComplyHelper.transformErrorListToMessage(uiState.throwable.errors))
                            }
                            is TimeoutException -> {
                                drawFail(I18N.get("LOBBY_GEOCOMPLY_TIMEOUT_ERROR"))
                            }
                            else -> {
                                // A throwable with a null message draws nothing, so the dialog
                                // keeps whatever it last showed.
                                uiState.throwable.message?.let {
                                    drawFail(it)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, "GeoComply ui state", e)
                }
            }
            .onCompletion { }
            .catch { e ->
                Logger.javaClass
            }
            .launchIn(lifecycleScope)
        // closeSubject lives in the companion, so every dialog collecting it at the moment of an
        // emission cancels its own view model.
        closeSubject
            .onEach {
                viewModel.cancel()
            }
            .onCompletion { }
            .catch { e ->
                Logger.javaClass
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Only a failed close on MultipleGamesActivity force-closes the activity.
     * dismissAllowingStateLoss also works after the activity has saved its state.
     */
    fun close(failed: Boolean) {
        if (failed && activity is MultipleGamesActivity) {
            (activity as MultipleGamesActivity).closeForce()
        }
        dismissAllowingStateLoss()
    }

    fun drawFail(message: String) {
        // The view is null once the fragment's view is destroyed, and every update below then does
        // nothing.
        val view = view
        view?.findViewById<View>(R.id.error_text)?.setVisibility(View.VISIBLE)
        view?.findViewById<AppCompatTextView>(R.id.error_text)?.setText(message)
        view?.findViewById<View>(R.id.progressView)?.setVisibility(View.GONE)
        view?.findViewById<AppCompatButton>(R.id.negativeButton)?.applyButtonStyle(
            screenStyle.getContentStyle("button:button_close")?.apply {
                cornerRadius = screenStyle.cornerRadius
            }
        )
        // The post-decrement tests the old value. With count 2, the first and second failures show
        // retry, leaving count at 1 and then 0. The third failure tests 0 and leaves the button
        // hidden, since drawProgress hid it.
        if (count-- > 0) view?.findViewById<View>(R.id.positiveButton)?.setVisibility(View.VISIBLE)
        view?.invalidate()
    }

    fun drawProgress() {
        val view = view
        view?.findViewById<View>(R.id.error_text)?.setVisibility(View.GONE)
        view?.findViewById<View>(R.id.progressView)?.setVisibility(View.VISIBLE)
        // While checking, the close button takes a disabled-looking background, and drawFail
        // restores the normal style. The !! throws if the config has no "button:button_close"
        // style, and the collector's try logs that.
        view?.findViewById<AppCompatButton>(R.id.negativeButton)?.setBackground(
            createButtonBackgroundDrawable(
                this.requireContext(),
                screenStyle.getContentStyle("button:button_close")!!,
                isStateless = false,
                isHighlighted = false,
                isDisabled = true,
                isDisabledAppearanceConstant = true
            )
        )
        view?.findViewById<View>(R.id.positiveButton)?.setVisibility(View.GONE)
    }

    companion object {
        const val ERRORS = "errors"
        const val TAG = "GeoComplyDialog"
        /**
         * The default MutableSharedFlow has no replay, so a collector receives only emissions made
         * after it subscribes.
         */
        val closeSubject = MutableSharedFlow<Unit>()

        fun close() {
            closeSubject.onNext(Unit)
        }

        /**
         * Storing errors in the arguments bundle lets the value survive fragment recreation.
         * onViewCreated reads it back under ERRORS.
         */
        fun getDialog(errors: String): DialogFragment {
            val bundle = Bundle()
            bundle.putString(ERRORS, errors)
            val dialog = GeoComplyDialog()
            dialog.setArguments(bundle)
            return dialog
        }
    }
}
