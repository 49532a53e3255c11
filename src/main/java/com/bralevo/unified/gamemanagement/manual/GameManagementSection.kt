/*
 * Shows each game in a recycler section as a tile with its name, a select box and a favourite
 * star. GameTile.show binds one game by reading the section's isEditMode, the selection manager
 * and the game layer's favourites, and it sends taps and star toggles to the callback. Box
 * visibility is set only at bind time, but a tap reads isEditMode when it happens.
 */
package com.bralevo.unified.gamemanagement.manual

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData
import com.bralevo.unified.utils.extentions.applyBasicStyle
import com.bralevo.unified.utils.extentions.applyTextStyle

/**
 * The installed games as tiles: name and favourite star; in edit mode a tap selects or deselects
 * the game.
 */
class GameManagementSection(
    context: Context?,
    items: ArrayList<LobbyGameInfo>,
    private val middle: MiddleLayer,
    private val selectionManager: DefaultSelectionManager<LobbyGameInfo>,
    private val gameItemStyle: Style,
    private val callback: IGameItemView.ICallback
) : ArraySection<LobbyGameInfo, GameManagementSection.TileHolder>(requireNotNull(context), items) {

    /**
     * Tap handling follows a change at once, but the select boxes show or hide only after the
     * tiles are bound again.
     */
    var isEditMode = false

    val items: List<LobbyGameInfo> get() = data

    override fun createViewHolder(parent: ViewGroup) = TileHolder(GameTile(parent.context))

    inner class TileHolder(private val tile: GameTile) : ViewHolderWithData<LobbyGameInfo>(tile) {
        override fun bindItem(data: LobbyGameInfo, position: Int) = tile.show(data)
    }

    inner class GameTile(context: Context) : LinearLayout(context), IGameItemView {
        private val name = TextView(context).apply { applyTextStyle(gameItemStyle) }
        /**
         * The box is not clickable, so only the tile's click listener flips it.
         */
        private val select = CheckBox(context).apply { isClickable = false }
        private val favourite = CheckBox(context).apply { text = "\u2605" }

        init {
            orientation = VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(16, 16, 16, 16)
            applyBasicStyle(gameItemStyle)
            addView(name)
            addView(LinearLayout(context).apply { addView(select); addView(favourite) })
        }

        fun show(game: LobbyGameInfo) {
            // A game with a null name shows its id instead.
            name.text = game.name ?: game.id
            select.isVisible = isEditMode
            select.isChecked = selectionManager.isSelected(game)
            // The old listener is removed first, so setting the stored state on a reused tile does
            // not fire onFavouritesToggle for the game it now shows.
            favourite.setOnCheckedChangeListener(null)
            favourite.isChecked = middle.gameLayer.isFavorite(game)
            favourite.setOnCheckedChangeListener { _, checked -> callback.onFavouritesToggle(game, checked) }
            setOnClickListener {
                if (isEditMode) {
                    // The box is flipped before the callback runs, so the callback gets the new
                    // state. The selection manager is read again only at the next bind.
                    select.isChecked = !select.isChecked
                    callback.selectClicked(this, game, select.isChecked)
                } else {
                    callback.onItemClicked(game, this)
                }
            }
        }
    }
}
