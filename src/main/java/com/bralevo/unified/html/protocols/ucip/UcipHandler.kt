package com.bralevo.unified.html.protocols.ucip

/** Where the game page's UCIP commands land. */
interface UcipHandler {
    fun openSuitePage(suiteId: String, subpage: String)
    fun openPageCommand(pageId: String, url: String)
}
