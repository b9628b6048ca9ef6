/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the same key string
 * both as the key material and as the initialisation vector. encryptDES returns Base64 text
 * through Base64Utils, and decryptDES expects that Base64 text together with the same key. Every
 * cryptographic exception is passed on to the caller.
 */
package com.synono.game.sdk.base.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述 :加密计算类<br>
 */
public class EncryptUtils {

    public static String encryptDES(String origin, String key)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec reads the first 8 bytes of the key and throws InvalidKeyException when the
        // UTF-8 key is shorter than 8 bytes.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        // CBC needs an 8-byte IV, and the whole key byte array is used as the IV, so the key must
        // be exactly 8 bytes or init throws InvalidAlgorithmParameterException.
        IvParameterSpec iv = new IvParameterSpec(key.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] encryptData = cipher.doFinal(origin.getBytes("UTF-8"));
        return new String(Base64Utils.encode(encryptData));
    }

    public static String decryptDES(String data, String key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(key.getBytes());
        // For an 8-byte key, SecretKeySpec holds the same raw bytes that DESKeySpec produced
        // during encryption, so the two directions agree.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
        // A wrong key or damaged ciphertext normally fails here with BadPaddingException, because
        // the padding does not check out.
        byte[] decryptedData = cipher.doFinal(Base64Utils.decode(data.toCharArray()));
        return new String(decryptedData);
    }
}
