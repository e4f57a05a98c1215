/*
 * Real-name verification dialog. The player types a name and an ID number, and each field is
 * validated on every edit; submit sends both through NetControl.certification once both pass. A
 * successful reply either goes straight to the listener's onSuccess or, when the server returns a
 * Health object, opens a LimitDialog whose outcome is reported back as onSuccess. The realNameType
 * string decides whether the left button skips, exits the game or is hidden. The terms link opens
 * CertificationTermsActivity.
 */
package com.zenvovel.asdk.framework.antiaddiction.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.antiaddiction.FrameworkBaseDialog;
import com.zenvovel.asdk.framework.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.net.callback.CertificationCallback;
import com.zenvovel.asdk.framework.net.entity.Certification;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.net.loading.LoadingDialog;
import com.zenvovel.asdk.framework.utility.CertificationUtils;
import com.zenvovel.asdk.framework.utility.HandlerHelper;
import com.zenvovel.asdk.framework.utility.ResUtils;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;

/**
 * 实名认证弹窗
 */
public class CertificationDialog extends FrameworkBaseDialog {
    /**
     * Separate from the base class's context field; both receive the same constructor argument.
     */
    protected Context context;
    protected TextView nameErrorTipTv;
    protected EditText nameEt;
    protected TextView numErrorTipTv;
    protected EditText numEt;
    protected TextView termsTip;
    private String realNameType;
    /**
     * Set by the text watchers on each edit. checkInput requires both flags to be true, so submit
     * does nothing until both fields have been edited into a valid state.
     */
    private boolean nameLegal = false;
    private boolean numLegal = false;

    public CertificationDialog(Context context, String realNameType) {
        super(context);
        this.context = context;
        this.realNameType = realNameType;
        // The terms link is read once at construction, so a later change in UserCacheHelper does
        // not reach a dialog that already exists.
        termsUrl = UserCacheHelper.getInstance().getReal_name_terms();
    }


    private String termsUrl;
    private CertificationCallback certificationCallback;
    private CertificationListener certificationListener;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which runs initMiddleView. The watchers and click handler
        // attach to views found there, and those fields would still be null if this ran first.
        setListener();
    }

    @Override
    protected int getLayout() {
        return ResUtils.getIdentifier("zenvovel_sdk_certification_dialog","layout");
    }

    @Override
    protected String getTitle() {
        return "实名认证";
    }

    @Override
    protected int getExitVisible() {
        return View.GONE;
    }

    @Override
    protected String getLeftBtnText() {
        // Called from the base class after leftBtn is bound, which is why hiding it here works.
        // real_name_not_must gives a skip label and real_name_must an exit label. Any other value,
        // including null, hides the button and returns an empty label.
        String text = "";
        if ("real_name_not_must".equals(realNameType)) {
            text = "跳过";
        } else if ("real_name_must".equals(realNameType)) {
            text = "退出游戏 ";
        } else {
            leftBtn.setVisibility(View.GONE);
        }
        return text;
    }

    @Override
    protected String getRightBtnText() {
        return "立即认证";
    }

    @Override
    protected void initMiddleView() {
        nameEt = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_certification_name_et","id"));
        numEt = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_certification_num_et","id"));
        nameErrorTipTv = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_certification_name_error_tip","id"));
        numErrorTipTv = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_certification_num_error_tip","id"));
        termsTip = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_certification_terms_tip","id"));

        certificationCallback = new CertificationCallback() {
            @Override
            public void onSuccess(Health h) {
                // On success the dialog closes. A non-null Health routes to the LimitDialog
                // instead of reporting onSuccess directly.
                loadingDialog.dismiss();
                dismiss();
                if (null != h) {
                    showLimitDialog(h);
                } else {
                    if (null != certificationListener) {
                        certificationListener.onSuccess();
                    }
                }
            }

            @Override
            public void onFail(final int code, final String msg) {
                loadingDialog.dismiss();
                // The toasts are posted through the main handler so that they are shown on the UI
                // thread.
                HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("code = " + code + ",msg = " + msg);
                        // A negative code is treated as a network failure. A non-negative code
                        // shows the server message, or a generic unknown-error text when the
                        // message is empty.
                        if (code < 0) {
                            Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, TextUtils.isEmpty(msg) ? "未知错误" : msg, Toast.LENGTH_LONG).show();
                        }

                    }
                });

            }
        };
        // Created here, so it exists before any submit can trigger the callback that dismisses it.
        loadingDialog = new LoadingDialog(context);
    }


    @Override
    protected View.OnClickListener getLeftBtnListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. real_name_must then signals game exit through the exit
                // notifier, real_name_not_must reports onSkip, and other types only close.
                dismiss();
                if ("real_name_must".equals(realNameType)) {
                    exit();
                } else if ("real_name_not_must".equals(realNameType)) {
                    if (null != certificationListener) {
                        certificationListener.onSkip();
                    }
                }
            }
        };
    }

    @Override
    protected View.OnClickListener getRightBtnListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        };
    }

    /**
     * 防沉迷弹窗
     */
    private void showLimitDialog(final Health h) {
        // Posted to the main handler and hosted on Sdk's stored activity rather than on this
        // dialog's context. The LimitDialog's success and skip both map to this dialog's
        // onSuccess, so callers receive onSuccess either way.
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                LimitDialog limitDialog = new LimitDialog(Sdk.getInstance().getActivity(), h);
                limitDialog.setCertificationListener(new CertificationListener() {
                    @Override
                    public void onSuccess() {
                        if (null != certificationListener) {
                            certificationListener.onSuccess();
                        }
                    }

                    @Override
                    public void onSkip() {
                        if (null != certificationListener) {
                            certificationListener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
                limitDialog.show();
            }
        });

    }

    private void setListener() {

        termsTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no terms URL cached, a tap only logs.
                if (TextUtils.isEmpty(termsUrl)) {
                    LogUtils.e("termsUrl is empty,return");
                    return;
                }
                Intent intent = new Intent(context, CertificationTermsActivity.class);
                intent.putExtra(CertificationTermsActivity.URL, termsUrl);
                context.startActivity(intent);
            }
        });

        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptiness is judged on the trimmed name but legality on the full text, so
                // surrounding spaces reach isLegalName.
                if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                    nameErrorTipTv.setText("请输入真实姓名");
                    nameErrorTipTv.setVisibility(View.VISIBLE);
                    nameLegal = false;
                } else if (!CertificationUtils.isLegalName(nameEt.getText().toString())) {
                    nameErrorTipTv.setText("姓名有误");
                    nameErrorTipTv.setVisibility(View.VISIBLE);
                    nameLegal = false;
                } else if (CertificationUtils.isLegalName(s.toString())) {
                    nameErrorTipTv.setText("");
                    nameErrorTipTv.setVisibility(View.INVISIBLE);
                    nameLegal = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        numEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty and legality checks use the trimmed number.
                String numString = numEt.getText().toString().trim();
                // Each edit rewrites both the tip and numLegal. An empty field shows the enter-ID
                // prompt and an illegal ID shows the format error. A legal ID clears the tip and
                // makes it INVISIBLE rather than GONE, so its space is kept.
                if (TextUtils.isEmpty(numString)) {
                    numErrorTipTv.setText("请输入身份证号");
                    numErrorTipTv.setVisibility(View.VISIBLE);
                    numLegal = false;
                } else if (!CertificationUtils.isLegalId(numString)) {
                    numErrorTipTv.setText("身份证号有误");
                    numErrorTipTv.setVisibility(View.VISIBLE);
                    numLegal = false;
                } else if (CertificationUtils.isLegalId(numString)) {
                    numErrorTipTv.setText("");
                    numErrorTipTv.setVisibility(View.INVISIBLE);
                    numLegal = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void submit() {
        // Validation relies on the flags left by the watchers, not on a fresh check of the fields
        // here.
        if (!checkInput()) {
            return;
        }
        // The loading dialog stays up until the callback dismisses it, on either success or
        // failure.
        loadingDialog.show();
        // Sends the name as typed and the trimmed number to the server.
        NetControl.certification(new Certification(nameEt.getText().toString(), numEt.getText().toString().trim()), certificationCallback);
    }

    private void exit() {
        // Exit is reported through the SDK's exit notifier; no activity is finished here.
        ZenvovelSDK.getInstance().getExitNotifier().onSuccess();
    }

    private boolean checkInput() {
        if (!(nameLegal && numLegal)) {
            Toast.makeText(context, "请输入正确的姓名和身份证号", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;

    }

    public void setCertificationListener(CertificationListener certificationListener) {
        this.certificationListener = certificationListener;
    }

    /**
     * onFail is part of the contract, but this class calls only onSuccess and onSkip on its
     * listener.
     */
    public interface CertificationListener {
        void onSuccess();

        void onSkip();

        void onFail(int code, String msg);
    }
}
