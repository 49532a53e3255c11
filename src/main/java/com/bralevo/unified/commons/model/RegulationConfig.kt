package com.bralevo.unified.commons.model

import com.bralevo.unified.commons.model.regulation.panel.RegulationPanelConfig

/** The regulation the licensee works under: [type] as the configuration names it, and its panel. */
class RegulationConfig(val type: String?, val panelConfig: RegulationPanelConfig)
