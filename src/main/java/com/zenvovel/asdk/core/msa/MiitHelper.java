package com.zenvovel.asdk.core.msa;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.zenvovel.asdk.core.log.LogUtils;

/**
 * Fetches the OAID through the MSA library (JLibrary); empty when the library gives none.
 */
public class MiitHelper {

    private String oaid = "";

    private MiitHelper() {
    }

    private static class MiitHelperHolder {
        private static final MiitHelper instance = new MiitHelper();
    }

    public static MiitHelper getInstance() {
        return MiitHelperHolder.instance;
    }

    public void init(Context context) {
        try {
            String id = JLibrary.getOAID(context);
            oaid = id == null ? "" : id;
        } catch (Throwable e) {
            // library missing or device unsupported
            LogUtils.e("MiitHelper init fail:" + e);
        }
        LogUtils.d("oaid:" + oaid);
    }

    public String getOaid() {
        return oaid;
    }
}
