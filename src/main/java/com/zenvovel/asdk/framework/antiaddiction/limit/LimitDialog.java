/*
 * Displays a server-supplied health notice with a title, a message and one or two buttons, and
 * maps each button's action string to a follow-up step. That step can open a certification dialog,
 * tell the certification listener of a skip or success, or fire the SDK's logout or exit notifier.
 * Content is applied by updateHealth, which runs from onCreate on first display and is called
 * again by the helper for later notices. The base class's button texts and listeners are left
 * blank here because updateHealth fills them.
 */
package com.zenvovel.asdk.framework.antiaddiction.limit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.antiaddiction.FrameworkBaseDialog;
import com.zenvovel.asdk.framework.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.framework.net.entity.BtnData;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.utility.ResUtils;

import java.util.ArrayList;

/**
 * 限制提示弹窗，可打开实名认证弹窗
 */
public class LimitDialog extends FrameworkBaseDialog {

    protected Activity activity;
    private TextView msgTv;
    private Health health;
    /**
     * Created on the first click of a real-name action and reused afterwards, so it keeps the
     * action from that first click.
     */
    CertificationDialog certificationDialog;
    /**
     * Handed to the certification dialog when it is created and called directly for skip and
     * confirm; while null, those clicks only dismiss.
     */
    CertificationDialog.CertificationListener certificationListener;

    public LimitDialog(Activity activity, Health health) {
        super(activity);
        this.activity = activity;
        this.health = health;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the views with the health passed to the constructor; later notices reach
        // updateHealth through the helper.
        updateHealth(health);
    }

    @Override
    protected int getLayout() {
        return ResUtils.getIdentifier("zenvovel_sdk_limit_dialog", "layout");
    }

    /**
     * Empty texts here and null listeners below, because the real labels and listeners come from
     * the health buttons in updateHealth.
     */
    @Override
    protected String getLeftBtnText() {
        return "";
    }

    @Override
    protected String getRightBtnText() {
        return "";
    }

    @Override
    protected String getTitle() {
        return health.getTitle();
    }

    @Override
    protected void initMiddleView() {
        this.msgTv = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_limit_msg_tv", "id"));
    }

    @Override
    protected int getExitVisible() {
        // Hides the exit control, leaving the health buttons as the way out of the dialog.
        return View.GONE;
    }

    @Override
    protected View.OnClickListener getLeftBtnListener() {
        return null;
    }

    @Override
    protected View.OnClickListener getRightBtnListener() {
        return null;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();//获取对话框当前的参数值
        // Width is 80% of the activity's display width, for example 1080 px gives 864 px.
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
    }

    private View.OnClickListener getClickListener(final String action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button dismisses this dialog first; an action string that matches no case
                // does nothing more.
                dismiss();
                switch (action) {
                    // Both real-name actions open the same certification dialog, and the action
                    // string is passed only when that dialog is first created.
                    case "real_name_must":
                    case "real_name_not_must":
                        showCertificationDialog(action);
                        break;
                    case "skip_real_name":
                        if (certificationListener != null) {
                            certificationListener.onSkip();
                        }
                        break;
                    case "confirm":
                        if (certificationListener != null) {
                            certificationListener.onSuccess();
                        }
                        break;
                    case "logout":
                        // Logout and exit_game report success through SDK-wide notifiers rather
                        // than the certification listener.
                        ZenvovelSDK.getInstance().getLogoutNotifier().onSuccess();
                        break;
                    case "exit_game":
                        ZenvovelSDK.getInstance().getExitNotifier().onSuccess();
                        break;
                }
            }
        };
    }

    private void showCertificationDialog(String action) {
        if (certificationDialog == null) {
            certificationDialog = new CertificationDialog(Sdk.getInstance().getActivity(), action);
            certificationDialog.setCertificationListener(certificationListener);
        }
        certificationDialog.show();
    }

    /**
     * Used by the helper so this dialog is not shown over an open certification dialog.
     */
    public boolean certificationDialogIsShowing() {
        return certificationDialog != null && certificationDialog.isShowing();
    }

    public void updateHealth(Health health) {
        this.health = health;
        // Title and message are always replaced, but buttons change only when the list is
        // non-empty, so an empty list keeps the previous buttons.
        titleTv.setText(health.getTitle());
        msgTv.setText(health.getMsg());

        ArrayList<BtnData> buttons = health.getButtons();
        if (buttons == null || buttons.size() <= 0) {
            return;
        }

        // 超过两个按钮不做处理
        if (buttons.size() == 1) {
            // A single button goes on the right whatever its index, and the left one is hidden.
            rightBtn.setText(buttons.get(0).getName());
            rightBtn.setOnClickListener(getClickListener(buttons.get(0).getAction()));
            leftBtn.setVisibility(View.GONE);
        } else if (buttons.size() == 2) {
            // The left button is shown again because an earlier one-button notice may have hidden
            // it. Buttons are placed by their index, 0 on the left and 1 on the right, and any
            // other index leaves both sides as they were. A null entry ends the loop, so the
            // entries after it are not applied.
            leftBtn.setVisibility(View.VISIBLE);
            for (BtnData btnData : buttons) {
                if (btnData == null) {
                    return;
                }
                if (btnData.getIndex() == 0) {
                    leftBtn.setText(btnData.getName());
                    leftBtn.setOnClickListener(getClickListener(btnData.getAction()));
                } else if (btnData.getIndex() == 1) {
                    rightBtn.setText(btnData.getName());
                    rightBtn.setOnClickListener(getClickListener(btnData.getAction()));
                }
            }
        }
    }

    /**
     * Set this before the first real-name click, since the certification dialog takes the listener
     * only when it is created.
     */
    public void setCertificationListener(CertificationDialog.CertificationListener certificationListener) {
        this.certificationListener = certificationListener;
    }

}
