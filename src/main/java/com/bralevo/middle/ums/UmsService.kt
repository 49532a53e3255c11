package com.bralevo.middle.ums

import com.bralevo.middle.network.Network

/** The user management service of the gateway (player messages, tags...), over [network]. */
class UmsService(val network: Network)
