/*
 * Gives a debug panel, as a Dagger-injected dialog fragment, whose buttons trigger app behaviour
 * by hand. The buttons inject fake server events into the network connector's event manager, open
 * dialogs, activities, pages and a local notification, switch screen orientation and force a
 * crash. onCreateView inflates the debug_window layout and onViewCreated wires the buttons. Many
 * handlers finish with dismissAllowingStateLoss, which closes the panel even after the host has
 * saved its state. Dagger fills the injected MiddleLayer when the fragment attaches, before
 * onViewCreated reads it; most handlers reach networking, lobby dialogs, URL params and licensee
 * settings through it.
 */
package com.bralevo.unified.debug

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.bralevo.casino.common.types.game.common.notification.PlayerDialogInfo
import com.bralevo.casino.common.types.game.common.notification.PlayerToasterDialogInfo
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogNotification
import com.bralevo.casino.gateway.game.messages.common.PlayerToasterDialogNotification
import com.bralevo.gateway.api.messages.NoMoreConnectionsNotification
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.features.fragmentscope.FragmentScopeHelper
import com.bralevo.middle.geturls.GetUrlsImpl
import com.bralevo.middle.model.config.DynamicErrorManager
import com.bralevo.middle.notifications.LocalNotificationPublisher
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.utils.PendingIntentUtils
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.dialogs.BlockedGameDialog
import com.bralevo.unified.dialogs.brokengame.BrokenGameDialog
import com.bralevo.unified.dialogs.phoneverification.PhoneVerificationProgressDialog
import com.bralevo.unified.dialogs.scope.ScopeDialogFragment
import com.bralevo.unified.login.nativelogin.LoginFragment
import com.bralevo.unified.maintenance.MaintenanceActivity
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.bralevo.unified.update.UpdateActivity
import com.bralevo.unified.utils.Logger

import dagger.android.support.DaggerDialogFragment

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebugWindow: DaggerDialogFragment() {

    /**
     * Entry point for the app's middle layer. It is set by Dagger on attach, so no handler may run
     * before injection.
     */
    @Inject
    lateinit var middle: MiddleLayer

    companion object {
        /**
         * Simple class name, used both as the fragment tag that hide searches for and as the log
         * tag.
         */
        val TAG: String = DebugWindow::class.java.simpleName
        /**
         * Name of the private SharedPreferences file that onViewCreated reads for saved toaster
         * and engagement payloads.
         */
        const val DEBUG_PREFS_NAME = "debug_prefs"

        /**
         * Preference key for a custom toaster JSON payload; when it is absent,
         * DEFAULT_TOASTER_MESSAGE is used instead.
         */
        const val SAVED_TOASTER_MESSAGE = "toaster_debug_saved_message"
        /**
         * Incremented on every read of DEFAULT_TOASTER_MESSAGE, so consecutive default messages
         * differ: the first read ends its message text with 1, the second with 2.
         */
        private var counter = 0
        /**
         * Computed getter that rebuilds the JSON on each access with the current counter, rather
         * than holding one constant string.
         */
        private val DEFAULT_TOASTER_MESSAGE: String
            get() {
                counter++
                return "{" +
                    "\"feature\":\"engagement\"," +
                    "\"_type\":\"com.pt.casino.platform.playermessage.PlayerDialogNotification\"," +
                    "\"dialogData\":{" +
                        "\"timeToDisplay\":{\"value\":10,\"timeUnit\":\"SECONDS\"}," +
                        "\"dialogAsButtonInput\":\"launch_game\"," +
                        "\"displayBehavior\":\"afterGameRoundAndAutoplay\"," +
                        "\"imageUrl\":\"http://images.example/upload/gold-fish-icon.png\"," +
                        "\"_type\":\"com.pt.casino.platform.playermessage.ToasterDialogData\"," +
                        "\"closeButtonInput\":\"Close\"," +
                        "\"dialogAsButtonAction\":{\"_type\":\"com.pt.casino.platform.playermessage.DialogButtonActionOpenGame\",\"gameCode\":\"qro\"}" +
                    "}," +
                    "\"messageId\":\"Native Toaster GPAS Cross-launch (Native Game)\"," +
                    "\"message\":\"Toaster message with launch Anaconda Wild game  $counter\"," +
                    "\"dialogId\":\"DHb+8KHcI5ePTd+BJLVd6A\"" +
                    "}"
        }

        /**
         * Preference key for a custom engagement dialog JSON payload, with
         * DEFAULT_ENGAGEMENT_DIALOG_MESSAGE as the fallback.
         */
        const val SAVED_ENGAGEMENT_DIALOG_MESSAGE = "engagement_dialog_debug_saved_message"
        /**
         * Fixed PlayerDialogNotification template with a close button and a cashier-action button.
         * Its message field carries HTML whose quotes, slashes and newlines are escaped twice,
         * once for Kotlin and once for JSON.
         */
        const val DEFAULT_ENGAGEMENT_DIALOG_MESSAGE = "{" +
            "\"feature\":\"engagement\"," +
            "\"_type\":\"com.pt.casino.platform.playermessage.PlayerDialogNotification\"," +
            "\"dialogData\":{" +
                "\"buttons\":[" +
                    "{\"buttonInput\":\"close\",\"buttonText\":\"\",\"buttonType\":\"close\"}," +
                    "{\"buttonInput\":\"cashier\",\"buttonText\":\"REVEAL MY BONUS\",\"buttonType\":\"actionable\",\"action\":{\"_type\":\"com.pt.casino.platform.playermessage.DialogButtonActionOpenCashier\",\"page\":\"Deposit\"}}]," +
                    "\"_type\":\"com.pt.casino.platform.playermessage.CustomImageAndButtonsDialogData\"" +
            "}," +
            "\"messageId\":\"SQA_template_ingame2\"," +
            "\"message\":\"<font face=\\\"Montserrat-Regular\\\"><h2>A Pot of Gold Mystery Bonus is so\\n" +
            "close!<\\/h2>\\n" +
            "Your Mystery Bonus could be a deposit match, free\\n" +
            "spins, or casino bonus - there's only one way to find\\n" +
            "out.\\n" +
            "<p>It could even be up to <b>\$500 in Casino Bonus!<\\/b>\\n" +
            "<p><b>Please note, if you select Decline you will not see\\n" +
            "this offer again.<\\/b>\\n" +
            "<br>\\n" +
            "<br>\\n" +
            "<b><a href=\\\"https://terms.example\\\">READ KEY TERMS<\\/a><\\/p><\\/b><\\/font>\"," +
            "\"dialogId\":\"2LpNo5RXo50MTIhelqbM5g\"," +
            "\"dialogSubscriptionTypes\":[" +
                "\"advanced-dialog\"" +
            "]" +
        "}"

        fun show(@Suppress("UNUSED_PARAMETER") fragmentManager: FragmentManager) {
            // Showing the debug window is disabled.
        }

        fun hide(fm: FragmentManager) {
            // The safe cast yields null when nothing is registered under TAG or the fragment has
            // another type, and then nothing happens. Dismissing with state loss avoids the
            // exception that a plain dismiss throws after onSaveInstanceState.
            val dialog = fm.findFragmentByTag(TAG) as? DebugWindow; dialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.debug_window, container, false)

    /**
     * Lookups followed by ?. tolerate a layout that lacks that id. Plain lookups assume the view
     * exists and fail when it does not.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<Button>(R.id.no_more_connection).setOnClickListener {
            // Injects a NoMoreConnectionsNotification into the connector's event manager, so
            // listeners receive it as if it came from the server.
            middle.network.networkManager.connector.eventManager.dispatchEvent(NoMoreConnectionsNotification())
            dismissAllowingStateLoss()
        }


        // Read once when the view is created; the label does not refresh while the panel stays
        // open.
        view.findViewById<TextView>(R.id.scope).text = "Last scope: ${FragmentScopeHelper.getLastScope().name}"

        // Builds a prompt with a single-line text field. Default adds an AutotestUrl with its
        // default position, and GLU 6 adds one with Position.Center. The field text is read when
        // the button is pressed, not when the prompt is built.
        view.findViewById<View>(R.id.url_params).setOnClickListener {
            val alertDialog: androidx.appcompat.app.AlertDialog.Builder = androidx.appcompat.app.AlertDialog.Builder(it.context)
            alertDialog.setTitle("Please input new params")

            val input = EditText(it.context)
            input.inputType = InputType.TYPE_CLASS_TEXT
            alertDialog.setView(input)

            alertDialog.setPositiveButton("Default"
            ) { _, _ -> middle.getUrls.addAdditionalParams(GetUrlsImpl.AutotestUrl(input.text.toString())) }
            alertDialog.setNeutralButton("GLU 6"
            ) { _, _ -> middle.getUrls.addAdditionalParams(GetUrlsImpl.AutotestUrl(input.text.toString(), GetUrlsImpl.AutotestUrl.Position.Center)) }
            alertDialog.setNegativeButton("Cancel"
            ) { dialog, _ -> dialog.cancel() }
            alertDialog.show()
            // The prompt is already showing, so it stays up after the panel closes.
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.send_logs)?.apply {
            // Forced visible whatever the layout's default visibility is.
            visibility = View.VISIBLE
            setOnClickListener {
                // requireContext is called before the dismiss, while the fragment is still
                // attached.
                AndroidUtils.sendLogs(requireContext())
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<Button>(R.id.force_portrait)?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // Does nothing if the fragment is detached. The requested orientation stays in
                // force until something else changes it, and the panel stays open.
                activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            }
        }

        view.findViewById<Button>(R.id.force_landcape)?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                activity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        view.findViewById<Button>(R.id.test_crash)?.apply {
            setOnClickListener {
                // Crash collection is switched on first, so the crash thrown next is reported. The
                // exception is thrown from the click handler on the main thread and is not caught
                // here.
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                Thread.setDefaultUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler())
                throw RuntimeException("Crash from debug button for ${it.context?.packageName}")
            }
        }

        view.findViewById<Button>(R.id.geocomply)?.apply {
            setOnClickListener {
                // The coroutine belongs to the fragment's lifecycleScope, while the dialog call
                // itself runs on Dispatchers.IO. Errors are logged and not rethrown.
                lifecycleScope.launch {
                    try {
                        withContext(Dispatchers.IO + Job()) {
                            middle.geoComplyHelper.showLocationProgressDialog(fragmentManager = (activity as FragmentActivity).supportFragmentManager)
                        }
                    } catch (e: Throwable) {
                        // A cancellation is logged wrapped in a new CancellationException with the
                        // original as its cause, and not rethrown, so the coroutine ends quietly.
                        if (e is CancellationException) {
                            Logger.e(TAG, "Debug window geocomply", CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", e))
                        } else {
                            Logger.e(TAG, "Debug window geocomply", e)
                        }
                    }
                }
                // Runs straight after launch, without waiting for the launched coroutine to
                // finish.
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<Button>(R.id.phone_verification)?.apply {

            setOnClickListener {
                lifecycleScope.launch {
                    try {
                        val result = withContext(Dispatchers.IO + Job()) {
                            // The value returned by the progress dialog becomes the result of
                            // withContext and is shown as a toast. The panel is not dismissed
                            // here, so requireContext still has a context.
                            PhoneVerificationProgressDialog.show(requireActivity())
                        }
                        Toast.makeText(requireContext(), result.toString(), Toast.LENGTH_SHORT).show()
                    } catch (e: Throwable) {
                        if (e is CancellationException) {
                            Logger.e(TAG, "Debug window phone verification", CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", e))
                        } else {
                            Logger.e(TAG, "Debug window phone verification", e)
                        }
                    }
                }
            }
        }

        view.findViewById<Button>(R.id.scope_dialog).setOnClickListener {
            lifecycleScope.launch {
                try {
                    withContext(Dispatchers.IO + Job()) {
                        ScopeDialogFragment.show(parentFragmentManager, FragmentScope.CASINO)
                    }
                    // Reached only if ScopeDialogFragment.show returned without throwing; on
                    // failure the panel stays open.
                    dismissAllowingStateLoss()
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        Logger.e(TAG, "Debug window scope dialog", CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", e))
                    } else {
                        Logger.e(TAG, "Debug window scope dialog", e)
                    }
                }
            }
        }

        view.findViewById<Button>(R.id.waiting_message).setOnClickListener {
            // Mock WaitingMessagesResponse whose lists are all empty except for one waiting
            // toaster. That toaster's toasterInfoJson is itself a JSON document stored as an
            // escaped string inside the outer JSON.
            val mockWaitingMessage = "{\"data\":{\"waitingAlerts\":[],\"waitingDialogMessages\":[],\"waitingDialogs\":[],\"waitingLogins\":[],\"waitingToasterMessages\":[{\"toasterInfoJson\":\"{\\\"_type\\\":\\\"com.pt.casino.platform.playermessage.PlayerDialogNotification\\\",\\\"dialogData\\\":{\\\"timeToDisplay\\\":{\\\"value\\\":30,\\\"timeUnit\\\":\\\"SECONDS\\\"},\\\"dialogAsButtonInput\\\":\\\"toaster_clicked\\\",\\\"displayBehavior\\\":\\\"immediate\\\",\\\"_type\\\":\\\"com.pt.casino.platform.playermessage.ToasterDialogData\\\",\\\"closeButtonInput\\\":\\\"toaster_closed\\\"},\\\"message\\\":\\\"BonusTest3\\\",\\\"dialogId\\\":\\\"uN1I0GYQLL+OSB8I19qOBw\\\"}\"}]},\"ID\":48301,\"umid\":53}"
            // Gson maps the mock onto WaitingMessagesResponse; a malformed string would throw
            // here, before anything is dispatched.
            val mockWaitingResponse = Gson().fromJson(mockWaitingMessage, WaitingMessagesResponse::class.java)

            middle.network.networkManager.connector.eventManager.dispatchEvent(mockWaitingResponse)
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.bonus_message).setOnClickListener {
            // Shows a message dialog through the lobby's common dialogs; the panel stays open.
            val commonDialogs = middle.lobby.commonDialogs

            commonDialogs.showMessageDialog(activity as FragmentActivity,
                "debugBonusMessage",
                -1,
                "Congratulations, you have been assigned a bonus on Sportbook. Go and check it!",
            null)

        }

        view.findViewById<Button>(R.id.bonus_notification).setOnClickListener {

            // Opens the bonus notification for a fixed list of game codes, using the
            // FM_BONUS_DETAIL key.
            middle.lobby.showBonusNotificationWithGames((activity as FragmentActivity).supportFragmentManager,
                listOf("ccc", "irm50", "gpas_pblast_pop", "popc", "scrdstns",
                    "gpas_lcrash_pop", "gpas_eliminators_pop", "jdlo", "gpas_ridetiger_pop",
                    "asct", "frtf", "gpas_krbbeast_pop", "batrid", "upgdm", "toptf", "jqw",
                    "astrob", "aeolus", "supman2", "gpas_hice_pop", "ashjcb", "xmn",
                    "ccccny", "gpas_jlcomic_pop", "vf42186","vf42185","vf41099",
                    "vf41098", "pop_frwrksfrnz_eye", "ashbmbg", "batpen","glr","kjtt",
                    "pop_rbtssplndr_eye", "pop_champnsvlhll_eye", "pop_wildchase_qsp",
                    "gpas_cfdfang_pop", "wlg", "pop_caravantcro_eye", "pop_arcanegems_qsp",
                    "pop_colossus_qsp", "pop_stickybandit_qsp", "mnkmn",  "batfree")
                , "FM_BONUS_DETAIL")
        }
        // Opens an external test page through the lobby, passing a custom-scheme URL as the second
        // ExternalPageParams argument.
        val htcmd: View = view.findViewById<View>(R.id.htcmd)

        htcmd.setOnClickListener {

            middle.lobby.openUrl(
                view.context,
                ExternalPageParams(
                    "https://test-pages.example/UAT/upload/htcmd.html",
                    "htcmd://test"
                )
            )
        }

        // Does nothing when the host is not a FragmentActivity.
        view.findViewById<Button>(R.id.blocked_games_dialog).setOnClickListener {
            (activity as? FragmentActivity)?.supportFragmentManager?.let {
                BlockedGameDialog.showDialog(it)
            }
        }

        // Read once per view creation. It is null when the fragment has no context, and then the
        // toaster and engagement buttons only dismiss the panel.
        val pref = context?.getSharedPreferences(DEBUG_PREFS_NAME, Context.MODE_PRIVATE)
        view.findViewById<Button>(R.id.toaster_message).setOnClickListener {
            pref?.let {
                run {
                    // The default argument is evaluated before getString runs, so counter
                    // increases on every click even when a saved message exists.
                    val dialogInfoJson = it.getString(SAVED_TOASTER_MESSAGE, DEFAULT_TOASTER_MESSAGE)
                    val playerMessage = PlayerToasterDialogInfo().apply {
                        this.dialogInfoJson = dialogInfoJson
                    }
                    val event = PlayerToasterDialogNotification(playerMessage)
                    // dispatchEvent is called from a new plain thread rather than from the click's
                    // main thread.
                    Thread {
                        run {
                            middle.network.networkManager.connector.eventManager.dispatchEvent(event)
                        }
                    }.start()
                }
            }
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.engagement_dialog).setOnClickListener {
            pref?.let {
                run {
                    // A saved engagement payload replaces the fixed default without any check; the
                    // raw string goes into the event as it is.
                    val dialogInfoJson = it.getString(SAVED_ENGAGEMENT_DIALOG_MESSAGE, DEFAULT_ENGAGEMENT_DIALOG_MESSAGE)
                    val playerMessage = PlayerDialogInfo().apply {
                        // dialigInfoJson is the field name exposed by PlayerDialogInfo.
                        this.dialigInfoJson = dialogInfoJson
                    }
                    val event = PlayerDialogNotification(playerMessage)
                    Thread {
                        run {
                            middle.network.networkManager.connector.eventManager.dispatchEvent(event)
                        }
                    }.start()
                }
            }
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.force_update).setOnClickListener {
            // The is_force extra is true here and false for the optional update button;
            // UpdateActivity receives nothing else.
            val intent = Intent(context, UpdateActivity::class.java)
                .putExtra("is_force", true)
            startActivity(intent)
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.optional_update).setOnClickListener {
            val intent = Intent(context, UpdateActivity::class.java)
                .putExtra("is_force", false)
            startActivity(intent)
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.broken_games_dialog).setOnClickListener {

            // The !! throws if the fragment has no activity. The game codes and the false flag are
            // passed to BrokenGameDialog unchanged.
            BrokenGameDialog.show(activity?.fragmentManager!!, listOf( "aogs", "ccccny", "hlf2", "nian"), false)
            dismissAllowingStateLoss()

        }

        view.findViewById<Button>(R.id.rate_us).setOnClickListener {
            (activity as? FragmentActivity)?.supportFragmentManager?.let {
                middle.lobby.commonDialogs.showRateMyAppDialog(it)
            }
        }

        // An exception while reading licensee settings is logged, and the login button keeps its
        // layout visibility.
        try {
            // The button is shown only when web login is enabled and the host is MainActivity; the
            // later cast relies on this check made at view creation.
            if (middle.repository.licenseeSettings.isWebLoginEnabled && activity is MainActivity) {
                view.findViewById<Button>(R.id.show_native_login)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        (activity as MainActivity).showLogin(LoginFragment.Builder().noSearch().build())
                        dismissAllowingStateLoss()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Debug window show login", e)
        }

        view.findViewById<Button>(R.id.slovakian)?.apply {
            setOnClickListener {
                // The three boolean flags are passed through unchanged to the common dialogs.
                middle.lobby.commonDialogs.showSlovakianRegulationPopup(requireActivity().supportFragmentManager, false, true, true)
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<Button>(R.id.slovakian)?.apply {
            setOnClickListener {
                middle.lobby.commonDialogs.showSlovakianRegulationPopup(requireActivity().supportFragmentManager, false, true, true)
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<Button>(R.id.show_game_menu)?.apply {
            setOnClickListener {
                // No action assigned.
            }
        }

        view.findViewById<Button>(R.id.local_notification)?.apply {
            // Decoded once while wiring, then reused as the large icon on every click.
            val bitmap =
                BitmapFactory.decodeResource(context.resources, R.drawable.notification_icon)

            setOnClickListener {
                // Deep-link intent whose URI scheme is built from the package name. It carries
                // notification id "1" and marks the link as not external.
                val notificationIntent =
                    Intent(Intent.ACTION_VIEW).also { intent ->
                        intent.data =
                            Uri.parse("${requireContext().packageName}.notification://pages/promotions")
                        intent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_ID, "1")
                        intent.putExtra("isExternalDeepLinkSource", false)
                    }

                // From Android O a channel id from resources is required; older versions ignore
                // the channel, so an empty id is passed.
                val notificationBuilder =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationCompat.Builder(requireContext(),
                            requireContext().getString(R.string.notification_channel_id)
                        )
                    } else {
                        NotificationCompat.Builder(requireContext(), "")
                    }.setSmallIcon(R.drawable.status_bar_icon)
                        .setLargeIcon(bitmap)
                        .setContentTitle("Promotions Page")
                        .setContentText("Description placeholder")
                        .setStyle(
                            NotificationCompat.BigTextStyle()
                                .bigText("Description placeholder")
                        )
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(
                            PendingIntent.getActivity(
                                requireContext(), 1,
                                notificationIntent, PendingIntentUtils.updateCurrentFlag
                            )
                        )
                        .setAutoCancel(true)

                // If the color resource cannot be resolved, a message is printed and the
                // notification is built without a color.
                try {
                    notificationBuilder.setColor(ContextCompat.getColor(requireContext(), R.color.color_notification))
                } catch (e:Exception) {
                    println("android_small_icon_color is not set in configs")
                }

                val notification: Notification = notificationBuilder.build()
                val notificationManager =
                    this@DebugWindow.context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager?.let {
                    // Cancelling and reposting id 1 replaces the previous debug notification, so
                    // at most one is shown at a time.
                    it.cancel(1)
                    it.notify(1, notification)
                }
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<View>(R.id.native_validation_tool).setOnClickListener {
            // Assumes the host is a FragmentActivity; the cast throws otherwise.
            NativeValidationToolFragment.show((activity as FragmentActivity).supportFragmentManager)
        }

        // Only a SplashScreenActivity host reacts; other hosts ignore the click.
        view.findViewById<View>(R.id.show_unknown_country).setOnClickListener {
            (activity as? SplashScreenActivity)?.showUnknownCountry()
        }

        view.findViewById<View>(R.id.json_country_request_error).setOnClickListener {
            // Opens the JSON error screen for the country-request error code, with an empty extra
            // string.
            middle.lobby.showJsonErrorActivity(requireContext(), DynamicErrorManager.Bet365ErrorCodes.JSON_COUNTRY_REQUEST_ERROR, "")
        }

        view.findViewById<View>(R.id.maintenance_url).setOnClickListener {
            // The maintenance URL travels in EXTRA_TEXT. The host activity is then finished, so
            // going back does not return to it.
            val intent = Intent(requireContext(), MaintenanceActivity::class.java).putExtra(Intent.EXTRA_TEXT, "https://google.com")
            startActivity(intent)
            requireActivity().finish()
        }
    }

}
