package com.bralevo.unified.externalpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.databinding.FragmentExternalPageBinding
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderPresenter

/**
 * A web page inside the lobby, under the lobby's header with the page's title.
 */
class ExternalPageFragment : HeaderFragment<HeaderContract.Presenter, ExternalPageContract.Navigator>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val binding = FragmentExternalPageBinding.inflate(inflater, container, false)
        val webView = WebView(inflater.context).apply { webViewClient = WebViewClient() }
        binding.externalPageWebViewContainer.addView(webView)
        args.getString(URL)?.let(webView::loadUrl)
        if (args.getBoolean(NO_HEADER)) binding.headerView.visibility = View.GONE
        if (args.getBoolean(NO_SUB_HEADER)) binding.subHeaderView.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.setTitleWithMode(requireArguments().getString(TITLE))
    }

    override fun createPresenter(savedInstanceState: Bundle?): HeaderContract.Presenter =
        object : HeaderPresenter<ExternalPageFragment, ExternalPageContract.Navigator>(this, navigator) {}

    class Builder : HeaderFragment.Builder<ExternalPageFragment>() {
        private val pageArgs = Bundle()

        fun withTitle(title: String?) = apply { pageArgs.putString(TITLE, title) }
        fun withUrl(url: String?) = apply { pageArgs.putString(URL, url) }
        fun noHeader() = apply { pageArgs.putBoolean(NO_HEADER, true) }
        fun noSubHeader() = apply { pageArgs.putBoolean(NO_SUB_HEADER, true) }
        fun hideSearch() = noSearch()

        override fun withBack() = apply { super.withBack() }
        override fun noSearch() = apply { super.noSearch() }
        override fun noDepositButton(noDeposit: Boolean) = apply { super.noDepositButton(noDeposit) }

        override fun noLoginButton() = apply { super.noLoginButton() }
        /** The page's URL id, here already resolved to its URL by the caller. */
        fun withUrlId(urlId: String) = withUrl(urlId)
        /** The game the page was opened for. */
        fun withGameInfo(gameInfo: GameInfo?) = apply { pageArgs.putParcelable(GAME_INFO, gameInfo) }

        override fun createFragment() = ExternalPageFragment()

        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)
            args.putAll(pageArgs)
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val URL = "url"
        private const val NO_HEADER = "noHeader"
        private const val NO_SUB_HEADER = "noSubHeader"
        private const val GAME_INFO = "gameInfo"

        fun builder() = Builder()

        fun builderWithBack() = Builder().withBack()

        /** The page of [url] under [title]; one opened from the games or a submenu has a back button. */
        fun forUrl(title: String?, url: String, noDeposit: Boolean, fromGames: Boolean = false): ExternalPageFragment =
            (if (fromGames) builderWithBack() else builder()).withTitle(title).withUrl(url).noDepositButton(noDeposit).build()
    }
}
