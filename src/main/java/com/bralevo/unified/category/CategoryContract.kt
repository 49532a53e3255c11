/*
 * Declares the category package's contract, whose Navigator interface has no methods.
 */
package com.bralevo.unified.category

interface CategoryContract {
    interface Navigator
}
