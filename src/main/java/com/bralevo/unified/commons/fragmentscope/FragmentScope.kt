package com.bralevo.unified.commons.fragmentscope

/**
 * Which part of the lobby a screen belongs to; url client types follow it.
 */
enum class FragmentScope {
    NOT_SPECIFIED, CASINO, SPORTS
}
