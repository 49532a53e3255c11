package com.bralevo.unified.commons.webkit

/** A command a web page gives the app (an "htcmd:" link, or a URL the web callbacks map to one). */
class Htcmd(val command: String, val url: String)

/** Runs one [Htcmd] command; registered with [UnifiedWebViewClient.registerHtcmdCommandHandler]. */
interface HtcmdCommandHandler {
    fun onCommand(command: Htcmd)
}
