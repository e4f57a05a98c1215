package com.zenvovel.asdk.core.encrypt.rsa;

/**
 * Parameters of an RSA-authenticated request: app id, app key and the server's RSA public key
 * (Base64 X.509), filled by AppConfig.getRsaAuthParam and read by RsaAuthBuilder.
 */
public class RsaAuthParam {

    private String appId;
    private String appKey;
    private String rsaPublicKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }
}
