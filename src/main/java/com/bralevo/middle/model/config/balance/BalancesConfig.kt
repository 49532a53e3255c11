package com.bralevo.middle.model.config.balance

class BalancesConfig
