/*
 * Encrypts and decrypts tracker payloads. The key is taken from the configured app key on every
 * call, so both sides must hold the same app key. encrypt writes exactly the layout that decrypt
 * reads: the first 16 decoded bytes are the IV and the rest is the cipher text. Every failure is
 * logged and gives null.
 */
package com.zenvovel.asdk.core.encrypt.aes;

import android.text.TextUtils;
import android.util.Base64;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.utility.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the tracker calls, both ways: AES/CBC/PKCS5Padding with a 128-bit key made of the
 * first 16 bytes of SHA-256(app_key) and a random IV; text = Base64(iv + cipher text).
 */
public class TrackerAesHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private TrackerAesHelper() {
    }

    private static class TrackerAesHelperHolder {
        private static final TrackerAesHelper instance = new TrackerAesHelper();
    }

    public static TrackerAesHelper getInstance() {
        return TrackerAesHelperHolder.instance;
    }

    /**
     * Recomputed on each call, so a changed app key takes effect at once; a null app key throws
     * here, and the caller then returns null.
     */
    private SecretKeySpec key() throws Exception {
        String appKey = AppConfig.getInstance().getAppKey();
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(appKey.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    /** Encrypt; null stays null */
    public String encrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            // A fresh IV for each call makes the same text encrypt differently every time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // For 5 bytes of text, padding gives 16 cipher bytes; with the 16-byte IV that is 32
            // bytes, or 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + enc.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("TrackerAesHelper encrypt fail:" + e);
            return null;
        }
    }

    /** Decrypt; null on failure */
    public String decrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Bad Base64, input shorter than 16 bytes or a wrong key throws and ends in null.
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("TrackerAesHelper decrypt fail:" + e);
            return null;
        }
    }
}
