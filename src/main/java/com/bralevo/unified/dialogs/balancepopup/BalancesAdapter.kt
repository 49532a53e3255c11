/*
 * Backs the balance popup's list with rows built in code and styled from style, so style must be
 * set before rows are created. setData keeps only the split balances whose types the order list
 * names, in that order, and clears the KINGDOM_RISE row. addKRiseBalance then appends that row
 * after them.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.commons.model.formatMoney
import com.bralevo.unified.utils.extentions.applyStyle

/** The popup's balance rows: the server's balances in the configuration's order, then the Kingdom Rise coins (tap: shop). */
class BalancesAdapter : RecyclerView.Adapter<BalancesAdapter.Holder>() {

    var style: Style? = null
    private var rows: List<Balance> = emptyList()
    private var kingdomRise: Balance? = null
    private var onKriseListener: View.OnClickListener? = null

    fun setOnKriseListener(listener: View.OnClickListener) {
        onKriseListener = listener
    }

    /** Only the types [order] names are shown. */
    fun setData(splitBalances: List<Balance>, order: List<String>) {
        // Example: order [bonus, real] with balances real, bonus and cash gives rows [bonus,
        // real]. A named type that is absent is skipped, and for a duplicated type only its first
        // balance is kept.
        rows = order.mapNotNull { type -> splitBalances.firstOrNull { it.balanceType == type } }
        // Cleared here, so the extra row shows only when addKRiseBalance runs after the latest
        // setData.
        kingdomRise = null
        notifyDataSetChanged()
    }

    fun addKRiseBalance(krise: Balance) {
        kingdomRise = krise
        notifyDataSetChanged()
    }

    /**
     * The KINGDOM_RISE row, when set, sits one past the last split row.
     */
    override fun getItemCount() = rows.size + if (kingdomRise == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(32, 16, 32, 16)
        }
        val title = TextView(parent.context).apply { applyStyle(style?.getContentStyle("label:balance_title")) }
        val amount = TextView(parent.context).apply { applyStyle(style?.getContentStyle("label:balance_amount")) }
        row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(amount)
        return Holder(row, title, amount)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A position past rows falls to the KINGDOM_RISE balance; getItemCount counts that
        // position only when the balance is non-null.
        val balance = rows.getOrNull(position) ?: kingdomRise!!
        holder.title.text = I18N["LOBBY_BALANCE_" + balance.balanceType.uppercase()]
        holder.amount.text = balance.balance.formatMoney()
        // The identity check ties the shop click to the extra row alone; other rows get null, so a
        // recycled view drops a previous click.
        holder.itemView.setOnClickListener(if (balance === kingdomRise) onKriseListener else null)
    }

    class Holder(view: View, val title: TextView, val amount: TextView) : RecyclerView.ViewHolder(view)
}
