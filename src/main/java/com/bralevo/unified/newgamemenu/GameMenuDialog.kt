/*
 * Shows the configured game menu as a dialog listing its items. show checks the configuration
 * first and reports whether a menu could be shown. The hosting activity receives item clicks if it
 * implements the menu interface.
 */
package com.bralevo.unified.newgamemenu

import android.app.Activity
import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.unified.HtmlMenuFragmentInterface
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.html_game_menu.MenuAdapter

/** The menu over a running game: the configuration's game menu items; a tap goes to the game screen. */
@Suppress("DEPRECATION")
class GameMenuDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val style = menuStyle(activity)
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = MenuAdapter().apply {
                // Copied into a new list; a missing style or missing content gives an empty menu.
                menuItems = ArrayList(style?.menuContent?.values.orEmpty())
                imageArrow = style?.nextArrowUrl
                listener = activity as? HtmlMenuFragmentInterface
                // Any item click also closes the dialog.
                onClickListenerForDismiss = View.OnClickListener { dismiss() }
            }
        }
    }

    companion object {
        const val TAG = "GameMenuDialog"

        private fun menuStyle(activity: Activity) =
            (activity.application as LobbyApplication).middleLayer.repository.menuConfig.gameMenuStyle

        /** Shows the menu over [activity]; false when the configuration has no game menu. */
        fun show(activity: Activity): Boolean {
            if (menuStyle(activity)?.menuContent.isNullOrEmpty()) return false
            // The tag lookup keeps repeated calls, such as two quick back presses, from stacking
            // dialogs, and the method still returns true in that case.
            if (activity.fragmentManager.findFragmentByTag(TAG) == null) GameMenuDialog().show(activity.fragmentManager, TAG)
            return true
        }
    }
}
