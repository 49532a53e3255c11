package com.bralevo.unified.commons.model

/** The regulation the licensee works under; [type] as the configuration names it. */
class RegulationConfig(val type: String?)
