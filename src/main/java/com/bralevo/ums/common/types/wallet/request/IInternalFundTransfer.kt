package com.bralevo.ums.common.types.wallet.request

/** Marks a request that moves money between two balance types of the player. */
interface IInternalFundTransfer
