/*
 * Opens an external page in the app, optionally without a header, or in the browser.
 */
package com.bralevo.unified.commons.webkit

interface ExternalPageNavigator {
    fun openUrl(pageParams: ExternalPageParams, noHeader: Boolean)
    fun openUrlInBrowser(url: String)
}
