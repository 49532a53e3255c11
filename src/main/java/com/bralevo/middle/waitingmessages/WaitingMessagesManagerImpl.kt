/*
 * Fetches waiting messages from the server and shows them one at a time on the resumed activity,
 * as dialogs or as toasters. Changes in login state reset the queue and fetch the login message
 * types. A logout fetch is held in logoutQueue until onAfterLogOut moves it into messageQueue, and
 * a real-mode launch appends its results to whatever is pending. processQueue shows the head
 * entry: a dialog's entry stays at the head until onAlertDialogClosed removes it, while toasters
 * are removed at once. Nothing is shown until onResume supplies an activity and enables messages,
 * and onPause undoes both.
 */
package com.bralevo.middle.waitingmessages

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.bralevo.middle.Lobby
import com.bralevo.middle.data.Repository
import com.bralevo.middle.network.Network
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.userservice.LaunchGame
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.model.RegulationConfig
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.model.message.Message
import com.bralevo.unified.commons.model.message.ToasterWaitingMessage
import com.bralevo.unified.commons.model.message.WaitingMessage
import com.bralevo.unified.commons.model.message.WaitingMessageType
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.corouatines.cancelSafely
import com.bralevo.unified.utils.corouatines.flowTimer
import com.bralevo.unified.utils.corouatines.onNext
import com.bralevo.unified.utils.corouatines.uiScopeNonCancelable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.util.LinkedList
import java.util.Queue

/**
 * network is used only during construction, to listen for re-subscribe events.
 */
class WaitingMessagesManagerImpl(
    network: Network,
    internal val umsService: UmsService,
    private val userService: UserService,
    private val lobby: Lobby,
    private val repository: Repository
) : WaitingMessagesManager {

    companion object {
        const val FM_TAG = "WaitingMessageFragment"
        const val DIALOG_CONFIRMATION_BONUS = "bonusConfirmation"
        const val EXTRA_DIALOG_ID = "dialogId"
        const val EXTRA_WAITING_MESSAGE = "waitingMessage"
        const val HTML_TAG = "<html>"
        const val DOCTYPE_HTML = "DOCTYPE HTML PUBLIC"

        const val LOG_TAG = "WaitingMessagesManager"

        /**
         * Starts from the licensee's loggedInTypes, or from an empty list if none are configured.
         * The limits-setting type is kept only under NL and only when the last after-login action
         * is not LaunchGame; NL with LaunchGame, for example, drops it.
         */
        private fun getLogInMessages(
            regulationConfig: RegulationConfig,
            userService: UserService,
            repository: Repository
        ): Array<WaitingMessageType> =

            mutableListOf<WaitingMessageType>().apply {
                repository.licenseeSettings.messageTypes?.loggedInTypes?.let { loggedInTypes ->
                    addAll(loggedInTypes.map { WaitingMessageType(it) })
                }
                if (RegulationType.findRegulationType(regulationConfig.type) != RegulationType.NL
                    || userService.lastAfterLoginAction is LaunchGame
                ) {
                    remove(WaitingMessageType("rg:limits-setting"))
                }
            }.toTypedArray<WaitingMessageType>()

        /**
         * Same rule as the login list, but the limits-setting type is dropped when force is set
         * instead of when a game is being launched.
         */
        private fun getLogOutMessages(
            regulationConfig: RegulationConfig,
            force: Boolean,
            repository: Repository
        ): Array<WaitingMessageType> =
            mutableListOf<WaitingMessageType>().apply {
                repository.licenseeSettings.messageTypes?.loggedOutTypes?.let { loggedOutTypes ->
                    addAll(loggedOutTypes.map { WaitingMessageType(it) })
                }
                if (RegulationType.findRegulationType(regulationConfig.type) != RegulationType.NL
                    || force
                ) {
                    remove(WaitingMessageType("rg:limits-setting"))
                }
            }.toTypedArray<WaitingMessageType>()

        /**
         * The result is either that single type or an empty array.
         */
        private fun getRealModeLaunchMessages(regulationConfig: RegulationConfig): Array<WaitingMessageType> {
            // Under NL the limits setting is asked for when a real-money game starts.
            val messages = mutableListOf(WaitingMessageType("rg:limits-setting"))
            if (RegulationType.findRegulationType(regulationConfig.type) != RegulationType.NL) {
                messages.remove(WaitingMessageType("rg:limits-setting"))
            }
            return messages.toTypedArray()
        }
    }

    /**
     * The user-state subscription; subscribe cancels it before replacing it, so only one runs at a
     * time.
     */
    private var job: Job? = null

    /**
     * The head entry is the message currently on screen or next to show, because processQueue
     * peeks and does not poll dialogs.
     */
    private val messageQueue: Queue<Message> = LinkedList<Message>()
    /**
     * Holds the logout fetch until onAfterLogOut; resetMessages leaves it alone.
     */
    private val logoutQueue: Queue<Message> = LinkedList<Message>()

    /**
     * Starts true so nothing is shown before the first onResume.
     */
    private var isDisabled: Boolean = true
    internal var umsJob: Job? = null

    /**
     * Null between onPause and onResume; every show call does nothing while it is null.
     */
    private var activity: FragmentActivity? = null

    private val commonDialogs = lobby.commonDialogs

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the manager.
     */
    private val handler = Handler()
    /**
     * Has no replay, so a collector only sees the values emitted while it is collecting.
     */
    private val isAnyMessageOnScreenFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()

    init {
        subscribe()

        // re-subscribe whenever the network asks for it
        network.reSubscribeEventFlow
            .flowOn(Dispatchers.IO)
            .onEach(ReSubscribeCollector(this)::invoke)
            .onCompletion { }
            .catch(ReSubscribeErrorHandler()::invoke)
            .launchIn(uiScopeNonCancelable)
    }


    override fun isAnyMessageOnScreenFlow() = isAnyMessageOnScreenFlow

    /**
     * The poll and the next show are posted, so they run later on the handler's looper rather than
     * inside the close callback; the polled entry is the dialog's message still at the head.
     */
    override fun onAlertDialogClosed() {
        onNext(isAnyMessageOnScreenFlow,  false)
        handler.post {
            messageQueue.poll()
            processQueue()
        }
    }

    override fun onPause() {
        activity = null
        isDisabled = true
    }

    override fun onResume(activity: FragmentActivity, disableMessages: Boolean) {
        this.activity = activity
        // With disableMessages true, the queue is kept but stays unshown until a later resume
        // enables it.
        isDisabled = disableMessages

        processQueue()
    }

    /**
     * Only hides the dialog; the queue is not touched here.
     */
    override fun onBeforeLaunchGame(activity: FragmentActivity?) {
        activity?.let {
            if (commonDialogs.isDialogShown(it, FM_TAG)) {
                commonDialogs.hideDialog(it, FM_TAG)
            }
        }
    }

    override suspend fun onBeforeLogout(force: Boolean) {
        // Clears pending messages (on Main, where the queue is used) and leaves logoutQueue as it is.
        withContext(Dispatchers.Main) { resetMessages() }

        // The fetched list replaces logoutQueue wholesale, so only the latest logout's messages
        // are kept.
        val messageTypes =
                getLogOutMessages(lobby.regulationConfig, force, repository)
        
        requestWaitingMessages(messageTypes) {
            logoutQueue.clear()
            logoutQueue.addAll(it)
        }
    }

    /**
     * No reset first, so these entries queue behind anything already pending.
     */
    override suspend fun onRealModeLaunch() {
        val messageTypes = getRealModeLaunchMessages(lobby.regulationConfig)

        requestWaitingMessages(messageTypes) {
            messageQueue.addAll(it)
            processQueue()
        }
    }

    fun onAfterLogOut() {
        // Moves the entries, so a later logout that fetched none (one the server ends) shows none of them.
        messageQueue.addAll(logoutQueue)
        logoutQueue.clear()
        processQueue()
    }

    @SuppressLint("CheckResult")
    internal fun subscribe() {
        job.cancelSafely()
        job = userService.userStateFlow.map {
            it !is UserState.Default
        }
            .distinctUntilChanged()
            .combine(userService.isLoginPopupsShown().distinctUntilChanged()) { isUserLoggingIn, isLoginPopupsShow ->
                Pair(
                    isUserLoggingIn,
                    isLoginPopupsShow
                )
            }
            .filter { (isUserLoggingIn  , isLoginPopupsShow) ->
                Logger.v(LOG_TAG, message = "isUserLoggingIn $isUserLoggingIn & isLoginPopupsShow  $isLoginPopupsShow")
                // The only pair held back is logged-in while the login popups are showing.
                !isUserLoggingIn || !isLoginPopupsShow
            }
            .map { it.first }
            .distinctUntilChanged()
            // The queue and the dialogs are Main's.
            .map { withContext(Dispatchers.Main) { handleUserStateChange(it) } }
            .flowOn(Dispatchers.IO)
            .onEach {
                Logger.v(LOG_TAG, message = "subscribe $it")
            }
            .onCompletion { }
            .catch(HandleUserStateChangeErrorLogger(Logger)::invoke)
            .launchIn(uiScopeNonCancelable)
    }

    /**
     * Every change first drops pending messages and cancels any fetch still running, so the
     * results of an older state are not queued.
     */
    private suspend fun handleUserStateChange(loginState: Boolean) {
        resetMessages()
        if (loginState) {
            requestWaitingMessages(
                getLogInMessages(
                    lobby.regulationConfig,
                    userService,
                    repository
                )
            ) {
                messageQueue.addAll(it)
                processQueue()
            }
            return
        }
        // after logout, queue the logout messages once a short delay has passed
        flowTimer(200L)
            .flowOn(Dispatchers.IO)
            .onEach(HandleUserStateChangeCollector(this)::invoke)
            .onCompletion { }
            .catch(HandleUserStateChangeErrorHandler()::invoke)
            .launchIn(uiScopeNonCancelable)
    }

    /**
     * Runs only when messages are enabled, the activity is not finishing, the queue has entries
     * and no dialog with FM_TAG is already shown, so at most one of these dialogs is shown at a
     * time.
     */
    private fun processQueue(
        messageQueue: Queue<Message> = this.messageQueue
    ) {

        if (!isDisabled && !(activity?.isFinishing == true)) {
            if (messageQueue.isNotEmpty()) {
                if (activity?.let {
                        commonDialogs.isDialogShown(
                            it,
                            FM_TAG
                        )
                    } != true) {
                    // Peek, not poll, so a dialog's message stays at the head while it is shown.
                    when (val message = messageQueue.peek()) {
                        is WaitingMessage -> {
                            onNext(isAnyMessageOnScreenFlow,  true)
                            processWaitingMessage(message)
                        }
                        is ToasterWaitingMessage -> {
                            if (message.toasterWaitingMessages.isNotEmpty()) showToasterMessage(message)
                            // Toasters do not wait for a close callback. They are removed as soon
                            // as they are shown (an empty one at once), and the next entry is
                            // processed straight away.
                            messageQueue.poll()
//go to next message in queue
                            processQueue()
                        }
                    }
                }
            }
        }
    }

    private fun processWaitingMessage(message: WaitingMessage) {
        // Only the type "bonusConfirmation" gets the bonus dialog; every other type gets the
        // generic dialog.
        if (message.type == DIALOG_CONFIRMATION_BONUS) {
            showBonusAcceptableDialog(message)
        } else {
            showMessageDialog(message)
        }
    }

    private fun showBonusAcceptableDialog(message: WaitingMessage) {
        val bundle = Bundle()
        // The bundle carries the message's id under dialogId as well as the message itself.
        bundle.putString(EXTRA_DIALOG_ID, message.id)
        bundle.putParcelable(EXTRA_WAITING_MESSAGE, message)
        activity?.let {
            commonDialogs.showBonusMessageAcceptableDialog(it, FM_TAG, message.message, bundle)
        }
    }

    private fun showMessageDialog(message: WaitingMessage) {
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_WAITING_MESSAGE, message)
        // The check is case-sensitive, so "<html><body>Hi" counts as HTML while plain text, or a
        // message that only has "<HTML>", does not.
        val isHtml = message.message.contains(DOCTYPE_HTML) || message.message.contains(HTML_TAG)
        activity?.let {
            commonDialogs.builder()
                .message(message.message)
                .requestId(5)
                .html(isHtml)
                .extras(bundle)
                .tag(FM_TAG)
                .show(it)
        }
    }

    private fun showToasterMessage(toasterWaitingMessage: ToasterWaitingMessage) {
        activity?.let {
            // Passes the whole list of toaster entries to a single dialog call.
            commonDialogs.showToasterMessageDialog(it, toasterWaitingMessage.toasterWaitingMessages)
        }
    }

    private suspend fun requestWaitingMessages(
        messageTypes: Array<WaitingMessageType>,
        process: (List<Message>) -> Unit
    ) {
        // The fetch is umsJob (resetMessages cancels it); process runs on Main, where the messages are shown.
        RequestWaitingMessages(messageTypes, this, process)(uiScopeNonCancelable)
    }

    /**
     * messageQueue is cleared, but logoutQueue is kept, so the messages fetched at logout survive
     * until onAfterLogOut.
     */
    private fun resetMessages() {
        umsJob.cancelSafely()
        messageQueue.clear()
    }
}
