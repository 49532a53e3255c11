package com.bralevo.core.messages.api

import java.io.Serializable

/**
 * A gateway response or notification: its message id and its payload.
 */
open class DataResponseMessage<T>(val id: Int?, var data: T?) : Serializable {
    var correlationId: String? = null

    override fun toString() = "${javaClass.simpleName} [id=$id, correlationId=$correlationId, data=$data]"
}
