/*
 * Provides DES encryption and decryption through javax.crypto, and an MD5 digest of a string as
 * lower-case hex.
 */
package meta.mhelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptHelper {
    /**
     * The table is upper-case; md5 lower-cases its result afterwards.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static final Des des = new Des();

    /** DES/ECB/PKCS5Padding with an 8-byte key. */
    public static class Des {
        /**
         * ECB turns equal 8-byte blocks into equal output; a key of the wrong length makes init
         * throw.
         */
        public byte[] encrypt(byte[] data, byte[] key) throws Exception {
            return run(Cipher.ENCRYPT_MODE, data, key);
        }

        public byte[] decrypt(byte[] data, byte[] key) throws Exception {
            return run(Cipher.DECRYPT_MODE, data, key);
        }

        /**
         * A new Cipher is made for each call, so the shared des instance keeps no state between
         * calls.
         */
        private byte[] run(int mode, byte[] data, byte[] key) throws Exception {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "DES"));
            return cipher.doFinal(data);
        }
    }

    /**
     * 获取给定字符串的MD5信息摘要
     */
    public static String md5(String binString) throws NoSuchAlgorithmException {
        // Stays null when the input is null.
        String md5 = null;
        if (binString!=null)
        {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text is hashed in that
            // encoding.
            byte[] digest = messageDigest.digest(binString.getBytes());
            if (digest!=null) {
                StringBuilder builder = new StringBuilder(2 * digest.length);
                for (byte b : digest) {
                    // Writes the high nibble, then the low one. Masking with 0x0f drops sign
                    // extension, so byte 0xA5 gives "A5", which is lowered to "a5".
                    builder.append(HEX_DIGITS[(b >> 4) & 0x0f]);
                    builder.append(HEX_DIGITS[b & 0x0f]);
                }
                md5 = builder.toString().toLowerCase();
            }
        }
        return md5;
    }
}
