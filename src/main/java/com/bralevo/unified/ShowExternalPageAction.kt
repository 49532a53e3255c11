/*
 * Opens a URL in an ExternalPageFragment built from the stored title and no-deposit flag. When
 * addToBackStack is set, the fragment is added under backStackName; otherwise it replaces the
 * current fragment.
 */
package com.bralevo.unified

import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.externalpage.ExternalPageFragment

class ShowExternalPageAction(
    private val title: String,
    private val noDeposit: Boolean,
    private val addToBackStack: Boolean,
    private val activity: MainActivity,
    private val backStackName: String
) : Function2<String, FragmentScope?, Unit> {
    override fun invoke(url: String, scope: FragmentScope?) {
        // The same addToBackStack flag goes into the fragment and also chooses the branch below.
        val fragment = ExternalPageFragment.forUrl(title, url, noDeposit, addToBackStack = addToBackStack, scope = scope)
        if (addToBackStack) {
            activity.addFragment(fragment, backStackName, true, true)
        } else {
            activity.replaceFragment(fragment)
        }
    }
}
