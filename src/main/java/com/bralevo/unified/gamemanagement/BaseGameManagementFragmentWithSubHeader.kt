package com.bralevo.unified.gamemanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralevo.unified.R
import com.bralevo.unified.databinding.FragmentGameManagerBaseBinding
import com.bralevo.unified.footer.FooterCoordinatorLayout
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.view.LoadingView
import com.google.android.material.appbar.AppBarLayout

/**
 * A game management screen: header and sub header in an app bar, the screen's own content in
 * R.id.container_fragment (fragment_game_manager_base), the lobby footer under it and a loading view.
 */
abstract class BaseGameManagementFragmentWithSubHeader<P : HeaderContract.Presenter, N> : HeaderFragment<P, N>() {

    private lateinit var binding: FragmentGameManagerBaseBinding
    private var footerEnabled = false

    val appBarLayout: AppBarLayout get() = binding.mainAppbar
    val footerCoordinatorLayout: FooterCoordinatorLayout get() = binding.footerCoordinatorLayout
    val loadingView: LoadingView? get() = if (::binding.isInitialized) binding.loadingView else null

    /** The screen's controls above its list (R.id.controls in the screen's content), if it has them. */
    val controls: View? get() = findViewById(R.id.controls)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentGameManagerBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** The footer follows the screen's views only when the configuration has a footer. */
    fun checkFooterEnabled() {
        footerEnabled = isFooterAllowedByConfigs() == true
    }

    fun setDependFooterView(view: View) {
        if (footerEnabled) footerCoordinatorLayout.setDependantChildView(view)
    }

    /** A sticky sub header stays under the header while the content scrolls. */
    fun updateSubHeaderStickyBehaviour() {
        if (isStickySubHeader()) clearScrollFlags(binding.subHeaderView)
    }

    open fun getDependencyLayoutParams(): ViewGroup.LayoutParams? = binding.containerFragment.layoutParams
}
