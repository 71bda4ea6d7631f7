/*
 * AES helper that encrypts in CBC mode with PKCS5 padding and returns Base64, or decodes Base64
 * and decrypts. Key and IV are passed as strings and used as their UTF-8 bytes. The generators
 * make 16-character alphanumeric strings, which are 16 bytes each, so they fit as an AES-128 key
 * and as the 16-byte IV that CBC requires. A string of any other byte length makes the cipher init
 * throw.
 */
package meta.uemapp.common.utils

import java.security.SecureRandom
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesUtil {
    /*
     * AES/CBC/PKCS5Padding 加密，返回 Base64 字符串
     */
    fun encrypt(plainText: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // A key of 16, 24 or 32 bytes selects AES-128, AES-192 or AES-256.
        val secretKeySpec = SecretKeySpec(key.toByteArray(), "AES")
        val ivParameterSpec = IvParameterSpec(iv.toByteArray())

        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
        val encryptedBytes = cipher.doFinal(plainText.toByteArray())
        val encoder = Base64.getEncoder()
        return encoder.encodeToString(encryptedBytes)
    }

    /*
     * 解密 Base64 格式的密文
     */
    fun decrypt(cipherText: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val secretKeySpec = SecretKeySpec(key.toByteArray(), "AES")
        val ivParameterSpec = IvParameterSpec(iv.toByteArray())

        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
        val decoder = Base64.getDecoder()
        // Decoding throws IllegalArgumentException on input that is not valid Base64; doFinal
        // throws if the padding check fails, for example when the key or IV is wrong.
        val decryptedBytes = decoder.decode(cipherText)
        val decryptedBytes2 = cipher.doFinal(decryptedBytes)
        // Decodes the plaintext bytes as UTF-8, matching how encrypt turned the text into bytes.
        return String(decryptedBytes2)
    }

    /**
     * 生成由字母和数字组成的随机字符串
     */
    fun generateRandomString(length: Int): String {
        val random = SecureRandom()
        val allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        // Each character is picked independently from the 62 allowed ones, so length 16 gives 16
        // ASCII characters; a length of 0 or less gives an empty string.
        return (1..length).map { allowedChars[random.nextInt(allowedChars.length)] }.joinToString("")
    }

    /*
     * 生成AESIV 16个字节
     */
    fun generateAesIV(): String = generateRandomString(16)

    /*
     * 生成AES秘钥 16个字节
     */
    fun generateAesKey(): String = generateRandomString(16)
}
