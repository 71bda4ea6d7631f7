package meta.uemapp.common.utils

import android.util.Base64

import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

/**
 * RSA with an X.509 public key given in Base64; longer texts are encrypted block by block.
 */
object RsaUtil {
    fun encrypt(plain: String, publicKey: String): String {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP))) as RSAPublicKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val data = plain.toByteArray()
        // PKCS#1 v1.5 padding takes 11 bytes per block. A 2048-bit key therefore encrypts up to
        // 245 bytes at a time, so 500 bytes become blocks of 245, 245 and 10.
        val block = key.modulus.bitLength() / 8 - 11
        val out = ByteArrayOutputStream()
        // Each block's ciphertext is modulus-sized, and the blocks are concatenated in order.
        for (i in data.indices step block) out.write(cipher.doFinal(data, i, minOf(block, data.size - i)))
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /** The Base64 text made safe to send: URL-encoded. */
    fun change(text: String?): String = URLEncoder.encode(text, "UTF-8")
}
