package com.bralevo.unified.gamedetails.newgamedetails.activity

/** A game card's size: collapsed in the pager, expanded over the screen, or on its way. */
enum class ItemState { Collapsed, StartExpand, Expanded, StartCollapse }
