/*
 * Builds a status panel from lobby style config and turns its segments on or off. applyLobbyConfig
 * inflates one child view for each recognised content key into the background container, stores it
 * in views, and records in isElementHidden whether that key's style hides it. setVisibility then
 * combines those flags with the login-state switches in RegulationPanelConfig to show or hide the
 * clock, session timer, date and regulation segments. setTimeOffset and setSessionTimerState pass
 * server time and session data to the clock and timer text views in the inflated tree.
 * applyLobbyConfig must run before setVisibility, because until then both maps are empty and no
 * segment is touched.
 */
package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.regulation.panel.RegulationPanelConfig
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.utils.StyleApplyHelper
import com.bralevo.unified.utils.extentions.applyBasicStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every constructor path ends in the same init block, so each instance gets the same base child
 * tree whatever attributes are passed.
 */
class TimeStatusBarView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Maps each content key to its inflated segment view. applyLobbyConfig clears and refills it,
     * and it is the only place the show methods look up segments.
     */
    private val views = mutableMapOf<String, View>()
    /**
     * True when a key's style is missing or marked hidden. Readers compare against false, so a key
     * that was never configured also counts as hidden.
     */
    private val isElementHidden = hashMapOf<String, Boolean>()

    private val inflater = LayoutInflater.from(context)
    /**
     * Casting the application context requires the app to run as LobbyApplication; any other
     * Application class throws ClassCastException while the view is being constructed.
     */
    private val middleLayer = (context.applicationContext as LobbyApplication).middleLayer

    /**
     * Set only when applyLobbyConfig receives a header style. showRegulation reads it only for
     * keys present in views, and views is filled only after this assignment.
     */
    private lateinit var configStyle: Style

    /**
     * Runs after the property initializers declared above it, so inflater is already set.
     * attachToRoot true makes the inflated layout a child of this FrameLayout.
     */
    init {
        inflater.inflate(R.layout.view_time_status_bar, this, true)
    }

    /**
     * Records the hidden flag, then styles the view with the StyleApplyHelper routine that matches
     * the key. Keys not listed here only get the flag.
     */
    private fun applyConfig(key: String, style: Style?, view: View) {
        isElementHidden[key] = style?.isHidden ?: true
        when (key) {
            "panel_segment:segment_date" -> StyleApplyHelper.applyDateConfig(style, view)
            "panel_segment:segment_session_timer" -> StyleApplyHelper.applyTimerConfig(style, view)
            "panel_segment:segment_regulation_label" -> StyleApplyHelper.applyRegulationsLabelConfig(style, view)
            "panel_segment:segment_clock" -> StyleApplyHelper.applyTimeConfig(style, view)

            "panel_segment:segment_regulation" ->
                StyleApplyHelper.applyRegulationsConfig(style, view)

            "panel_segment:spelgränser_out",
            "panel_segment:spelgränser_in",
            "panel_segment:spelpaus",
            "panel_segment:självtest",
            ->
            {
                // These four keys share the regulations layout, so the icon styling and the label
                // styling both come from the same Style object.
                StyleApplyHelper.applyRegulationsConfig(style, view)
                StyleApplyHelper.applyRegulationsLabelConfig(style, view)
            }
        }
    }

    /**
     * Rebuilds the panel from scratch. A null headerStyle hides the whole bar and returns early,
     * leaving configStyle, views and flags as they were, so a later setVisibility still acts on
     * the earlier segments.
     */
    fun applyLobbyConfig(lobbyCommonConfig: LobbyCommonStyles, headerStyle:Style?) {
        if (headerStyle == null){
            visibility = View.GONE
            return
        }

        // The header style goes on this view itself, while configStyle below styles the inner
        // background container.
        this.applyBasicStyle(headerStyle)

        configStyle = lobbyCommonConfig.requireConfigStyle("session_panel:lobby_session_panel")
        // Dropping old children and map entries stops repeated calls from stacking duplicate
        // segments. isElementHidden is not cleared, so flags for keys missing from the new config
        // keep their old value.
        this.findViewById<LinearLayout>(R.id.time_status_bar_background).removeAllViews()
        views.clear()
        this.findViewById<View>(R.id.time_status_bar_background).applyBasicStyle(configStyle)

        // Children are added in the iteration order of content. Keys that have no layout in
        // generateView, including segment_regulation_label, return null and are skipped.
        for ((key) in configStyle.content) {
            val view = generateView(key)
            if (view != null) {
                views[key] = view
                this.findViewById<LinearLayout>(R.id.time_status_bar_background).addView(view)
                applyConfig(key, configStyle.getContentStyle(key), view)
            }
        }

        // segment_regulation_label never gets its own view, so its style is applied to the
        // regulation segment here. This is also the only place that sets its hidden flag; without
        // a regulation segment the flag keeps its previous value, and counts as hidden if it was
        // never set.
        views["panel_segment:segment_regulation"]?.let {
            applyConfig("panel_segment:segment_regulation_label", configStyle.getContentStyle("panel_segment:segment_regulation_label"), it)
        }
    }

    /**
     * Inflates with attachToRoot false so the caller chooses where to add the view. The four
     * regulation-like keys and segment_regulation all share one layout.
     */
    private fun generateView(key: String): View? {

        return when (key) {
            "panel_segment:segment_date" -> inflater.inflate(
                R.layout.view_time_status_bar_date,
                this,
                false
            )

            "panel_segment:segment_session_timer" -> inflater.inflate(
                R.layout.view_time_status_bar_timer,
                this,
                false
            )

            "panel_segment:segment_clock" -> inflater.inflate(
                R.layout.view_time_status_bar_time,
                this,
                false
            )

            "panel_segment:spelgränser_out",
            "panel_segment:spelgränser_in",
            "panel_segment:spelpaus",
            "panel_segment:självtest",
            "panel_segment:segment_regulation" -> inflater.inflate(
                R.layout.view_time_status_bar_regulations,
                this,
                false
            )

            else -> null
        }
    }

    /**
     * Checks for the timer container first, so the call does nothing when no session-timer segment
     * was inflated. findViewById searches the whole tree and returns the first match.
     */
    fun setSessionTimerState(isLoggedIn: Boolean, sessionStartTime: Long) {
        this.findViewById<LinearLayout>(R.id.timer_container)?.let {
            this.findViewById<SessionTimeTextView>(R.id.timer_text_view).setSessionTimerState(isLoggedIn, sessionStartTime)
        }
    }

    /**
     * The time zone is set before the offset. The whole call is skipped when no clock segment
     * exists.
     */
    fun setTimeOffset(serverTimeOffsetInfo: ServerTimeOffsetInfo) {
        this.findViewById<LinearLayout>(R.id.timeContainer)?.let {
            this.findViewById<TimeTextView>(R.id.time_textview).apply {
                setTimeZone(serverTimeOffsetInfo.serverTimeZone)
                setTimeOffset(serverTimeOffsetInfo.offsetFromCurrentTimezone)
            }
        }
    }

    /**
     * Each element needs both its switch for the current login state and a style flag of exactly
     * false. Example: when logged in with time.isLobbyLoggedInEnabled true and clock isHidden
     * false, the clock shows; logged out with isLobbyLoggedOutEnabled false, it hides. Regulation
     * flags are checked inside showRegulation.
     */
    fun setVisibility(config: RegulationPanelConfig, isLoggedIn: Boolean) {
        val timeVisibility =
            if (isLoggedIn) config.time.isLobbyLoggedInEnabled else config.time.isLobbyLoggedOutEnabled
        val timerVisibility =
            if (isLoggedIn) config.timer.isLobbyLoggedInEnabled else config.timer.isLobbyLoggedOutEnabled
        val dateVisibility =
            if (isLoggedIn) config.date.isLobbyLoggedInEnabled else config.date.isLobbyLoggedOutEnabled
        val regulationVisibility =
            if (isLoggedIn) config.regulationLogo.isLobbyLoggedInEnabled else config.regulationLogo.isLobbyLoggedOutEnabled
        val regulationLabelVisibility =
            if (isLoggedIn) config.regulationLabel.isLobbyLoggedInEnabled else config.regulationLabel.isLobbyLoggedOutEnabled

        showTime(
            timeVisibility && isElementHidden["panel_segment:segment_clock"] == false,
            config.time.format
        )
        showTimer(
            timerVisibility && isElementHidden["panel_segment:segment_session_timer"] == false,
            config.timer.format
        )
        showDate(
            dateVisibility && isElementHidden["panel_segment:segment_date"] == false,
            config.date.format
        )
        showRegulation(regulationVisibility, regulationLabelVisibility)
    }

    /**
     * The date text is computed once from the current Date in the default locale. Nothing in this
     * class refreshes it, so it changes only on the next setVisibility call.
     */
    private fun showDate(isEnabled: Boolean, dateFormat: String) {
        val view = views["panel_segment:segment_date"]
        view?.isVisible = isEnabled
        if (isEnabled) {
            view?.let {
                it.findViewById<TextView>(R.id.date_textview)?.text =
                    SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date())
                // An empty key label is hidden. It is never made visible again here, so text added
                // later stays hidden.
                if (it.findViewById<TextView>(R.id.date_key_textview).text.isEmpty()) {
                    it.findViewById<View>(R.id.date_key_textview).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Logo and label each need their enable switch plus a hidden flag of false. The separator
     * shows only when both are visible, and the container shows when either is. Example: logo
     * enabled and label disabled gives icon VISIBLE, label GONE, separator GONE and container
     * VISIBLE.
     */
    private fun showRegulation(isLogoEnabled: Boolean, isLabelEnabled: Boolean) {
        // The main regulation segment uses the label key's flag for its label, while the segments
        // below use their own key for both icon and label.
        views["panel_segment:segment_regulation"].let {
            it?.findViewById<View>(R.id.regulation_icon)?.let { icon ->
                icon.visibility = if (isLogoEnabled && isElementHidden["panel_segment:segment_regulation"] == false) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.regulations_label)?.let { label ->
                label.visibility = if (isLabelEnabled && isElementHidden["panel_segment:segment_regulation_label"] == false) View.VISIBLE else View.GONE
            }
            // Reads back the visibility just assigned, so it must run after the icon and label
            // assignments above.
            it?.findViewById<View>(R.id.separator)?.let { separator ->
                separator.visibility = if (it.findViewById<View>(R.id.regulations_label)?.visibility == View.VISIBLE && it.findViewById<View>(R.id.regulation_icon)?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.regulation_container)?.let { container ->
                container.visibility = if (it.findViewById<View>(R.id.regulations_label)?.visibility == View.VISIBLE || it.findViewById<View>(R.id.regulation_icon)?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
        }

        // These segments also need the middle-layer content filter to return a non-null item for
        // the key's content entry. A null result hides the icon and label, and through the rules
        // below also the separator and container.
        views["panel_segment:spelpaus"]?.let {
            val key = "panel_segment:spelpaus"
            val filterData = configStyle.content[key]
            val contentFilteredItem = middleLayer.contentFilter.filterItem(filterData)
            val contentVisibilityFlag = contentFilteredItem != null
            it?.findViewById<View>(R.id.regulation_icon)?.let { icon ->
                icon.visibility = if (isLogoEnabled && isElementHidden[key] == false && contentVisibilityFlag) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.regulations_label)?.let { label ->
                label.visibility = if (isLabelEnabled && isElementHidden[key] == false && contentVisibilityFlag) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.separator)?.let { separator ->
                separator.visibility = if (it.findViewById<View>(R.id.regulations_label)?.visibility == View.VISIBLE && it.findViewById<View>(R.id.regulation_icon)?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.regulation_container)?.let { container ->
                container.visibility = if (it.findViewById<View>(R.id.regulations_label)?.visibility == View.VISIBLE || it.findViewById<View>(R.id.regulation_icon)?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
        }

        // Same rules as the segment above, using this key's own content entry and hidden flag.
        views["panel_segment:spelgränser_in"]?.let {
            val key = "panel_segment:spelgränser_in"
            val filterData = configStyle.content[key]
            val contentFilteredItem = middleLayer.contentFilter.filterItem(filterData)
            val contentVisibilityFlag = contentFilteredItem != null
            it?.findViewById<View>(R.id.regulation_icon)?.let { icon ->
                icon.visibility = if (isLogoEnabled && isElementHidden[key] == false && contentVisibilityFlag) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.regulations_label)?.let { label ->
                label.visibility = if (isLabelEnabled && isElementHidden[key] == false && contentVisibilityFlag) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.separator)?.let { separator ->
                separator.visibility = if (it.findViewById<View>(R.id.regulations_label)?.visibility == View.VISIBLE && it.findViewById<View>(R.id.regulation_icon)?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.regulation_container)?.let { container ->
                container.visibility = if (it.findViewById<View>(R.id.regulations_label)?.visibility == View.VISIBLE || it.findViewById<View>(R.id.regulation_icon)?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
        }

        // Same filter-gated rules again, keyed by this segment's own entry.
        views["panel_segment:självtest"]?.let {
            val key = "panel_segment:självtest"
            val filterData = configStyle.content[key]
            val contentFilteredItem = middleLayer.contentFilter.filterItem(filterData)
            val contentVisibilityFlag = contentFilteredItem != null
            it?.findViewById<View>(R.id.regulation_icon)?.let { icon ->
                icon.visibility = if (isLogoEnabled && isElementHidden[key] == false && contentVisibilityFlag) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.regulations_label)?.let { label ->
                label.visibility = if (isLabelEnabled && isElementHidden[key] == false && contentVisibilityFlag) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.separator)?.let { separator ->
                separator.visibility = if (it.findViewById<View>(R.id.regulations_label)?.visibility == View.VISIBLE && it.findViewById<View>(R.id.regulation_icon)?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.regulation_container)?.let { container ->
                container.visibility = if (it.findViewById<View>(R.id.regulations_label)?.visibility == View.VISIBLE || it.findViewById<View>(R.id.regulation_icon)?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
        }

        // Last filter-gated segment; the order of these blocks does not matter because each one
        // touches only its own view.
        views["panel_segment:spelgränser_out"]?.let {
            val key = "panel_segment:spelgränser_out"
            val filterData = configStyle.content[key]
            val contentFilteredItem = middleLayer.contentFilter.filterItem(filterData)
            val contentVisibilityFlag = contentFilteredItem != null
            it?.findViewById<View>(R.id.regulation_icon)?.let { icon ->
                icon.visibility = if (isLogoEnabled && isElementHidden[key] == false && contentVisibilityFlag) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.regulations_label)?.let { label ->
                label.visibility = if (isLabelEnabled && isElementHidden[key] == false && contentVisibilityFlag) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.separator)?.let { separator ->
                separator.visibility = if (it.findViewById<View>(R.id.regulations_label)?.visibility == View.VISIBLE && it.findViewById<View>(R.id.regulation_icon)?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
            it?.findViewById<View>(R.id.regulation_container)?.let { container ->
                container.visibility = if (it.findViewById<View>(R.id.regulations_label)?.visibility == View.VISIBLE || it.findViewById<View>(R.id.regulation_icon)?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The format is passed to TimeTextView, which renders the clock. The key label is hidden when
     * empty, as in showDate.
     */
    private fun showTime(isEnabled: Boolean, timeFormat: String) {
        val view = views["panel_segment:segment_clock"]
        view?.isVisible = isEnabled
        if (isEnabled) {
            view?.let {
                it.findViewById<TimeTextView>(R.id.time_textview)?.setFormat(timeFormat)
                if (isEnabled && it.findViewById<TextView>(R.id.time_key_textview).text.isEmpty()) {
                    it.findViewById<View>(R.id.time_key_textview).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Mirrors showTime for the session timer segment, passing the timer format to
     * SessionTimeTextView.
     */
    private fun showTimer(isEnabled: Boolean, timerFormat: String) {
        val view = views["panel_segment:segment_session_timer"]
        view?.isVisible = isEnabled
        if (isEnabled) {
            view?.let {
                it.findViewById<SessionTimeTextView>(R.id.timer_text_view)?.setFormat(timerFormat)
                if (isEnabled && it.findViewById<TextView>(R.id.timer_key_textview).text.isEmpty()) {
                    it.findViewById<View>(R.id.timer_key_textview).visibility = View.GONE
                }
            }
        }
    }
}
