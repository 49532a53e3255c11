/*
 * Declares the My Games screen contract, where the view can scroll its content up and presenter
 * and navigator add nothing to their base contracts.
 */
package com.bralevo.unified.mygames

import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

interface MyGamesContract {

    interface View : IView {
        fun scrollContentUp()
    }

    interface Presenter : HeaderContract.Presenter

    interface Navigator : ICommonNavigator
}
