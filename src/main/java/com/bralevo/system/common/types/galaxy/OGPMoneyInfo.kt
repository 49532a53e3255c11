package com.bralevo.system.common.types.galaxy

import java.io.Serializable

/** An amount of money in minor units (cents) of the currency. */
data class OGPMoneyInfo(var amount: Long? = null, var currencyCode: String? = null) : Serializable
