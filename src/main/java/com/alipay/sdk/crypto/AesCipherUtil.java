/*
 * Encrypts and decrypts strings with a password-derived AES key and uppercase hex text. encrypt
 * derives a 128-bit key from the password and the 16-byte salt built in createKeySpec, writes that
 * salt ahead of the ciphertext, and hex-encodes the whole buffer. decrypt parses the hex, reads
 * the salt back from the first 16 bytes, derives the same key and decrypts the rest. Both sides
 * use the IV from buildIv, and any exception turns into a null result.
 */
package com.alipay.sdk.crypto;

import common.base.app.utils.RegexUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipherUtil {
    
    public static String encrypt(String secretKey, String str) {
        String ret;

        try {
            PBEKeySpec pbeKeySpec = createKeySpec(secretKey);
            byte[] plainData = str.getBytes();
            byte[] ivParamData = buildIv();
            // The derivation takes the password, salt, 10 iterations and 128-bit length from
            // pbeKeySpec, and the derived bytes are rewrapped as an AES key.
            SecretKeySpec tmpKey = new SecretKeySpec(SecretKeyFactory.getInstance("").generateSecret(pbeKeySpec).getEncoded(), "AES");
            Cipher cipher = Cipher.getInstance("");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, tmpKey, new IvParameterSpec(ivParamData));
            byte[] encrypyData = pbeKeySpec.getSalt();
            // The buffer is sized for the salt plus the cipher output, and the salt is written
            // first so decrypt can take it back from bytes 0 to 15.
            ByteBuffer wrap = ByteBuffer.allocate(cipher.getOutputSize(plainData.length) + encrypyData.length);
            byte[] putData = encrypyData;
            wrap.put(putData);
            ByteBuffer byteBuffer = ByteBuffer.wrap(plainData);
            cipher.doFinal(byteBuffer, wrap);
            byte[] getData = wrap.array();
            String tmpData = null;
            if (getData == null) {
                tmpData = "";
            } else {
                StringBuffer strBuf2 = new StringBuffer(getData.length * 2);
                int i = 0;

                while (i < getData.length) {
                    // Each byte becomes two hex digits, high nibble first, and the mask removes
                    // sign extension: byte 0xA5 (-91) gives -91 >> 4 = -6, and -6 & 15 = 10 ('A'),
                    // then 5, so the output is "A5".
                    strBuf2.append("0123456789ABCDEF".charAt(getData[i] >> 4 & 15)).append("0123456789ABCDEF".charAt(getData[i] & 15));
                    ++i;
                }

                tmpData = strBuf2.toString();
            }

            ret = tmpData;
        } catch (Exception e) {
            // A null password or string, or a failed key or cipher lookup, ends here as null
            // instead of propagating.
            return null;
        }

        return ret;
    }

    public static String decrypt(String secretKey, String str) {
        String ret = null;

        try {
            PBEKeySpec pbeKeySpec = createKeySpec(secretKey);
            // Two hex characters make one byte, so an odd-length string drops its last character,
            // and a non-hex pair throws, which makes the method return null.
            byte[] encryptedBytes = new byte[str.length() / 2];

            for (int i = 0; i < encryptedBytes.length; ++i) {
                // Integer.valueOf gives 0 to 255, and byteValue folds that into a signed byte, so
                // "FF" becomes -1.
                encryptedBytes[i] = Integer.valueOf(str.substring(i * 2, i * 2 + 2), 16).byteValue();
            }

            byte[] ivParamData = buildIv();
            byte[] decrypyData = null;
            // At least 17 bytes are needed, 16 of salt plus some ciphertext; shorter input reaches
            // the throw below and returns null.
            if (encryptedBytes.length <= 16) {
                decrypyData = null;
            } else {
                // Only the password is kept from createKeySpec; its salt is replaced by the one
                // stored in the message, so the key matches the one encrypt used.
                PBEKeySpec tmpKey = new PBEKeySpec(pbeKeySpec.getPassword(), Arrays.copyOf(encryptedBytes, 16), 10, 128);
                SecretKeySpec cipher = new SecretKeySpec(SecretKeyFactory.getInstance("").generateSecret(tmpKey).getEncoded(), "AES");
                Cipher ivParameterSpec = Cipher.getInstance("");
                // Mode 2 is Cipher.DECRYPT_MODE, and decryption skips the 16 salt bytes.
                ivParameterSpec.init(2, cipher, new IvParameterSpec(ivParamData));
                decrypyData = ivParameterSpec.doFinal(encryptedBytes, 16, encryptedBytes.length - 16);
            }

            if (decrypyData == null) {
                throw new Exception();
            }

            String tmpData1 = new String(decrypyData);
            byte[] textBytes = tmpData1.getBytes();
            boolean printable = true;
            int length = textBytes.length;
            int index = 0;

            // reject results containing control or non-ASCII bytes
            while (index < length) {
                byte b = textBytes[index];
                // A byte passes when it is 32 to 126 or negative, as in the bytes of a multi-byte
                // character; 0 to 31 or 127 stops the scan and makes the result null.
                if ((b < 0 || b > 31) && b < 127) {
                    ++index;
                } else {
                    printable = false;
                    break;
                }
            }

            ret = printable ? tmpData1 : null;
        } catch (Exception e) {
            return null;
        }

        return ret;
    }

    public static String buildKeyString() {
        String secretKey = new String();

        StringBuilder encryptedBytes;
        // Takes the characters at indexes 0, 4, …, 56 of the literal, fifteen in all, adding one
        // on each pass.
        for (int i = 0; i < 58; i += 4) {
            encryptedBytes = RegexUtils.toBuilder(secretKey);
            encryptedBytes.append("".charAt(i));
            secretKey = encryptedBytes.toString();
        }

        return secretKey;
    }

    public static PBEKeySpec createKeySpec(String secretKey) throws UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The class is named by the bytes from a_2.a and is created with its no-argument
        // constructor.
        Class utilCls = Class.forName(new String(a_2.a("")));
        Object util = utilCls.newInstance();
        byte[] saltOutByte = new byte[16];
        // The method is found by a byte-array parameter and called on the new instance with the
        // 16-byte array, which is then used as the salt.
        Method host = utilCls.getMethod("", new Class[]{saltOutByte.getClass()});
        host.setAccessible(true);
        host.invoke(util, new Object[]{saltOutByte});
        return new PBEKeySpec(secretKey.toCharArray(), saltOutByte, 10, 128);
    }
    
    public static byte[] buildIv() {
        try {
            byte[] ex = null;
            StringBuilder builder = new StringBuilder();

            // Takes the characters at even indexes 0 to 46, twenty-four in all, and passes the
            // result to a_2.a.
            for (int i = 0; i < 48; i += 2) {
                builder.append("".charAt(i));
            }

            ex = a_2.a(builder.toString());
            return ex;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
