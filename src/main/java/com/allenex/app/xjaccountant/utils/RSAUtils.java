/*
 * Encrypts a short string with an RSA public key, by default the key in Const.PUBLIC_KEY, and
 * returns it as text.
 */
package com.allenex.app.xjaccountant.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密：X.509公钥（Base64），RSA/ECB/PKCS1Padding，密文Base64输出
 */
public class RSAUtils {

    public static String getRSAPassword(String password) throws Exception {
        return getRSAPassword(password, Const.PUBLIC_KEY);
    }

    public static String getRSAPassword(String password, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // PKCS#1 v1.5 padding uses 11 bytes, so a 2048-bit key accepts at most 245 bytes of UTF-8
        // input. Longer input makes doFinal throw.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // NO_WRAP keeps the Base64 output on a single line with no line breaks.
        return Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
