/*
 * Styles lobby widgets such as the date, time, timers, user name, net position, regulations, game
 * history and game search. Each method finds the widgets in a container view, by id or by type,
 * and passes each one the content style stored under a key such as "label:value", "label:key" or
 * "imageview:icon". Most methods return at once when the style is null. Key labels that are still
 * empty after styling are hidden. The history, search and regulations methods also set click
 * listeners that check whether the game is busy, or that read the middle layer.
 */
package com.bralevo.unified.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.multiple.MultipleGamesPlatform
import com.bralevo.unified.utils.extentions.applyStyle

/**
 * The class applies styles to common lobby elements.
 */
object StyleApplyHelper {

    fun applyDateConfig(style: Style?, view: View) {
        style ?: return
        view.findViewById<TextView>(R.id.date_textview)?.applyStyle(style.getContentStyle("label:value"), 1.0f)
        view.findViewById<TextView>(R.id.date_key_textview)?.apply {
            applyStyle(style.getContentStyle("label:key"), 1.0f)
        }
        // The emptiness check runs after styling. GONE removes the empty key label from the
        // layout, so it takes no space.
        view.findViewById<TextView>(R.id.date_key_textview).apply {
            if (text.isEmpty()) {
                visibility = View.GONE
            }
        }
        view.findViewById<ImageView>(R.id.date_icon)?.apply {
            applyStyle(style.getContentStyle("imageview:icon"))
        }
    }

    fun applyGameHistory(style: Style?, view: View) {
        style ?: return
        view.findViewById<TextView>(R.id.game_history_label)?.apply {
            applyStyle(style.getContentStyle("label:value"), 1.0f)
        }

        view.findViewById<ImageView>(R.id.game_history_icon)?.apply {
            applyStyle(style.getContentStyle("imageview:icon"))
        }

        ((view.findViewById<TextView>(R.id.game_history_label)).parent as View).apply {
            // The listener goes on the label's parent, so the whole row responds to taps.
            setOnClickListener {
                // Outside the game screen (a web page's clock) the history opens without a game code.
                val multipleGamesActivity = (view.context as? MultipleGamesActivity)
                val gameContext = multipleGamesActivity?.gameContextProvider?.getGameContext()
                val state = gameContext?.gameBusyManager?.busyFlow?.value
                // Either flag counts as busy. With no game context, state is null and both checks
                // yield false, so isGameBusy is false.
                val isGameBusy = state?.isBusy == true || state?.isAutoplay == true
                // Inside MultipleGamesActivity, taps are ignored while the game is busy. In any
                // other context the history always opens, and because gameContext is then null the
                // game code passed is null.
                when {
                    (view.context is MultipleGamesActivity) -> if (!isGameBusy) {
                        MultipleGamesPlatform.lobby.openGameHistory(view.context, gameContext?.currentGameCode)
                    }

                    else -> MultipleGamesPlatform.lobby.openGameHistory(view.context, gameContext?.currentGameCode)
                }
            }
        }
    }

    fun applyGameSearch(style: Style?, view: View) {
        style ?: return
        view.findViewById<TextView>(R.id.game_search_label).apply {
            applyStyle(style.getContentStyle("label:value"))
        }

        view.findViewById<ImageView>(R.id.game_search_icon).applyStyle(style.getContentStyle("imageview:icon"))

        ((view.findViewById<TextView>(R.id.game_search_label)).parent as View).apply {
            // Outside MultipleGamesActivity the tap does nothing. Inside it, the help search opens
            // only when the game is neither busy nor in autoplay.
            setOnClickListener {
                (view.context as? MultipleGamesActivity)?.let {
                    val state = it.gameContextProvider.getGameContext().gameBusyManager.busyFlow.value
                    val isGameBusy = state.isBusy || state.isAutoplay
                    if (isGameBusy)
                        return@let
                    it.showHelpSearch()
                }
            }
        }
    }

    /**
     * This method does not stop on a null style. It still calls applyStyle on each widget, passing
     * null content styles.
     */
    fun applyGameSessionTimer(style: Style?, view: View) {
        view.findViewById<ImageView>(R.id.game_session_timer_icon)?.apply {
            applyStyle(style?.getContentStyle("imageview:icon"))
        }
        view.findViewById<TextView>(R.id.game_session_timer_key_textview)?.apply {
            applyStyle(style?.getContentStyle("label:key"), 1.0f)
        }
        // Like the date key label, an empty key label here is set to GONE after styling.
        view.findViewById<TextView>(R.id.game_session_timer_key_textview).apply {
            if (text.isEmpty()) {
                visibility = View.GONE
            }
        }
        view.findViewById<TextView>(R.id.game_session_timer_textview)?.apply {
            applyStyle(style?.getContentStyle("label:value"), 1.0f)
        }
    }

    fun applyNameUserLabelConfig(style: Style?, view: View) {
        style ?: return
        view.findViewById<TextView>(R.id.userNameGameMenu)?.applyStyle(style.getContentStyle("label:value"), 1.0f)
    }

    fun applyNetPosition(style: Style?, view: View) {
        style ?: return
        view.findViewById<TextView>(R.id.net_position_label)?.apply {
            applyStyle(style.getContentStyle("label:key"), 1.0f)
        }
        view.findViewById<TextView>(R.id.net_position_text)?.apply {
            applyStyle(style.getContentStyle("label:value"), 1.0f)
        }
    }

    fun applyRegulationsConfig(style: Style?, view: View) {
        style ?: return
        // The view must be a ViewGroup, or the cast throws ClassCastException. Only the first
        // ImageView child is styled.
        val imageStyle = style.getContentStyle("imageview:icon")
        (view as ViewGroup).children.find { it is ImageView }
            ?.let { it as ImageView }
            ?.applyStyle(imageStyle)


        view.setOnClickListener {
            // The click acts only when the style's action equals the name of Action.OpenUrl.
            // Otherwise it does nothing.
            if (Action.OpenUrl.name == style.action) {
                // The application object must be a LobbyApplication for this cast to succeed.
                val applicationContext = view.context.applicationContext as LobbyApplication
                val middleLayer = applicationContext.middleLayer
                Utils.openUrlWithMode(
                    context = view.context,
                    getUrls = middleLayer.getUrls,
                    rawUrl = style.url ?: UrlType.DK_REGULATION_DGA.id,
                    clientType = middleLayer.repository.licenseeSettings.clientType
                )
            }
        }
    }

    /**
     * Applies the value content style to the first TextView child only. As with the regulations
     * icon, the view must be a ViewGroup.
     */
    fun applyRegulationsLabelConfig(style: Style?, view: View) {
        style ?: return
        (view as ViewGroup).children.find { it is TextView }
            ?.let { it as TextView }
            ?.applyStyle(style.getContentStyle("label:value"), 1.0f)
    }

    fun applyTimeConfig(style: Style?, view: View) {
        style ?: return
        view.findViewById<TextView>(R.id.time_textview)?.applyStyle(style.getContentStyle("label:value"), 1.0f)
        view.findViewById<TextView>(R.id.time_key_textview)?.apply {
            applyStyle(style.getContentStyle("label:key"), 1.0f)
        }
        // Same rule as the date and session timer key labels: an empty key label is set to GONE
        // after styling.
        view.findViewById<TextView>(R.id.time_key_textview).apply {
            if (text.isEmpty()) {
                visibility = View.GONE
            }
        }
        view.findViewById<ImageView>(R.id.time_icon)?.apply {
            applyStyle(style.getContentStyle("imageview:icon"))
        }
    }

    fun applyTimerConfig(style: Style?, view: View) {
        style ?: return
        val visible = style.isVisible
        // Visibility comes from style.isVisible and is set before styling, so a hidden timer still
        // receives its styles.
        view.visibility = if (visible) View.VISIBLE else View.GONE

        view.findViewById<TextView>(R.id.timer_text_view)?.applyStyle(style.getContentStyle("label:value"), 1.0f)
        val timerTextView = view.findViewById<TextView>(R.id.timer_key_textview)
        timerTextView?.applyStyle(style.getContentStyle("label:key"))
        view.findViewById<ImageView>(R.id.timer_icon)?.applyStyle(style.getContentStyle("imageview:icon"))
        // Only the key label is hidden when empty. The value label and the icon stay as they are.
        if (timerTextView.text.isEmpty()) {
            timerTextView.visibility = View.GONE
        }
    }

}
