package com.bralevo.unified.newgamemenu

/** Placeholder for issue 13's game menu (a platform dialog); DebugWindow only names it. */
@Suppress("DEPRECATION")
class GameMenuDialog : android.app.DialogFragment()
