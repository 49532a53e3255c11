/*
 * A horizontal status-bar widget that builds one child view per configured panel segment and then
 * shows, hides or refreshes each child when the game overlay calls the IClockWidget methods.
 * applyStyle must run first: it inflates the children, stores them in views by segment key and
 * records each key's hidden flag in isElementHidden, and almost every later method reads those two
 * maps. A single shared background executor ticks once a second while shown and posts updateTime
 * to the UI thread, which renders the clock text from dateFormat, timeOffset and timeZone. The
 * game-session start time is kept in SharedPreferences so the timer can resume from it.
 */
package com.bralevo.nativeclient.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.bralevo.gameplatform.overlay.view.game.IClockWidget
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.NetPosition
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleApplyHelper
import com.bralevo.unified.utils.extentions.applyBasicStyle
import com.bralevo.unified.utils.getAppLangLocale
import com.bralevo.unified.view.SessionTimeTextView
import com.bralevo.unified.view.TimeTextView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow

class ClockWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), IClockWidget {

    private var dateFormat: SimpleDateFormat? = null
    override var isClockWidgetEnable = false
    var isRealMode = false
    private var future: ScheduledFuture<*>? = null
    private var timeOffset = 0L
    /**
     * Scheduled on the executor's background thread, so it only posts updateTime back to this
     * view's UI thread. It is nulled on detach, after which startUpdate will not schedule again.
     */
    private var command: Runnable? = Runnable { post { updateTime() } }
    val inflater: LayoutInflater = LayoutInflater.from(context)
    private var timeZone: String = ""
    /**
     * Holds the game-session start time under GAME_SESSION_KEY, written by updateGameSessionTimer.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Per segment key, whether the style config marks it hidden. Most readers test == false, so a
     * key that was never configured counts as hidden there.
     */
    private val isElementHidden: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Child views inflated by applyStyle, keyed by segment key. Segments without an entry are
     * skipped silently by every show and update method.
     */
    private val views: MutableMap<String, View> = mutableMapOf()

    /**
     * Inflation and date-format setup must happen here, before applyStyle looks up topClockLayout.
     */
    init {
        init()
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Records the hidden flag and then hands the view to the StyleApplyHelper routine for that
     * segment type. A null segmentConfig is recorded as hidden. A key not listed in the when keeps
     * its flag but gets no styling.
     */
    fun applyConfig(key: String, segmentConfig: Style?, view: View) {
        isElementHidden[key] = segmentConfig?.isHidden ?: true
        when (key) {
            "panel_segment:segment_regulation" -> with(StyleApplyHelper) {
                applyRegulationsConfig(segmentConfig, view)
            }
            "panel_segment:spelgr\u00e4nser_in" -> with(StyleApplyHelper) {
                applyRegulationsConfig(segmentConfig, view)
                applyRegulationsLabelConfig(segmentConfig, view)
            }
            "panel_segment:spelgr\u00e4nser_out" -> with(StyleApplyHelper) {
                applyRegulationsConfig(segmentConfig, view)
                applyRegulationsLabelConfig(segmentConfig, view)
            }
            "panel_segment:sj\u00e4lvtest" -> with(StyleApplyHelper) {
                applyRegulationsConfig(segmentConfig, view)
                applyRegulationsLabelConfig(segmentConfig, view)
            }
            "panel_segment:spelpaus" -> with(StyleApplyHelper) {
                applyRegulationsConfig(segmentConfig, view)
                applyRegulationsLabelConfig(segmentConfig, view)
            }
            "panel_segment:segment_regulation_label" -> with(StyleApplyHelper) {
                applyRegulationsLabelConfig(segmentConfig, view)
            }
            "panel_segment:segment_game_session_timer" -> with(StyleApplyHelper) {
                applyGameSessionTimer(segmentConfig, view)
            }
            "panel_segment:segment_session_timer" -> with(StyleApplyHelper) {
                applyTimerConfig(segmentConfig, view)
            }
            "panel_segment:segment_date" -> with(StyleApplyHelper) {
                applyDateConfig(segmentConfig, view)
            }
            "panel_segment:segment_game_net_position" -> with(StyleApplyHelper) {
                applyNetPosition(segmentConfig, view)
            }
            "panel_segment:user_name_label" -> with(StyleApplyHelper) {
                applyNameUserLabelConfig(segmentConfig, view)
            }
            "panel_segment:segment_game_history" -> with(StyleApplyHelper) {
                applyGameHistory(segmentConfig, view)
            }
            "panel_segment:segment_game_search" -> with(StyleApplyHelper) {
                applyGameSearch(segmentConfig, view)
            }
            "panel_segment:segment_clock" -> with(StyleApplyHelper) {
                applyTimeConfig(segmentConfig, view)
            }
        }
    }

    /**
     * Must be called before the show and update methods, since they only act on views created
     * here. With a null style the whole widget is set to GONE and no children are created.
     */
    fun applyStyle(feature: Style?) {
        feature?.let { clock ->
            (this.findViewById(R.id.topClockLayout) as FlexboxLayout).apply {

                // Keys that generateView does not know, such as the regulation label key, yield
                // null and get no view.
                for ((key, _) in clock.content) {
                    generateView(key)?.apply {
                        // Every child starts GONE; later show, update and regulation calls decide
                        // what becomes visible.
                        visibility = View.GONE
                        views[key] = this
                        addView(this)
                        // The view is already in views and attached before its style is applied.
                        applyConfig(key, clock.getContentStyle(key), this)
                    }
                }
            }

            // The regulation label key has no view of its own, so its style and hidden flag are
            // applied to the regulation view. This records the flag that setRegulationEnabled
            // reads for the label.
            views["panel_segment:segment_regulation"]?.apply {
                applyConfig(key = "panel_segment:segment_regulation_label", segmentConfig = clock.getContentStyle("panel_segment:segment_regulation_label"), view = this)
            }

            applyBasicStyle(clock)
        } ?: let {
            visibility = GONE
        }
    }

    /**
     * The five regulation-type keys share one layout and are told apart only by key. Each
     * inflation passes attachToRoot false, so applyStyle does the attaching to the flex layout.
     */
    fun generateView(key: String): View? {
        return when (key) {
            "panel_segment:segment_regulation" -> inflater.inflate(R.layout.view_time_status_bar_regulations, this, false)
            "panel_segment:spelgr\u00e4nser_in" -> inflater.inflate(R.layout.view_time_status_bar_regulations, this, false)
            "panel_segment:spelgr\u00e4nser_out" -> inflater.inflate(R.layout.view_time_status_bar_regulations, this, false)
            "panel_segment:sj\u00e4lvtest" -> inflater.inflate(R.layout.view_time_status_bar_regulations, this, false)
            "panel_segment:spelpaus" -> inflater.inflate(R.layout.view_time_status_bar_regulations, this, false)
            "panel_segment:segment_game_session_timer" -> inflater.inflate(R.layout.view_time_status_bar_game_session_timer, this, false)
            "panel_segment:segment_session_timer" -> inflater.inflate(R.layout.view_time_status_bar_timer, this, false)
            "panel_segment:segment_date" -> inflater.inflate(R.layout.view_time_status_bar_date, this, false)
            "panel_segment:segment_game_net_position" -> inflater.inflate(R.layout.view_time_status_bar_net_position, this, false)
            "panel_segment:user_name_label" -> inflater.inflate(R.layout.view_time_status_bar_name_game_menu, this, false)
            "panel_segment:segment_game_history" -> inflater.inflate(R.layout.view_time_status_bar_history, this, false)
            "panel_segment:segment_game_search" -> inflater.inflate(R.layout.view_time_status_bar_search, this, false)
            "panel_segment:segment_clock" -> inflater.inflate(R.layout.view_time_status_bar_time, this, false)
            else -> null
        }
    }

    /**
     * Null until applyStyle has created the user-name segment.
     */
    override fun getTopUserName(): TextView? {
        return views["panel_segment:user_name_label"]?.findViewById(R.id.userNameGameMenu)
    }

    override fun getView(): View {
        return this
    }

    /**
     * Stops only the once-a-second clock tick; no visibility is changed here.
     */
    override fun hide() {
        stopUpdate()
    }

    /**
     * Reads the time format from the application's regulation config. A true isFullDataFormat
     * resource replaces it with DEFAULT_FORMAT. The offset is reset so the clock starts at device
     * time.
     */
    fun init() {
        inflate(context, R.layout.widget_clock, this)
        val lobbyNativeConfig = (context.applicationContext as LobbyApplication).middleLayer.repository.regulationConfig
        val format = lobbyNativeConfig.panelConfig.time.format
        val fullTimeFormat = if (resources.getBoolean(com.bralevo.middle.R.bool.isFullDataFormat)) DEFAULT_FORMAT else format
        dateFormat = SimpleDateFormat(fullTimeFormat, context.getAppLangLocale())
        timeOffset = 0L
    }

    /**
     * Cancels the tick and drops the command, so a later show on this instance will not restart
     * the clock.
     */
    override fun onDetachedFromWindow() {
        stopUpdate()
        command = null
        super.onDetachedFromWindow()
    }

    override fun setDateFormat(format: String) {
        dateFormat = SimpleDateFormat(format, context.getAppLangLocale())
    }

    /**
     * The segment_regulation view is visible when either its icon or its label is not hidden by
     * config, even if both enable flags are false. The other four regulation-type segments differ:
     * each toggles icon and label by enable flag plus its own single hidden flag, and its
     * container is visible only when at least one of them actually ended up visible. For example,
     * logo enabled, label disabled and not hidden gives a visible icon, a gone label and a visible
     * container.
     */
    override fun setRegulationEnabled(isLogoEnabled: Boolean, isLabelEnabled: Boolean) {
        views["panel_segment:segment_regulation"]?.apply {
            val isRegulationVisible = isElementHidden["panel_segment:segment_regulation"] == false
            val isLabelVisible = isElementHidden["panel_segment:segment_regulation_label"] == false
            findViewById<ImageView?>(R.id.regulation_icon)?.apply { visibility = if (isLogoEnabled && isRegulationVisible) View.VISIBLE else View.GONE }
            findViewById<TextView?>(R.id.regulations_label)?.apply { visibility = if (isLabelEnabled && isLabelVisible) View.VISIBLE else View.GONE }
            visibility = if (isRegulationVisible || isLabelVisible) View.VISIBLE else View.GONE
        }
        views["panel_segment:spelpaus"]?.apply {
            findViewById<View?>(R.id.regulation_icon)?.apply { visibility = if (isLogoEnabled && isElementHidden["panel_segment:spelpaus"] == false) View.VISIBLE else View.GONE }
            findViewById<View?>(R.id.regulations_label)?.apply { visibility = if (isLabelEnabled && isElementHidden["panel_segment:spelpaus"] == false) View.VISIBLE else View.GONE }
            findViewById<View?>(R.id.regulation_container)?.let { container ->
                val isRegulationLabelVisible = findViewById<View?>(R.id.regulations_label)?.let { it.visibility == View.VISIBLE } ?: false
                val isRegulationVisible = findViewById<View?>(R.id.regulation_icon)?.let { it.visibility == View.VISIBLE } ?: false
                container.visibility = if (isRegulationLabelVisible || isRegulationVisible) View.VISIBLE else View.GONE
            }
        }
        views["panel_segment:spelgr\u00e4nser_in"]?.apply {
            findViewById<View?>(R.id.regulation_icon)?.apply { visibility = if (isLogoEnabled && isElementHidden["panel_segment:spelgr\u00e4nser_in"] == false) View.VISIBLE else View.GONE }
            findViewById<View?>(R.id.regulations_label)?.apply { visibility = if (isLabelEnabled && isElementHidden["panel_segment:spelgr\u00e4nser_in"] == false) View.VISIBLE else View.GONE }
            findViewById<View?>(R.id.regulation_container)?.let { container ->
                val isRegulationLabelVisible = findViewById<View?>(R.id.regulations_label)?.let { it.visibility == View.VISIBLE } ?: false
                val isRegulationVisible = findViewById<View?>(R.id.regulation_icon)?.let { it.visibility == View.VISIBLE } ?: false
                container.visibility = if (isRegulationLabelVisible || isRegulationVisible) View.VISIBLE else View.GONE
            }
        }
        views["panel_segment:sj\u00e4lvtest"]?.apply {
            findViewById<View?>(R.id.regulation_icon)?.apply { visibility = if (isLogoEnabled && isElementHidden["panel_segment:sj\u00e4lvtest"] == false) View.VISIBLE else View.GONE }
            findViewById<View?>(R.id.regulations_label)?.apply { visibility = if (isLabelEnabled && isElementHidden["panel_segment:sj\u00e4lvtest"] == false) View.VISIBLE else View.GONE }
            findViewById<View?>(R.id.regulation_container)?.let { container ->
                val isRegulationLabelVisible = findViewById<View?>(R.id.regulations_label)?.let { it.visibility == View.VISIBLE } ?: false
                val isRegulationVisible = findViewById<View?>(R.id.regulation_icon)?.let { it.visibility == View.VISIBLE } ?: false
                container.visibility = if (isRegulationLabelVisible || isRegulationVisible) View.VISIBLE else View.GONE
            }
        }
        views["panel_segment:spelgr\u00e4nser_out"]?.apply {
            findViewById<View?>(R.id.regulation_icon)?.apply { visibility = if (isLogoEnabled && isElementHidden["panel_segment:spelgr\u00e4nser_out"] == false) View.VISIBLE else View.GONE }
            findViewById<View?>(R.id.regulations_label)?.apply { visibility = if (isLabelEnabled && isElementHidden["panel_segment:spelgr\u00e4nser_out"] == false) View.VISIBLE else View.GONE }
            findViewById<View?>(R.id.regulation_container)?.let { container ->
                val isRegulationLabelVisible = findViewById<View?>(R.id.regulations_label)?.let { it.visibility == View.VISIBLE } ?: false
                val isRegulationVisible = findViewById<View?>(R.id.regulation_icon)?.let { it.visibility == View.VISIBLE } ?: false
                container.visibility = if (isRegulationLabelVisible || isRegulationVisible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Redraws at once, so a new offset is shown without waiting for the next tick.
     */
    override fun setTimeOffset(timeOffset: Long) {
        this.timeOffset = timeOffset
        updateTime()
    }

    /**
     * Takes effect on the next updateTime, where a non-empty value is appended after a space.
     */
    override fun setTimeZone(timeZone: String) {
        this.timeZone = timeZone
    }

    /**
     * Formats are ignored while the widget is disabled, and each segment is skipped if it was not
     * created.
     */
    override fun setTimersFormat(userSessionTimerFormat: String, gameSessionTimerFormat: String) {
        views["panel_segment:segment_game_session_timer"]?.apply {
            if (isClockWidgetEnable) {
                (findViewById(R.id.game_session_timer_textview) as SessionTimeTextView).setFormat(gameSessionTimerFormat)
            }
        }
        views["panel_segment:segment_session_timer"]?.apply {
            if (isClockWidgetEnable) {
                (findViewById(R.id.timer_text_view) as SessionTimeTextView).setFormat(userSessionTimerFormat)
            }
        }
    }

    /**
     * Visibility follows isEnabled without checking the segment's hidden flag; the timer state is
     * passed on only when the widget is enabled.
     */
    override fun setUserSessionTimerState(isEnabled: Boolean, isLoggedIn: Boolean, sessionStartTime: Long) {
        views["panel_segment:segment_session_timer"]?.apply {
            visibility = if (isEnabled) View.VISIBLE else View.GONE
            if (isClockWidgetEnable) {
                (findViewById(R.id.timer_text_view) as SessionTimeTextView).setSessionTimerState(isLoggedIn, sessionStartTime)
            }
        }
    }

    /**
     * Begins the periodic clock refresh, which fires immediately and then every second.
     */
    override fun show() {
        startUpdate()
    }

    /**
     * The clock shows only if its config flag says not hidden and isEnabled is true. A disabled
     * widget leaves the current visibility untouched.
     */
    override fun showClock(isEnabled: Boolean) {
        views["panel_segment:segment_clock"]?.apply {
            if (isClockWidgetEnable) {
                visibility = if (isElementHidden["panel_segment:segment_clock"] == false && isEnabled) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Assumes the context is MultipleGamesActivity and that lobby info exists for the current game
     * code; otherwise the cast or the !! throws. These lookups run before the isClockWidgetEnable
     * check.
     */
    override fun showGameHistory() {
        views["panel_segment:segment_game_history"]?.apply {
            val isLoggedMode = (this@ClockWidget.context as MultipleGamesActivity).lobby.isRealMode()
            val lobbyGameInfo =
                (this@ClockWidget.context as MultipleGamesActivity).lobby.getLobbyGameInfo((this@ClockWidget.context as MultipleGamesActivity).gameContextProvider.gameContext.currentGameCode)!!
            val isGHI = !(this@ClockWidget.context as MultipleGamesActivity).lobby.getGameTechnologySetting(lobbyGameInfo.gameTechnology).gameHistoryInPanelEnabled
            // Reduces to: history is enabled for this game technology, the regulation panel is
            // enabled, and the lobby is in real mode.
            val isHistoryInPanelEnabled = !(isGHI || !(this@ClockWidget.context as MultipleGamesActivity).lobby.isRegulationPanelEnabled()) && isLoggedMode
            val isVisible = isElementHidden["panel_segment:segment_game_history"] == false
            if (isClockWidgetEnable) {
                visibility = if (isHistoryInPanelEnabled && isVisible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Same context and lobby-info assumptions as showGameHistory. The segment is shown only when
     * the regulation panel, the technology's search setting, helpSearchEnabled and the config
     * visibility are all true.
     */
    override fun showGameSearch() {
        views["panel_segment:segment_game_search"]?.apply {
            val lobbyGameInfo = (this@ClockWidget.context as MultipleGamesActivity).lobby.getLobbyGameInfo((this@ClockWidget.context as MultipleGamesActivity).gameContextProvider.gameContext.currentGameCode)!!
            val isSearchInPanelEnabled = (this@ClockWidget.context as MultipleGamesActivity).lobby.getGameTechnologySetting(lobbyGameInfo.gameTechnology).gameSearchInPanelEnabled
            val isHelpSearchEnabled = (this@ClockWidget.context as MultipleGamesActivity).lobby.getRegulationConfig().panelConfig.helpSearchEnabled
            val isVisible = isElementHidden["panel_segment:segment_game_search"] == false
            if (isClockWidgetEnable) {
                visibility = if (!(this@ClockWidget.context as MultipleGamesActivity).lobby.isRegulationPanelEnabled() || !isSearchInPanelEnabled || !isHelpSearchEnabled || isVisible.not()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Mirrors showClock: config not hidden and isEnabled, applied only while the widget is
     * enabled.
     */
    override fun showGameSessionTimer(isEnabled: Boolean) {
        views["panel_segment:segment_game_session_timer"]?.apply {
            if (isClockWidgetEnable) {
                visibility = if (isElementHidden["panel_segment:segment_game_session_timer"] == false && isEnabled) VISIBLE else GONE
            }
        }
    }

    /**
     * Unlike the other segments this tests != true, so a key missing from isElementHidden still
     * lets the net position show. The flow subscription is made only on the visible path.
     */
    override fun showNetPosition(isAvailable: Boolean, netPositionFlow: Flow<NetPosition>) {
        views["panel_segment:segment_game_net_position"]?.apply {
            if (isClockWidgetEnable) {
                if (isElementHidden["panel_segment:segment_game_net_position"] != true && isAvailable) {
                    visibility = VISIBLE
                    (findViewById(R.id.net_position_text) as NetPositionTextView).subscribe(netPositionFlow)
                } else {
                    visibility = GONE
                }
            }
        }
    }

    /**
     * Only schedules while the widget is enabled. A future that is still active blocks a second
     * schedule, so repeated show calls keep one task. After a detach nulled command, it returns
     * without scheduling.
     */
    fun startUpdate() {
        if (isClockWidgetEnable) {
            if (null == command) {
                Logger.isLoggableLevel(Log.WARN)
                return
            }
            if (null != future && (!future!!.isCancelled && !future!!.isDone)) return
            // Initial delay 0 draws the clock immediately, and then it repeats every second on the
            // shared executor.
            future = executor.scheduleAtFixedRate(command, 0, 1, TimeUnit.SECONDS)
        }
    }

    fun stopUpdate() {
        // Cancels a running task even when isClockWidgetEnable was cleared after it started.
        future?.cancel(true)
    }

    /**
     * Acts on transitions only: in the visible branch nothing happens when isRealMode matches the
     * stored field, so repeated calls do not restart the timer. The hidden branch resets the field
     * to false, so the next real-mode call starts the timer again.
     */
    override fun updateGameSessionTimer(isRealMode: Boolean, newSession: Boolean) {
        views["panel_segment:segment_game_session_timer"]?.apply {
            val isVisibleGameSessionTimer = isElementHidden["panel_segment:segment_game_session_timer"] == false
            if (!isRealMode || !isVisibleGameSessionTimer) {
                visibility = GONE
                this@ClockWidget.isRealMode = false
                (findViewById(R.id.game_session_timer_textview) as SessionTimeTextView).stopUpdate()
                (findViewById(R.id.game_session_timer_textview) as SessionTimeTextView).setSessionTimerState(
                    false,
                    SystemClock.elapsedRealtime()
                )
            } else {
                if (isRealMode != this@ClockWidget.isRealMode) {
                    this@ClockWidget.isRealMode = isRealMode
                    // commit writes synchronously, so the read just below already sees the new
                    // start time.
                    if (newSession) {
                        prefs.edit().putLong(GAME_SESSION_KEY, SystemClock.elapsedRealtime())
                            .commit()
                    }
                    visibility = View.VISIBLE
                    // The stored value comes from elapsedRealtime, time since boot. With no stored
                    // value, the start is now and the timer begins at zero.
                    val sessionStart = prefs.getLong(GAME_SESSION_KEY, SystemClock.elapsedRealtime())
                    (findViewById(R.id.game_session_timer_textview) as SessionTimeTextView).setSessionTimerState(
                        true,
                        sessionStart
                    )
                    (findViewById(R.id.game_session_timer_textview) as SessionTimeTextView).startUpdate()
                }
            }
        }
    }

    /**
     * Runs on the UI thread, either directly from setTimeOffset or through command's post.
     */
    fun updateTime() {
        views["panel_segment:segment_clock"]?.apply {
            if (isClockWidgetEnable) {
                var currentTime = Date()
                if (timeOffset != 0L) {
                    // The offset is subtracted: an offset of 5000 shows the time 5 seconds behind
                    // the device clock, and a negative offset moves it ahead.
                    currentTime = Date(currentTime.time - timeOffset)
                }
                (findViewById(R.id.time_textview) as TimeTextView).text =
                    if (timeZone.isEmpty()) {
                        // dateFormat is set in init, so it is non-null once the view is
                        // constructed.
                        dateFormat!!.format(currentTime)
                    } else {
                        dateFormat!!.format(currentTime).plus(" $timeZone")
                    }
            }
        }
    }

    companion object {
        private const val TAG = "ClockWidget"

        /**
         * Shared by every ClockWidget instance: one thread runs all their ticks, and each instance
         * cancels only its own future.
         */
        @JvmField
        val executor = ScheduledThreadPoolExecutor(1)

        val DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss"

        /**
         * The preference file and key are constants shared by every instance.
         */
        const val PREFS_NAME = "GameSessionPrefs"
        const val GAME_SESSION_KEY = "GameSessionKey"
    }
}
