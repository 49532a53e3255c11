/*
 * An empty navigator type; the home screen asks its host for nothing.
 */
package com.bralevo.unified.main

interface MainScreenContract {
    interface Navigator
}
