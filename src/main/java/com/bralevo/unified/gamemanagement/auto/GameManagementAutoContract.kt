/*
 * Nests a Navigator interface that declares no members.
 */
package com.bralevo.unified.gamemanagement.auto

interface GameManagementAutoContract {
    interface Navigator
}
