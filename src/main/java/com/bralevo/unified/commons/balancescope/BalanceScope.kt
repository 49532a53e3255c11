package com.bralevo.unified.commons.balancescope

/** The balance a screen shows; the names match the config's balance keys. */
enum class BalanceScope {
    casino,
    sports
}

object BalanceScopeHelper {
    var currentBalanceScope: BalanceScope = BalanceScope.casino
}
