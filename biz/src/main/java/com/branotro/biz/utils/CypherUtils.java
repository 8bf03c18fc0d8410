/*
 * Provides static helpers for hashing, DES encryption and URL-safe Base64. All of them share JCA
 * objects that the static block creates once. md5Crypt makes MD5-crypt strings and md5 makes hex
 * digests; buildPassword chains the two. encrypt and decrypt use the one shared DES Cipher, so
 * they are synchronized and re-init it on each call. decrypt reverses encrypt only when given the
 * same key.
 */
package com.branotro.biz.utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;
import java.util.Optional;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.digest.Md5Crypt;
import org.apache.commons.lang3.StringUtils;

public class CypherUtils {


    private final static Base64.Encoder ENCODER = Base64.getUrlEncoder();
    private final static Base64.Decoder DECODER = Base64.getUrlDecoder();
    private final static SecretKeyFactory KEY_FACTORY;
    private final static Cipher CIPHER;
    private final static SecureRandom SECURE_RANDOM = new SecureRandom();
    private final static MessageDigest MD5;


    static {
        // If an algorithm is missing, the first use of the class fails with
        // ExceptionInInitializerError, and every later use fails with NoClassDefFoundError.
        try {
            CIPHER = Cipher.getInstance("DES");
            KEY_FACTORY = SecretKeyFactory.getInstance("DES");
            MD5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Appended to keys of 15 characters or fewer, because DESKeySpec needs at least 8 bytes and
     * reads only the first 8. For example, "abc" becomes "abc123456789101112131415", and the key
     * bytes used are "abc12345".
     */
    private static final String SUPP_CHAR = "123456789101112131415";
    private static final String COMPANY_NAME = "example_corp";

    // 密码加密的Salt
    public static final String MD5_SALT = "$1$" + COMPANY_NAME;

    public static final String THIRD_KEY = "CHANGE_ME_THIRD_KEY";


    /**
     * md5
     */
    public static String md5Crypt(String str) {
        if (StringUtils.isBlank(str)) {
            return null;
        }
        // MD5_SALT carries the "$1$" prefix that Md5Crypt expects, and the result has the form
        // "$1$salt$hash".
        return Md5Crypt.md5Crypt(str.getBytes(StandardCharsets.UTF_8), MD5_SALT);
    }

    /**
     * md5
     */
    public static String md5Crypt(String str, String salt) {
        if (StringUtils.isBlank(str)) {
            return null;
        }
        return Md5Crypt.md5Crypt(str.getBytes(StandardCharsets.UTF_8), ObjectUtils.defaultIfNull(salt, COMPANY_NAME));
    }


    /**
     * Synchronized because the shared MessageDigest holds state; digest also resets it for the
     * next call. Each of the 16 bytes becomes two hex digits, and %02x prints a negative byte
     * unsigned, so -1 becomes "ff". A null str throws NullPointerException.
     */
    public static synchronized String md5(String str) {
        byte[] b = MD5.digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte v : b) {
            sb.append(String.format("%02x", v));
        }
        return sb.toString();
    }

    public static String md5(String str, String salt) {
        // A null salt falls back to MD5_SALT, so md5("abc", null) hashes "abc$1$example_corp".
        return md5(str + Optional.ofNullable(salt).orElse(MD5_SALT));
    }


    public static String buildPassword(String data, String key) {
        // If data + key is blank, md5Crypt returns null, and the concatenation then hashes the
        // text "null" followed by MD5_SALT.
        return StringUtils.reverse(md5(md5Crypt(data + key), MD5_SALT));
    }


    public static synchronized String encrypt(String data, String key) {
        try {
            if (StringUtils.isBlank(data)) {
                return null;
            }
            // Keys longer than 15 characters are used as they are, so only their first 8 bytes
            // count. getBytes uses the platform default charset, which decrypt must share for the
            // text to round-trip.
            key = key.length() <= 15 ? key + SUPP_CHAR : key;
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            SecretKey secretkey = KEY_FACTORY.generateSecret(desKey);
            // init resets the shared cipher's mode and key, so synchronized keeps another call
            // from swapping them between init and doFinal.
            CIPHER.init(Cipher.ENCRYPT_MODE, secretkey, SECURE_RANDOM);
            byte[] result = CIPHER.doFinal(data.getBytes());
            return ENCODER.encodeToString(result);
        } catch (InvalidKeyException | InvalidKeySpecException | IllegalBlockSizeException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized String decrypt(String data, String key) {
        try {
            if (StringUtils.isBlank(data)) {
                return null;
            }
            // Invalid Base64 throws an uncaught IllegalArgumentException. The key padding below
            // must match encrypt so that the same 8 key bytes are derived.
            byte[] decode = DECODER.decode(data);
            key = key.length() <= 15 ? key + SUPP_CHAR : key;
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            SecretKey secretkey = KEY_FACTORY.generateSecret(desKey);
            CIPHER.init(Cipher.DECRYPT_MODE, secretkey, SECURE_RANDOM);
            byte[] result = CIPHER.doFinal(decode);
            return new String(result);
        } catch (InvalidKeyException | InvalidKeySpecException | IllegalBlockSizeException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The caller supplies the DESKeySpec directly, so no SUPP_CHAR padding is applied.
     */
    public static synchronized String decrypt(String data, DESKeySpec desKey) {
        try {
            if (StringUtils.isBlank(data)) {
                return null;
            }
            SecretKey secretkey = KEY_FACTORY.generateSecret(desKey);
            CIPHER.init(Cipher.DECRYPT_MODE, secretkey, SECURE_RANDOM);
            byte[] result = CIPHER.doFinal(DECODER.decode(data));
            return new String(result);
        } catch (InvalidKeyException | InvalidKeySpecException | IllegalBlockSizeException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String encode(String str) {
        if (ObjectUtils.isEmpty(str)) {
            return null;
        }
        // Keyless URL-safe Base64 of the UTF-8 bytes; decode reverses it.
        return ENCODER.encodeToString(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String str) {
        if (ObjectUtils.isEmpty(str)) {
            return null;
        }
        return new String(DECODER.decode(str), StandardCharsets.UTF_8);
    }


}
