/*
 * Shows a deposit acknowledgment dialog when the server marks the player as needing one, and
 * records the player's answer. Two flows, username changes and player tag changes, each call
 * check(). check() fetches the player's tags and calls showMessage() if the threshold confirmation
 * tag reads "required". The dialog goes on the activity held between onResume and onPause. Once
 * the dialog call returns, makeOkRequest() writes that tag as "confirmed" together with an annual
 * confirmation date. check() and makeOkRequest() both store their coroutine in the job field, and
 * each check() cancels whatever that field holds at that moment.
 */
package com.bralevo.middle.features.depositacknowledgment

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bralevo.core.client.ums.info.GetPlayerTagsInfo
import com.bralevo.core.client.ums.info.PlayerTagData
import com.bralevo.core.client.ums.messages.GetPlayerTagsErrorResponse
import com.bralevo.core.client.ums.messages.GetPlayerTagsRequest
import com.bralevo.core.client.ums.messages.GetPlayerTagsResponse
import com.bralevo.core.client.ums.messages.RequestTagsErrorResponse
import com.bralevo.core.client.ums.messages.UpdatePlayerTagsRequest
import com.bralevo.core.client.ums.messages.UpdatePlayerTagsResponse
import com.bralevo.middle.network.Network
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.corouatines.ioScopeNonCancelable
import com.bralevo.unified.utils.corouatines.uiScopeNonCancelable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import java.text.SimpleDateFormat
import java.util.Date

class DepositAcknowledgmentHelper(
    val umsService: UmsService,
    userService: UserService,
    private val network: Network,
    val commonDialogs: CommonDialogs,
) {
    /**
     * Latest coroutine started by check() or makeOkRequest(); null until the first check.
     */
    var job: Job? = null
    /**
     * Set by onResume and cleared by onPause; null means no activity can host the dialog.
     */
    private var lastActivity: FragmentActivity? = null

    init {
        // Mapping to the username and dropping repeats means check() runs on the first emitted
        // state and afterwards only when the username changes, not on other state updates. flowOn
        // affects only the upstream map; the catch logs errors thrown by check() and then ends
        // this collection.
        userService.userStateFlow
            .map { it.username }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .onEach {
                Logger.debugTag(TAG, "START")
                check()
            }
            .onCompletion {
                Logger.debugTag(TAG, "STOP")
            }
            .catch {
                Logger.e("$TAG: $this: error while check", it)
            }
            .launchIn(ioScopeNonCancelable)

        // Every emission calls check() with no de-duplication; collection runs in the UI scope,
        // while check() launches its own work in the IO scope.
        userService.playerTagsChangeFlow
            .flowOn(Dispatchers.IO)
            .onEach {
                Logger.debugTag(TAG, "START scope onPlayerTagsChanged")
                check()
            }
            .onCompletion {
                Logger.debugTag(TAG, "STOP scope onPlayerTagsChanged")
            }
            .catch {
                Logger.e("$TAG: $this: error while check", it)
            }
            .launchIn(uiScopeNonCancelable)
    }

    fun check() {
        // The separate Job makes the request block a child of a fresh job rather than of the
        // launched coroutine, so cancelling job does not interrupt a request already in flight;
        // the cancellation reaches the launched coroutine once withContext returns.
        val context = Dispatchers.IO + Job()
        // A new check cancels the previous one, so overlapping checks show the dialog once.
        job?.cancel()
        job = ioScopeNonCancelable.launch {
            try {
                Logger.debugTag(TAG, "check!")
                val tag = withContext(context) {
                    network.networkManager.apiCall(
                        GetPlayerTagsResponse::class.java,
                        GetPlayerTagsErrorResponse::class.java
                    ) { networkManager ->
                        networkManager.connector.write(GetPlayerTagsRequest())
                    }
                }
                // The cast expects GetPlayerTagsInfo; any other data type throws and lands in the
                // catch below. Both name and value must match exactly: tags
                // [depositThresholdConfirmation=required, x=y] give one entry and the dialog is
                // offered, while depositThresholdConfirmation=confirmed gives an empty list and
                // nothing happens.
                val list = (tag.data as GetPlayerTagsInfo)
                    .tags
                    .filter {
                        it.name == TAG_THRESHOLD_CONFIRMATION && it.value == REQUIRED_VALUE
                    }

                if (list.isNotEmpty()) {
                    showMessage()
                }
            } catch (it: Throwable) {
                // Errors are logged, not rethrown. A cancellation, such as one caused by the next
                // check(), is wrapped with the class name from the third frame of the current
                // thread's stack before logging.
                val error = if (it is CancellationException) {
                    CancellationException("Cancellation of " + Thread.currentThread().stackTrace[2].className, it)
                } else {
                    it
                }
                Logger.e("$TAG: $this: check error", error)
            }
        }
    }

    private fun makeOkRequest() {
        val context = Dispatchers.IO + Job()
        // Storing this coroutine in job lets a check() started meanwhile cancel it, though, as in
        // check(), the write inside withContext is not interrupted.
        job = ioScopeNonCancelable.launch {
            try {
                Logger.debugTag(TAG, "makeOkRequest!")
                withContext(context) {
                    network.networkManager.apiCall(
                        UpdatePlayerTagsResponse::class.java,
                        RequestTagsErrorResponse::class.java
                    ) { networkManager ->
                        networkManager.connector.write(
                            UpdatePlayerTagsRequest(
                                tags = getConfirmationTags().toTypedArray()
                            )
                        )
                    }
                }
            } catch (it: Throwable) {
                val error = if (it is CancellationException) {
                    CancellationException("Cancellation of " + Thread.currentThread().stackTrace[2].className, it)
                } else {
                    it
                }
                Logger.e("$TAG: $this: makeOkRequest error", error)
            }
        }
    }

    fun onPause() {
        Logger.debugTag(TAG, "onPause")
        lastActivity = null
    }

    fun onResume(activity: Activity) {
        Logger.debugTag(TAG, "onResume")
        // Throws ClassCastException if the activity is not a FragmentActivity.
        lastActivity = activity as FragmentActivity
    }

    private fun getFormattedServerTime(): String {
        // The offset is subtracted from epoch milliseconds, so an offset of 3600000 gives a time
        // one hour earlier than the device clock; formatting uses the device's default time zone
        // and locale.
        val timeZoneOffset = umsService.serverTimeOffsetValue.offsetFromCurrentTimezone
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .format(Date(Date().time - timeZoneOffset))
    }

    private fun getConfirmationTags(): List<PlayerTagData> {
        // The threshold tag becomes "confirmed", which does not equal REQUIRED_VALUE, so a later
        // check() that reads these values back finds no match.
        return listOf(
            getPlayerTagData(TAG_THRESHOLD_CONFIRMATION, "text", "confirmed"),
            getPlayerTagData(TAG_ANNUAL_CONFIRMATION_DATE, "date", getFormattedServerTime())
        )
    }

    private fun getPlayerTagData(tagName: String, tagType: String, tagValue: String) =
        PlayerTagData()
            .apply {
                name = tagName
                type = tagType
                value = tagValue
            }

    private fun showMessage() {
        // With no resumed activity nothing is shown and no confirmation is sent, so the tag stays
        // "required" and the next check offers the dialog again. While the dialog is on screen, a
        // check shows no second copy.
        lastActivity?.let { activity ->
            val context = Dispatchers.IO + Job()
            // The activity's lifecycle scope runs on the main thread and is cancelled when that
            // activity is destroyed, which also ends a pending dialog call.
            activity.lifecycleScope.launch {
                if (commonDialogs.isDialogShown(activity, CommonDialogs.DEPOSIT_ACKNOWLEDGMENT_TAG)) return@launch
                try {
                    Logger.debugTag(TAG, "showMessage!")
                    withContext(context) {
                        commonDialogs.showDepositAcknowledgmentMessage(activity)
                    }
                    // Reached only if showDepositAcknowledgmentMessage returns without throwing;
                    // otherwise no confirmation is sent and the tag stays "required".
                    makeOkRequest()
                } catch (it: Throwable) {
                    val error = if (it is CancellationException) {
                        CancellationException("Cancellation of " + Thread.currentThread().stackTrace[2].className, it)
                    } else {
                        it
                    }
                    Logger.e("$TAG: $this: showMessage error", error)
                }
            }
        }
    }

    private companion object {
        private const val TAG = "DepositAcknowledgmentHelper"
        /**
         * Threshold tag value that triggers the dialog, compared with exact, case-sensitive
         * equality.
         */
        const val REQUIRED_VALUE = "required"
        const val TAG_THRESHOLD_CONFIRMATION = "depositThresholdConfirmation"
        const val TAG_ANNUAL_CONFIRMATION_DATE = "annualConfirmationDate"
    }
}
