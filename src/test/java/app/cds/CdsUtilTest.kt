/*
 * Checks CdsUtil's byte helpers and HMAC. It covers little-endian int round trips including
 * negatives, hex output with a comma after every byte, and ordered concatenation that skips empty
 * arrays. It also compares calculateHmac with HmacSHA256 computed directly from the same key
 * string.
 */
package app.cds

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class CdsUtilTest {
    @Test
    fun leBytesRoundTripAndHexKeepsTrailingComma() {
        val bytes = CdsUtil.intToLeBytes(0x12345678)
        // Little-endian order puts the lowest byte, 0x78, first. The -2 round trip below shows
        // that readIntLe keeps the sign.
        assertArrayEquals(byteArrayOf(0x78, 0x56, 0x34, 0x12), bytes)
        assertEquals(0x12345678, CdsUtil.readIntLe(bytes))
        assertEquals(-2, CdsUtil.readIntLe(CdsUtil.intToLeBytes(-2)))
        assertEquals("01,ff,", CdsUtil.bytesToHex(byteArrayOf(1, -1)))
    }

    @Test
    fun concatKeepsOrder() {
        val out = CdsUtil.concatBytes(byteArrayOf(1), byteArrayOf(), byteArrayOf(2, 3), byteArrayOf(4))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), out)
    }

    @Test
    fun hmacIsSha256WithThePlaceholderKey() {
        val data = "account".toByteArray()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("HMAC_KEY_PLACEHOLDER".toByteArray(), "HmacSHA256"))
        assertArrayEquals(mac.doFinal(data), CdsUtil.calculateHmac(data))
    }
}
