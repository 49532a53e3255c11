/*
 * Formats each emitted net position with locale grouping, two decimals and its currency,
 * collecting on the view's own UI scope.
 */
package com.bralevo.nativeclient.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bralevo.unified.commons.model.NetPosition
import com.bralevo.unified.utils.corouatines.cancelChildren
import com.bralevo.unified.utils.corouatines.getNewUiScope
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Shows the session's net position as it changes; a new subscription replaces the previous one. */
class NetPositionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val uiScope = getNewUiScope()

    fun subscribe(flow: Flow<NetPosition>) {
        // Cancelling first makes the new flow replace the old one; otherwise both would keep
        // writing the text.
        uiScope.cancelChildren()
        // An amount of 1234.5 in EUR shows as "1,234.50 EUR" under an English locale.
        flow.onEach { text = String.format(Locale.getDefault(), "%,.2f %s", it.amount, it.currency) }
            .launchIn(uiScope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nothing resubscribes on reattach, so subscribe must be called again.
        uiScope.cancelChildren()
    }
}
