/*
 * Turns a string into Base64 ciphertext with one static call. The key and IV are rebuilt from the
 * class constants on every call, and nothing is cached between calls.
 */
package com.weldano.sunmobile.utils.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密 (DESede/CBC/PKCS5Padding), 结果为Base64
 */
public class Des3 {

    private static final String SECRET_KEY = "wA7kP2sQ9mZx4LcV1nRt8YbE";
    private static final String IV = "r5Tq2WzL";
    private static final String ENCODING = "UTF-8";

    public static String encode(String plainText) throws Exception {
        SecretKey key = SecretKeyFactory.getInstance("desede")
                .generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING)));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // CBC with DESede needs an 8-byte IV, which is the cipher's block size.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV.getBytes(ENCODING)));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(ENCODING));
        // NO_WRAP keeps the output on one line.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
