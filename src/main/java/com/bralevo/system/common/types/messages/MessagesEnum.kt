package com.bralevo.system.common.types.messages

/**
 * Gateway message ids: every message class takes its `ID` from its entry here.
 */
enum class MessagesEnum(val id: Int) {
    UMSGW_UMS_WALLET_InternalFundTransferRequest(10501),
    UMSGW_UMS_WALLET_InternalFundTransferResponse(10502),
    UMSGW_UMS_WALLET_NotifyBalanceChangeNotification(10503),
    UMSGW_UMS_WALLET_NotifyBalanceChangeNotificationResponse(10504);
}
