package com.bralevo.middle.model

/** A game category of the lobby, named by the configuration's games ("categories"). */
data class Category(val id: String)
