package com.bralevo.unified.header

import com.bralevo.middle.userservice.AfterLoginAction
import com.bralevo.unified.commons.model.GameInfo

interface HeaderContract {

    /** A screen's presenter, told about the screen's lifecycle and taps on its header. */
    interface Presenter {
        fun headerClicked() {}
        fun onStart() {}
        fun onResume() {}
        fun onPause() {}
    }

    /** What the header's buttons open; the host activity implements it. */
    interface Navigator {
        fun showMenu()
        fun showSearch(searchText: String?)
        fun showLogin(selectBottomNavigationItem: Boolean)
        fun showStandardLogin(afterLoginAction: AfterLoginAction?, selectBottomNavigationItem: Boolean)
        fun showRegistration(gameInfo: GameInfo?)
        fun showSuccessfulRegistrationMessage()
        fun showDeposit()
        fun goToMainScreen()
        fun closeCurrentScreen()
        fun enqueueClosingCurrentScreen()
    }
}
