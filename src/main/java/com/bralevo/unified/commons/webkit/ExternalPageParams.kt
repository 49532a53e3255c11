package com.bralevo.unified.commons.webkit

import com.bralevo.unified.commons.fragmentscope.FragmentScope

/**
 * What an external page shows: the url (or url id) and its title, with the page options.
 */
data class ExternalPageParams(
    val url: String,
    val pageTitle: String = "",
    val noHeader: Boolean = false,
    val hideIMSEngagementMessages: Boolean = false,
    val isUsePostMessageWrapper: Boolean = false,
    /** The page is a third party's (a live-agent chat), not the licensee's site. */
    val isExternalUrl: Boolean = false,
    /** The part of the lobby (casino, sports) the page belongs to. */
    val scope: FragmentScope? = null
)
