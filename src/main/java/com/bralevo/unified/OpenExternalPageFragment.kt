/*
 * Adds an external-page fragment built from a copy of the given params, with the url and scope
 * replaced and every other field kept.
 */
package com.bralevo.unified

import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.externalpage.ExternalPageFragment

private fun BaseActivity.openExternalPageFragment(
    params: ExternalPageParams,
    url: String,
    scope: FragmentScope?
) {
    addFragment(ExternalPageFragment.forParams(params.copy(url = url, scope = scope)), true)
}
