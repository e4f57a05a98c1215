/*
 * Template base for the SDK's modal dialogs. onCreate inflates the layout that a subclass names,
 * then binds a shared title, close icon and two buttons by fixed resource names. It then lets the
 * subclass fill the middle area. Subclasses supply text, visibility and click handlers through the
 * abstract hooks, all of which are called during onCreate.
 */
package com.zenvovel.asdk.framework.antiaddiction;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.framework.utility.ResUtils;

/**
 * 实名认证、健康游戏弹窗基类
 */
public abstract class FrameworkBaseDialog extends Dialog {
    protected Context context;

    public FrameworkBaseDialog(Context context) {
        // The dialog style is looked up by resource name at runtime through ResUtils.
        super(context, ResUtils.getIdentifier("zenvovel_sdk_dialog_style","style"));
        this.context = context;
    }

    protected TextView titleTv;
    protected ImageView exitIv;
    protected Button leftBtn;
    protected Button rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
        initTopView();
        // Each button is bound before its text and listener hooks are called, and both are bound
        // before initMiddleView, so those hooks may already use leftBtn and rightBtn.
        initBottomView();
        initMiddleView();
        // The layout must contain every id looked up above, or the setText and setOnClickListener
        // calls get null views.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initTopView() {
        titleTv = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_title","id"));
        exitIv = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_exit_tv","id"));
        titleTv.setText(getTitle());
        exitIv.setVisibility(getExitVisible());
    }

    private void initBottomView() {
        leftBtn = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_left_btn","id"));
        rightBtn = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_right_btn","id"));
        leftBtn.setOnClickListener(getLeftBtnListener());
        rightBtn.setOnClickListener(getRightBtnListener());
        leftBtn.setText(getLeftBtnText());
        rightBtn.setText(getRightBtnText());

    }


    protected abstract int getLayout();

    protected abstract String getTitle();

    protected abstract int getExitVisible();

    protected abstract String getLeftBtnText();

    protected abstract String getRightBtnText();

    protected abstract View.OnClickListener getLeftBtnListener();

    protected abstract View.OnClickListener getRightBtnListener();

    protected abstract void initMiddleView();
}
