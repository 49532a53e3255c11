/*
 * Wraps an InternalFundTransferInfo payload in a data response message tagged with the id looked
 * up from MessagesEnum.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.InternalFundTransferInfo;

public class UMSGW_InternalFundTransferResponse extends DataResponseMessage<InternalFundTransferInfo> {

    public static final long serialVersionUID = -4746496878091115277L;

    public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_InternalFundTransferResponse.getId();

    public UMSGW_InternalFundTransferResponse(InternalFundTransferInfo internalFundTransferInfo) {
        super(ID, internalFundTransferInfo);
    }

    /**
     * Builds the same message under the same id but with a null payload.
     */
    public UMSGW_InternalFundTransferResponse() {
        super(ID, null);
    }
}
