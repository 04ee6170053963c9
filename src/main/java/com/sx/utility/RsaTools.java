/*
 * RSA helpers: each call decodes a Base64 key into a private (PKCS#8) or public (X.509) key,
 * builds a fresh Cipher for plain "RSA" in the requested mode and runs doFinal over the whole
 * input. The Base64 helpers turn bytes into single-line text and back.
 */
package com.sx.utility;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA 加解密，密钥为 Base64 文本：私钥 PKCS#8，公钥 X.509
 */
public class RsaTools {

    private static final String ALGORITHM = "RSA";

    public static byte[] encryptByPrivateKey(byte[] data, String key) throws Exception {
        return doFinal(data, privateKey(key), Cipher.ENCRYPT_MODE);
    }

    public static byte[] decryptByPrivateKey(byte[] data, String key) throws Exception {
        return doFinal(data, privateKey(key), Cipher.DECRYPT_MODE);
    }

    public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
        return doFinal(data, publicKey(key), Cipher.ENCRYPT_MODE);
    }

    public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
        return doFinal(data, publicKey(key), Cipher.DECRYPT_MODE);
    }

    /**
     * The basic encoder writes no line breaks, and decryptBASE64 reads its output back.
     */
    public static String encryptBASE64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * 允许文本中含有换行
     */
    public static byte[] decryptBASE64(String data) {
        // The MIME decoder skips every character outside the Base64 alphabet, not only line
        // breaks.
        return Base64.getMimeDecoder().decode(data);
    }

    private static Key privateKey(String key) throws Exception {
        return KeyFactory.getInstance(ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(decryptBASE64(key)));
    }

    private static Key publicKey(String key) throws Exception {
        return KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(decryptBASE64(key)));
    }

    private static byte[] doFinal(byte[] data, Key key, int mode) throws Exception {
        // Asking for just "RSA" leaves mode and padding to the provider's default.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, key);
        // The whole input goes through one doFinal with no splitting into blocks, so data longer
        // than the key and padding allow throws.
        return cipher.doFinal(data);
    }
}
