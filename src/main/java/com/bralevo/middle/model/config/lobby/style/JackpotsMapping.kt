/*
 * Wraps a mutable two-dimensional array of strings named jackpotsMapping.
 */
package com.bralevo.middle.model.config.lobby.style

class JackpotsMapping(var jackpotsMapping:Array<Array<String>>)
