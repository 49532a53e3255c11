/*
 * Declares the about package's contract, whose Navigator interface has no methods.
 */
package com.bralevo.unified.about

interface AboutContract {
    interface Navigator
}
