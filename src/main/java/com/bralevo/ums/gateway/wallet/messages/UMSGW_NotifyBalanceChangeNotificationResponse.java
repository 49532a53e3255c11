/*
 * Carries a message id from MessagesEnum plus two optional values, a Long id and a reply address
 * held as raw bytes, through public fields with plain accessors and no checks. toString prints the
 * bytes element by element and then the parent's text.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.wallet.notificationresponse.INotifyBalanceChange;

import java.util.Arrays;

public class UMSGW_NotifyBalanceChangeNotificationResponse extends AbstractCorrelationIdGalaxyRequest implements INotifyBalanceChange {

    public static final long serialVersionUID = -5842527596860873208L;

    public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_NotifyBalanceChangeNotificationResponse.getId();
    public Long galaxyMessageId;
    public byte[] replyToAddress;

    public UMSGW_NotifyBalanceChangeNotificationResponse() {
        super(ID);
    }

    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that changes its bytes
     * changes this message too; the setter likewise keeps the caller's array.
     */
    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    public void setGalaxyMessageId(Long galaxyMessageId) {
        this.galaxyMessageId = galaxyMessageId;
    }

    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UMSGW_NotifyBalanceChangeNotificationResponse [");
        stringBuilder.append("galaxyMessageId=");
        stringBuilder.append(galaxyMessageId);
        stringBuilder.append(", replyToAddress=");
        // Arrays.toString prints each byte, e.g. [1, -2], or null for a null array, where a plain
        // append would print only the array's type and hash.
        stringBuilder.append(Arrays.toString(replyToAddress));
        stringBuilder.append(", [");
        stringBuilder.append(super.toString());
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
