package com.bralevo.unified.commons.model

/** The regulations the lobby knows by name (the configuration's regulation type). */
enum class RegulationType {
    NL;

    companion object {
        fun findRegulationType(type: String?): RegulationType? = values().firstOrNull { it.name.equals(type, true) }
    }
}
