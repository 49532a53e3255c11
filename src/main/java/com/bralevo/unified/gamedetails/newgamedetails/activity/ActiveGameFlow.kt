package com.bralevo.unified.gamedetails.newgamedetails.activity

/** The ticks of the card showing the pager's current game. */
internal typealias ActiveGameFlow = FilteredAnnouncementFlow
