package com.bralevo.unified.html.protocols.ucip.model.receive

import com.bralevo.unified.html.protocols.ExecutableMessage

/** A UCIP command of the game page; [type] is its JSON "_type". */
abstract class UCIPMessage(open val type: String) : ExecutableMessage()
