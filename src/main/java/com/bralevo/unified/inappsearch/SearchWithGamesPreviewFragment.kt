package com.bralevo.unified.inappsearch

/**
 * The search screen of the games-preview search mode.
 */
class SearchWithGamesPreviewFragment : SearchFragment() {
    companion object {
        fun newInstance(): SearchWithGamesPreviewFragment = newInstance(null)

        fun newInstance(searchText: String?): SearchWithGamesPreviewFragment =
            withText(SearchWithGamesPreviewFragment(), searchText)
    }
}
