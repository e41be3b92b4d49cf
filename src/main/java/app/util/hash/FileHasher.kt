/*
 * Hashes a whole file by streaming it through a caller-supplied MessageDigest in 8192-byte chunks.
 * The finished hash is then encoded as text, and the encoding depends on the digest's algorithm
 * name.
 */
package app.util.hash

import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest

object FileHasher {

    class HexByteFormatter : (Byte) -> String {
        override fun invoke(p1: Byte): String {
            // Each byte becomes exactly two lowercase hex digits, so byte 10 gives "0a" and byte
            // -1 gives "ff".
            return String.format("%02x", p1)
        }

        companion object {
            val formatter = HexByteFormatter()
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun hashFile(digest: MessageDigest, file: File): String {
        val stream = FileInputStream(file)
        val buffer = ByteArray(8192)
        // At end of file read returns -1, which ends the loop.
        var bytesRead = stream.read(buffer, 0, buffer.size)
        while (bytesRead > 0) {
            digest.update(buffer, 0, bytesRead)
            bytesRead = stream.read(buffer, 0, buffer.size)
        }
        // Calling digest() also resets the MessageDigest, so the same instance can hash another
        // file afterwards.
        val hash = digest.digest()
        stream.close()
        // MD5 digests are returned as lowercase hex, all others as Base64 without line wraps.
        if (digest.algorithm == "MD5") {
            return hash.joinToString("", transform = HexByteFormatter.formatter)
        }
        return Base64.encodeToString(hash, 2)
    }
}
