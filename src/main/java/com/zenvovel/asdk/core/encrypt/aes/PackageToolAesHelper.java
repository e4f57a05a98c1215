package com.zenvovel.asdk.core.encrypt.aes;

import com.zenvovel.asdk.core.log.LogUtils;

/**
 * Entry for decrypting the packaged app config (AppConfigUtils, when needDecrypt is on). This
 * tree holds no decoder for the encrypted config: the app reads the plain config file instead
 * (ZenvovelSdkApplication turns decryption off), so decrypt only logs and returns null.
 */
public class PackageToolAesHelper {

    private PackageToolAesHelper() {
    }

    private static class PackageToolAesHelperHolder {
        private static final PackageToolAesHelper instance = new PackageToolAesHelper();
    }

    public static PackageToolAesHelper getInstance() {
        return PackageToolAesHelperHolder.instance;
    }

    public String decrypt(String data) {
        LogUtils.e("PackageToolAesHelper: no decoder for the encrypted config, use the plain config");
        return null;
    }
}
