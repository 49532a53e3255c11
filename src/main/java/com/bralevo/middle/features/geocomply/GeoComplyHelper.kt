package com.bralevo.middle.features.geocomply

/** The player's location check. */
class GeoComplyHelper
