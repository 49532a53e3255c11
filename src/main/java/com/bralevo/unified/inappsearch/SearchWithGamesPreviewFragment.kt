package com.bralevo.unified.inappsearch

/**
 * The search screen of the games-preview search mode: each result with the game's preview.
 */
class SearchWithGamesPreviewFragment : SearchFragment() {
    override val withPreviews: Boolean get() = true

    companion object {
        fun newInstance(): SearchWithGamesPreviewFragment = newInstance(null)

        fun newInstance(searchText: String?): SearchWithGamesPreviewFragment =
            withText(SearchWithGamesPreviewFragment(), searchText)
    }
}
