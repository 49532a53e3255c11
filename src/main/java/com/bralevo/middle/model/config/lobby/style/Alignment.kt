/*
 * Alignment options; the lowercase names are the enum's literal string forms.
 */
package com.bralevo.middle.model.config.lobby.style

enum class Alignment {
    left,
    center,
    right,
    center_horizontal,
    center_bottom
}
