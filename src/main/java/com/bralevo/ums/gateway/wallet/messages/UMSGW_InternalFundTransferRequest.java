/*
 * Holds the fields of one wallet request message as public fields, each also reachable through a
 * plain getter and setter that read or write the field with no checks, so null is accepted
 * everywhere. The no-argument constructor tags every instance with the message id looked up from
 * MessagesEnum and hands it to the parent request type. The interface it implements is met by the
 * getters. toString lists the fields and then nests the parent's own text.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.google.gson.annotations.SerializedName;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.wallet.request.IInternalFundTransfer;

public class UMSGW_InternalFundTransferRequest extends AbstractCorrelationIdGalaxyRequest implements IInternalFundTransfer {

    public static final long serialVersionUID = 5989388988713601791L;

    /**
     * Resolved once when the class loads; the constructor passes it to the parent, so all
     * instances of this class carry the same id.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_InternalFundTransferRequest.getId();
    public String adminComment;
    /**
     * toString prints this through the amount's own toString, or as null when unset.
     */
    public OGPMoneyInfo amount;
    public String clientPlatform;
    /**
     * Gson writes this field under the name clienttype and, when reading, also accepts the three
     * alternate spellings; if a JSON object holds more than one of them, the one processed last
     * wins.
     */
    @SerializedName(
        value = "clienttype",
        alternate = { "clientType", "ClientType", "Clienttype" }
    )
    public String clientType;
    public String internalFundTransferCode;
    public String internalFundTransferDate;
    /**
     * A Boolean wrapper, so it can stay null, a third state apart from true and false, when it is
     * never set or is absent from the input.
     */
    public Boolean loseBonus;
    public String promotionalCode;
    public String sourceBalanceType;
    public String targetBalanceType;

    public UMSGW_InternalFundTransferRequest() {
        super(ID);
    }

    public String getAdminComment() {
        return adminComment;
    }

    public OGPMoneyInfo getAmount() {
        return amount;
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public String getClientType() {
        return clientType;
    }

    public String getInternalFundTransferCode() {
        return internalFundTransferCode;
    }

    public String getInternalFundTransferDate() {
        return internalFundTransferDate;
    }

    public Boolean getLoseBonus() {
        return loseBonus;
    }

    public String getPromotionalCode() {
        return promotionalCode;
    }

    public String getSourceBalanceType() {
        return sourceBalanceType;
    }

    public String getTargetBalanceType() {
        return targetBalanceType;
    }

    public void setAdminComment(String adminComment) {
        this.adminComment = adminComment;
    }

    public void setAmount(OGPMoneyInfo amount) {
        this.amount = amount;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setInternalFundTransferCode(String internalFundTransferCode) {
        this.internalFundTransferCode = internalFundTransferCode;
    }

    public void setInternalFundTransferDate(String internalFundTransferDate) {
        this.internalFundTransferDate = internalFundTransferDate;
    }

    public void setLoseBonus(Boolean loseBonus) {
        this.loseBonus = loseBonus;
    }

    public void setPromotionalCode(String promotionalCode) {
        this.promotionalCode = promotionalCode;
    }

    public void setSourceBalanceType(String sourceBalanceType) {
        this.sourceBalanceType = sourceBalanceType;
    }

    public void setTargetBalanceType(String targetBalanceType) {
        this.targetBalanceType = targetBalanceType;
    }

    /**
     * Starts with the label InternalFundTransferRequest rather than the class name and lists the
     * fields in an order of its own, not their declaration order; null fields print as the word
     * null. For example, with only amount unset the text reads amount=null between
     * targetBalanceType and adminComment.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("InternalFundTransferRequest [");
        stringBuilder.append("internalFundTransferCode=");
        stringBuilder.append(internalFundTransferCode);
        stringBuilder.append(", internalFundTransferDate=");
        stringBuilder.append(internalFundTransferDate);
        stringBuilder.append(", sourceBalanceType=");
        stringBuilder.append(sourceBalanceType);
        stringBuilder.append(", targetBalanceType=");
        stringBuilder.append(targetBalanceType);
        stringBuilder.append(", amount=");
        stringBuilder.append(amount);
        stringBuilder.append(", adminComment=");
        stringBuilder.append(adminComment);
        stringBuilder.append(", promotionalCode=");
        stringBuilder.append(promotionalCode);
        stringBuilder.append(", loseBonus=");
        stringBuilder.append(loseBonus);
        stringBuilder.append(", clientType=");
        stringBuilder.append(clientType);
        stringBuilder.append(", clientPlatform=");
        stringBuilder.append(clientPlatform);
        stringBuilder.append(", [");
        // The parent's text sits inside its own bracket pair, and the final append closes the
        // outer bracket opened at the label.
        stringBuilder.append(super.toString());
        stringBuilder.append("]");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
