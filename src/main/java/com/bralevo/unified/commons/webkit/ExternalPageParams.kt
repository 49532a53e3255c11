package com.bralevo.unified.commons.webkit

/**
 * What an external page shows: the url (or url id) and its title, with the page options.
 */
data class ExternalPageParams(
    val url: String,
    val pageTitle: String = "",
    val noHeader: Boolean = false,
    val hideIMSEngagementMessages: Boolean = false,
    val isUsePostMessageWrapper: Boolean = false
)
