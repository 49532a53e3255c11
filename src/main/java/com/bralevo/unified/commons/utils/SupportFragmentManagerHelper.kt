package com.bralevo.unified.commons.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Registered on an activity's FragmentManager (recursively), it keeps every attached fragment in
 * attach order, child fragments included.
 */
class SupportFragmentManagerHelper : FragmentManager.FragmentLifecycleCallbacks() {

    private val attachedFragments = mutableListOf<Fragment>()

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
        attachedFragments.add(f)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        attachedFragments.remove(f)
    }

    /**
     * The fragments currently added to the given manager, oldest first.
     */
    fun getAllFragmentsByManager(fragmentManager: FragmentManager): List<Fragment> =
        fragmentManager.fragments.toList()

    fun <T : Fragment> getAllFragmentsByType(fragmentClass: Class<T>): List<T> =
        attachedFragments.filterIsInstance(fragmentClass)
}
