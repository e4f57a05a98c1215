/*
 * Keeps a single LimitDialog, creating it on the first show with the current SDK activity and
 * otherwise refreshing its content with the newest health data. show leaves it hidden while its
 * certification dialog is open, and onDestroy dismisses and drops it so the next show builds a
 * fresh one.
 */
package com.zenvovel.asdk.framework.antiaddiction.limit;

import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.net.entity.Health;

/**
 * 中控
 */
public class HeartbeatTipDialogHelper {

    LimitDialog limitDialog;

    private HeartbeatTipDialogHelper() {
    }

    public static HeartbeatTipDialogHelper getInstance() {
        return HeartbeatTipDialogHelperHolder.instance;
    }

    private static final class HeartbeatTipDialogHelperHolder {
        private static final HeartbeatTipDialogHelper instance = new HeartbeatTipDialogHelper();
    }

    public void show(Health health) {
        if (limitDialog == null) {
            limitDialog = new LimitDialog(Sdk.getInstance().getActivity(), health);
        } else {
            limitDialog.updateHealth(health);
        }

        if (limitDialog.certificationDialogIsShowing()) {
            return;
        }

        limitDialog.show();
    }

    public void onDestroy() {
        if (limitDialog != null) {
            limitDialog.dismiss();
            limitDialog = null;
        }
    }

}
