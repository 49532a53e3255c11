/*
 * Nests an empty Navigator interface inside SettingsContract, which declares nothing else.
 */
package com.bralevo.unified.settings

interface SettingsContract {
    interface Navigator
}
