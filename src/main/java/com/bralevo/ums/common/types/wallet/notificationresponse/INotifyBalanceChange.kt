package com.bralevo.ums.common.types.wallet.notificationresponse

/** Marks the acknowledgement of a balance change notification. */
interface INotifyBalanceChange
