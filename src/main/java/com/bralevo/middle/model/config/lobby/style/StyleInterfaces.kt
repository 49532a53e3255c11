/*
 * Two marker interfaces for style kinds; neither declares members.
 */
package com.bralevo.middle.model.config.lobby.style

interface BackgroundColorStyle

interface Hidable
