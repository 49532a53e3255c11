/*
 * Wraps a NotifyBalanceChangeInfo payload in a data response message carrying the id from
 * MessagesEnum; both constructors use that same id.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.notification.NotifyBalanceChangeInfo;

public class UMSGW_NotifyBalanceChangeNotification extends DataResponseMessage<NotifyBalanceChangeInfo> {

    public static final long serialVersionUID = -253580441851129138L;

    public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_NotifyBalanceChangeNotification.getId();

    public UMSGW_NotifyBalanceChangeNotification(NotifyBalanceChangeInfo notifyBalanceChange) {
        super(ID, notifyBalanceChange);
    }

    /**
     * Leaves the payload null, so only the message id is set.
     */
    public UMSGW_NotifyBalanceChangeNotification() {
        super(ID, null);
    }
}
