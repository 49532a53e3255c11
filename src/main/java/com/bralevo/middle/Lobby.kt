package com.bralevo.middle

import com.bralevo.middle.data.Repository
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.model.RegulationConfig

/** The lobby's shared dialogs and the licensee's regulation. */
class Lobby(repository: Repository) {
    val commonDialogs = CommonDialogs()
    val regulationConfig = RegulationConfig(repository.configs.regulationType)
}
