package com.zenvovel.asdk.core.net;

/**
 * Listener of an RSA-authenticated request: OkHttpUtil stores the request's auth key and the RSA
 * public key here before sending, and reads them back to decode and verify the reply.
 */
public abstract class RsaAuthHttpListener implements OkHttpUtil.HttpListener {

    private String authkey;
    private String rsaPublicKey;

    public String getAuthkey() {
        return authkey;
    }

    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }
}
