package com.bralevo.unified.commons.dialogs

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager

/**
 * An activity with a container for popup screens above its main container.
 */
interface PopupContainerProvider {
    @get:IdRes
    val popupFragmentContainerId: Int

    fun provideFragmentManager(): FragmentManager
}
