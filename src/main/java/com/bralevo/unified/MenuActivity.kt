/*
 * Contract with two menu operations that implementing screens must provide.
 */
package com.bralevo.unified

interface MenuActivity {

    fun disableMenu()

    fun validateMenuState()
}
