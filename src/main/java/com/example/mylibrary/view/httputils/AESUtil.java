/*
 * Encrypts and decrypts request text with AES in ECB mode with PKCS5 padding, using the UTF-8
 * bytes of KEY as the key and Base64 text for the ciphertext. The two methods are inverses, so
 * decrypt(encrypt(s)) returns s.
 */
package com.example.mylibrary.view.httputils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据的AES加解密（AES/ECB/PKCS5Padding，密文为Base64文本）
 */
public class AESUtil {

    /**
     * Its UTF-8 bytes are the AES key, so their count must be 16, 24 or 32, or Cipher.init throws.
     */
    private static final String KEY = "alsanexVariety16";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // NO_WRAP keeps the Base64 text on one line, with no newlines inserted.
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // trim drops surrounding whitespace, such as a trailing newline, before decoding. Text
        // that is not Base64, or that has the wrong key or padding, makes decode or doFinal throw.
        return new String(cipher.doFinal(Base64.decode(content.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
