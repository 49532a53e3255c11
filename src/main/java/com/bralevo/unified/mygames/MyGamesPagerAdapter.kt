/*
 * Serves a fixed list of already-created game fragments to the ViewPager and tracks the selected
 * page so scroll-up requests reach it. Only the current page's fragment is resumed.
 */
package com.bralevo.unified.mygames

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralevo.unified.games.GamesWithExplanationFragment

internal class MyGamesPagerAdapter(fragmentManager: FragmentManager, val fragments: List<GamesWithExplanationFragment>) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The fragment writes this value on each page change. It must stay within fragments' bounds
     * for scrollContentUp and the tab highlighting to work.
     */
    var currentPositionOfAdapter = 0

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = fragments[position].title

    fun scrollContentUp() {
        fragments[currentPositionOfAdapter].scrollContentUp()
    }
}
