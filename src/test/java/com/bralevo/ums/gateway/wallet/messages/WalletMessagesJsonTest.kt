/*
 * Checks Gson mapping of the wallet gateway's messages: a fund-transfer request read under one
 * field name and written with its id, a response and a balance notification read from nested data,
 * and an acknowledgment round trip that covers its byte array and its toString.
 */
package com.bralevo.ums.gateway.wallet.messages

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** J40: wallet messages to and from JSON, with their alternate names. */
class WalletMessagesJsonTest {
    private val gson = Gson()

    @Test
    fun messagesRoundTrip() {
        // The input uses "ClientType" while the written JSON below has "clienttype", so reading
        // accepts a field name the writer does not use.
        val request = gson.fromJson("""{"ClientType": "casino", "sourceBalanceType": "CASH", "targetBalanceType": "BONUS",
            "amount": {"amount": 1250, "currencyCode": "EUR"}, "loseBonus": false}""", UMSGW_InternalFundTransferRequest::class.java)
        assertEquals("casino", request.clientType)
        assertEquals(1250L, request.amount.amount)
        // promotionalCode is absent from the JSON and stays null.
        assertNull(request.promotionalCode)
        val written = JsonParser.parseString(gson.toJson(request)).asJsonObject
        assertEquals("casino", written["clienttype"].asString)
        // The written JSON carries the class's ID constant under "id", although the input had no
        // id.
        assertEquals(UMSGW_InternalFundTransferRequest.ID, written["id"].asInt)

        val response = gson.fromJson("""{"id": 10502, "data": {"internalFundTransferCode": "T1",
            "amount": {"amount": 1250}}}""", UMSGW_InternalFundTransferResponse::class.java)
        assertEquals("T1", response.data!!.internalFundTransferCode)
        val notification = gson.fromJson("""{"data": {"balanceType": "CASH", "balance": {"amount": 5}}}""",
            UMSGW_NotifyBalanceChangeNotification::class.java)
        assertEquals(5L, notification.data!!.balance!!.amount)

        val ack = UMSGW_NotifyBalanceChangeNotificationResponse().apply {
            galaxyMessageId = 7L
            replyToAddress = byteArrayOf(1, 2)
        }
        val back = gson.fromJson(gson.toJson(ack), UMSGW_NotifyBalanceChangeNotificationResponse::class.java)
        // Gson writes byteArrayOf(1, 2) as a JSON array and reads it back into an equal array,
        // which toString below prints as [1, 2].
        assertArrayEquals(byteArrayOf(1, 2), back.replyToAddress)
        assertEquals("UMSGW_NotifyBalanceChangeNotificationResponse [galaxyMessageId=7, replyToAddress=[1, 2], " +
            "[id=${UMSGW_NotifyBalanceChangeNotificationResponse.ID}, correlationId=null]", back.toString())
    }
}
