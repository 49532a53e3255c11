/*
 * Shared element key strings; SEPARATOR_ID and PROGRESS_ID end with an underscore, unlike the
 * other two.
 */
package com.bralevo.middle.model.config.lobby.style

object CommonKeys {
    const val SEPARATOR_ID                  = "separator:separator_"
    const val TITLE_ID                      = "label:title"
    const val LOADING                       = "view:loading"
    const val PROGRESS_ID                   = "progress:progress_"
}
