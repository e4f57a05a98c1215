/*
 * A modal dialog that cannot be cancelled and shows a frame animation. Its style, layout and image
 * view are found by name through ResUtils at runtime, so the dialog depends on those named
 * resources being present.
 */
package com.zenvovel.asdk.framework.net.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenvovel.asdk.framework.utility.ResUtils;

public class LoadingDialog extends Dialog {

    Context context;

    public LoadingDialog(Context context) {
        super(context, ResUtils.getIdentifier("zenvovel_sdk_dialog_style", "style"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getIdentifier("zenvovel_sdk_dialog_loading", "layout"));
        setCancelable(false);

        ImageView iv = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_loading_iv", "id"));
        // The cast only works if the image view's drawable is an AnimationDrawable; any other
        // drawable throws ClassCastException here. The animation is started in onCreate, once the
        // view exists.
        AnimationDrawable animDrawable = (AnimationDrawable) iv.getDrawable();
        animDrawable.start();
    }
}
