/*
 * Renders each promotion as a list row: the section makes one PromotionView holder per row, gives
 * the holder's view the shared click callback once at creation, and on every bind pushes the item
 * into the view and sets its accessibility description.
 */
package com.bralevo.unified.promotions

import android.content.Context
import android.view.ViewGroup
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData

/**
 * Section for promotions item, containing list of different types of promotions
 */
class PromotionSection(
    context: Context,
    promotions: MutableList<PagePromotionInfo>,
    private val callback: PromotionsCallback
) : ArraySection<PagePromotionInfo, PromotionSection.PromotionViewHolder>(context, promotions) {

    override fun createViewHolder(parent: ViewGroup): PromotionViewHolder {
        val itemView = PromotionView.newInstance(context, parent)
        return PromotionViewHolder(itemView, callback)
    }

    /**
     * Inner class so that bindItem can read the section's own items through getItem.
     */
    inner class PromotionViewHolder(private val promotionItemView: PromotionView, callback: PromotionsCallback) :
        ViewHolderWithData<PagePromotionInfo>(promotionItemView) {

        init {
            promotionItemView.setCallback(callback)
        }

        override fun bindItem(data: PagePromotionInfo, position: Int) {
            promotionItemView.update(data)
            // The promotion's name becomes the text that accessibility services announce for the
            // row.
            promotionItemView.contentDescription = getItem(position).promotionItem.name
        }
    }
}
