package com.bralevo.system.gateway.security.authentication.messages.galaxy

import java.io.Serializable

/**
 * A gateway request: its message id, and the correlation id that its response carries back.
 */
abstract class AbstractCorrelationIdGalaxyRequest(val id: Int?) : Serializable {
    var correlationId: String? = null

    override fun toString() = "id=$id, correlationId=$correlationId"
}
