/*
 * Hex conversion plus AES and MD5 helpers. encrypt turns UTF-8 text into AES ciphertext using ECB
 * mode with PKCS5 padding and renders it through bytesToHex. decrypt reverses this through
 * hexToBytes and aesDecrypt. encode hashes text with MD5 and renders the digest the same way.
 */
package com.kotlin.base.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * class CryptoUtils 纯算法工具
 */
public class CryptoUtils {
    public static final String DEFAULT_KEY = "YOUR_AES_KEY_PLACEHOLDER_32CHARS";
    private static final String UPPER_HEX_DIGITS = "0123456789ABCDEF";
    private static final String LOWER_HEX_DIGITS = "0123456789abcdef";

    /**
     * method bytesToHex , 转换为Hex字串。
     */
    public static String bytesToHex(byte[] indata, boolean isUpperCase) {
        if (indata == null) {
            return "";
        } else {
            // Two hex characters per byte; null input gives an empty string.
            StringBuffer sb = new StringBuffer(indata.length * 2);
            String hexDigits = isUpperCase ? "0123456789ABCDEF" : "0123456789abcdef";

            for (int i = 0; i < indata.length; ++i) {
                appendHexByte(sb, indata[i], hexDigits);
            }
            return sb.toString();
        }
    }

    /**
     * method hexToBytes , Hex字串转换为byte数组。
     */
    public static byte[] hexToBytes(String str) {
        // Each pair of characters becomes one byte, so an odd trailing character is ignored;
        // values above 7F wrap negative, so "FF" gives -1.
        byte[] bytes = new byte[str.length() / 2];

        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }

    private static void appendHexByte(StringBuffer sb, byte b, String DIGITS) {
        // Masking with 15 drops the sign extension of negative bytes, so byte 0xAB yields 'A' then
        // 'B'.
        sb.append(DIGITS.charAt(b >> 4 & 15));
        sb.append(DIGITS.charAt(b & 15));
    }

    public static boolean isHex(String s) {
        for (int i = s.length() - 1; i >= 0; --i) {
            char c = s.charAt(i);
            // Accepts only the ASCII ranges 0-9, A-F and a-f.
            if ((c < 48 || c > 57) && (c < 65 || c > 70) && (c < 97 || c > 102)) {
                return false;
            }
        }
        return true;
    }

    /**
     * AES 解密
     */
    public static byte[] aesDecrypt(byte[] data, String key) throws GeneralSecurityException {
        if (data != null && key != null) {
            // Key bytes come from the platform default charset and must total 16, 24 or 32 bytes,
            // or init throws InvalidKeyException.
            SecretKeySpec seckey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, seckey);
            return cipher.doFinal(data);
        }
        return null;
    }

    /**
     * AES 加密，结果为大写 Hex 字串
     */
    public static String encrypt(String plain, String key) throws GeneralSecurityException {
        SecretKeySpec seckey = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, seckey);
        return bytesToHex(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), true);
    }

    /**
     * AES 解密 Hex 字串
     */
    public static String decrypt(String cipherHex, String key) throws GeneralSecurityException {
        // Surrounding whitespace is trimmed before the hex is parsed.
        return new String(aesDecrypt(hexToBytes(cipherHex.trim()), key), StandardCharsets.UTF_8);
    }

    /**
     * MD5 摘要，结果为小写 Hex 字串
     */
    public static String encode(String s) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return bytesToHex(md5.digest(s.getBytes(StandardCharsets.UTF_8)), false);
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
