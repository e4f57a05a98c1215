package com.zenvovel.asdk.core.encrypt.rsa;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * The widely described "authcode" stream cipher: the key is md5-derived, a 4-character random
 * prefix (keyc) salts each message, the plain text carries a 10-digit expiry (0 = none) and a
 * 16-hex md5 check, and the RC4-like keystream output is Base64 without padding after keyc.
 */
public class AuthCodeUtil {

    private static final int CKEY_LENGTH = 4;

    /** Encodes text with key; the result is keyc + Base64 (no '=') */
    public static String authcodeEncode(String source, String key) {
        String keyc = md5(Long.toString(new SecureRandom().nextLong()) + System.nanoTime()).substring(32 - CKEY_LENGTH);
        String[] keys = keys(key, keyc);
        byte[] text = ("0000000000" + md5(source + keys[1]).substring(0, 16) + source).getBytes(StandardCharsets.UTF_8);
        String out = Base64.encodeToString(rc4(text, keys[0]), Base64.NO_WRAP);
        return keyc + out.replace("=", "");
    }

    /** Decodes text with key; null when it is malformed, expired or fails the md5 check */
    public static String authcodeDecode(String source, String key) {
        try {
            if (source == null || key == null || source.length() < CKEY_LENGTH) {
                return null;
            }
            String keyc = source.substring(0, CKEY_LENGTH);
            String[] keys = keys(key, keyc);
            byte[] result = rc4(Base64.decode(source.substring(CKEY_LENGTH), Base64.NO_WRAP), keys[0]);
            if (result.length < 26) {
                return null;
            }
            String head = new String(result, 0, 26, StandardCharsets.ISO_8859_1);
            String text = new String(result, 26, result.length - 26, StandardCharsets.UTF_8);
            long expiry = Long.parseLong(head.substring(0, 10));
            if (expiry != 0 && expiry < System.currentTimeMillis() / 1000) {
                return null;
            }
            if (!head.substring(10, 26).equals(md5(text + keys[1]).substring(0, 16))) {
                return null;
            }
            return text;
        } catch (Exception e) {
            return null;
        }
    }

    /** [cryptkey, keyb] */
    private static String[] keys(String key, String keyc) {
        String k = md5(key);
        String keya = md5(k.substring(0, 16));
        String keyb = md5(k.substring(16, 32));
        return new String[]{keya + md5(keya + keyc), keyb};
    }

    private static byte[] rc4(byte[] data, String cryptKey) {
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + cryptKey.charAt(i % cryptKey.length())) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] out = new byte[data.length];
        for (int i = 0, a = 0, j = 0; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int tmp = box[a];
            box[a] = box[j];
            box[j] = tmp;
            out[i] = (byte) (data[i] ^ box[(box[a] + box[j]) % 256]);
        }
        return out;
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
