/*
 * Handles header taps by asking the view to scroll up, and the view passes that request through
 * the pager adapter to the current page.
 */
package com.bralevo.unified.mygames

import com.bralevo.unified.header.HeaderPresenter

internal class MyGamesPresenter constructor(view: MyGamesContract.View, navigator: MyGamesContract.Navigator) : HeaderPresenter<MyGamesContract.View, MyGamesContract.Navigator>(view, navigator), MyGamesContract.Presenter {

    override fun headerClicked() {
        view.scrollContentUp()
    }
}
