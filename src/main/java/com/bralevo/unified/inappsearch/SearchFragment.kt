package com.bralevo.unified.inappsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralevo.unified.databinding.FragmentSearchBinding
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderPresenter

/**
 * The game search screen; it opens with the text it was given in its search field.
 */
open class SearchFragment : HeaderFragment<HeaderContract.Presenter, SearchContract.Navigator>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchBinding.inflate(inflater, container, false)
        binding.searchView.setText(arguments?.getString(SEARCH_TEXT))
        binding.searchClearButton.setOnClickListener { binding.searchView.text = null }
        binding.cancel.setOnClickListener { onBackButtonClicked() }
        return binding.root
    }

    override fun createPresenter(savedInstanceState: Bundle?): HeaderContract.Presenter =
        object : HeaderPresenter<SearchFragment, SearchContract.Navigator>(this, navigator) {}

    companion object {
        const val SEARCH_TEXT = "searchText"

        fun newInstance(): SearchFragment = newInstance(null)

        fun newInstance(searchText: String?): SearchFragment = withText(SearchFragment(), searchText)

        fun <F : SearchFragment> withText(fragment: F, searchText: String?): F =
            fragment.apply { arguments = Bundle().apply { putString(SEARCH_TEXT, searchText) } }
    }
}
