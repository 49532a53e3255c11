package com.bralevo.unified.main.withtabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.databinding.FragmentMainScreenTabsBinding
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.main.MainScreenContract

/**
 * The main screen with the lobby's categories as tabs.
 */
class MainScreenWithTabsFragment : HeaderFragment<HeaderContract.Presenter, MainScreenContract.Navigator>() {

    override val action: Action? get() = Action.Home

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMainScreenTabsBinding.inflate(inflater, container, false).root

    override fun createPresenter(savedInstanceState: Bundle?): HeaderContract.Presenter =
        object : HeaderPresenter<MainScreenWithTabsFragment, MainScreenContract.Navigator>(this, navigator) {}
}
