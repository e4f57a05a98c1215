package com.zenvovel.asdk.core.encrypt.rsa;

import android.util.Base64;

import com.zenvovel.asdk.core.log.LogUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the body of an RSA-authenticated request. A random 32-hex authKey is made per request;
 * the body is JSON {"app_id", "key": Base64(RSA(authKey)), "data": authcode(json, authKey),
 * "sign": Base64(HMAC-SHA256(app_key, data))}. The reply is decoded with the same authKey.
 */
public class RsaAuthBuilder {

    private final String authKey;
    private final String rsaPublicKey;
    private String encodeData;

    public RsaAuthBuilder(String json, RsaAuthParam authParam) {
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        StringBuilder sb = new StringBuilder();
        for (byte b : random) {
            sb.append(String.format("%02x", b & 0xff));
        }
        authKey = sb.toString();
        rsaPublicKey = authParam.getRsaPublicKey();
        try {
            String data = AuthCodeUtil.authcodeEncode(json, authKey);
            JSONObject body = new JSONObject();
            body.put("app_id", authParam.getAppId());
            body.put("key", RSAUtils.encryptByPublicKey(authKey.getBytes(StandardCharsets.UTF_8), rsaPublicKey));
            body.put("data", data);
            body.put("sign", hmacSha256(data, authParam.getAppKey()));
            encodeData = body.toString();
        } catch (Exception e) {
            // without a key the body is empty and the server refuses it
            LogUtils.e("RsaAuthBuilder build fail:" + e);
            encodeData = "{}";
        }
    }

    private static String hmacSha256(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] out = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String getEncodeData() {
        return encodeData;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }
}
