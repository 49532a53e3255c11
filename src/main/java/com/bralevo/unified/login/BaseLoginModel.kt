/*
 * Holds the login screen's inputs (game, action, menu style, analytics parameters) behind
 * BaseLoginContract.Model, checks password length against bounds read from the app's integer
 * resources, and keeps a mutable stay-on-page flag that the shorter constructor starts as false.
 */
package com.bralevo.unified.login

import android.content.Context

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo

class BaseLoginModel(
    private val context: Context,
    private val gameInfo: GameInfo?,
    override val action: Action?,
    override val menuItemStyle: MenuItemWrapperStyle?,
    private var stayOnPageAfterLogin: Boolean,
    override val analyticsParams: Map<String, String>?
) : BaseLoginContract.Model {

    constructor(
        context: Context,
        gameInfo: GameInfo?,
        action: Action?,
        menuItemStyle: MenuItemWrapperStyle?,
        analyticsParams: Map<String, String>?
    ) : this(
        context,
        gameInfo,
        action,
        menuItemStyle,
        false,
        analyticsParams
    )

    override val game: GameInfo?
        get() = gameInfo

    override fun isPasswordValid(password: String): Boolean {
        val min = context.resources.getInteger(R.integer.min_password_length)
        val max = context.resources.getInteger(R.integer.max_password_length)
        val length = password.length
        // Both bounds are inclusive and are read again on every call: with min 6 and max 20,
        // lengths 6 and 20 pass while 5 and 21 fail.
        return min <= length && length <= max
    }

    override fun setStayOnPageAfterLogin(value: Boolean) {
        stayOnPageAfterLogin = value
    }

    override fun stayOnPageAfterLogin(): Boolean = stayOnPageAfterLogin
}
