package com.bralevo.unified

import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.ActionData

/** Runs what an item of the game menu stands for; [title] is the item's text. */
interface HtmlMenuFragmentInterface {
    fun onMenuItemClick(action: Action, actionData: ActionData?, title: String)
}
