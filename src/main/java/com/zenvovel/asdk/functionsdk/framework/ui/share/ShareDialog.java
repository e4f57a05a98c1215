/*
 * Bottom sheet that shows the share items in a grid and runs the one the user taps. The
 * constructor stores the list and the ShareInfo. onCreate, which Android calls during the first
 * show, inflates the layout and wires up the grid and the cancel button. show then sets bottom
 * gravity and full screen width in the window attributes, and once the grid is laid out it slides
 * the visible cells up one by one.
 */
package com.zenvovel.asdk.functionsdk.framework.ui.share;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvovel.asdk.functionsdk.framework.entity.ShareInfo;
import com.zenvovel.asdk.plugins.core.util.ResIdUtil;

import java.util.List;

public class ShareDialog extends Dialog {
    private Context context;
    private GridView gridView;
    private List<ShareItem> shareItems;
    private ShareAdapter shareAdapter;
    private TextView cancelTv;
    /**
     * Length in milliseconds of each cell's slide-in; the cells start 100 ms apart.
     */
    private int animDuration = 500;
    private ShareInfo shareInfo;

    public ShareDialog(Context context, List<ShareItem> shareItems, ShareInfo shareInfo) {
        super(context, ResIdUtil.getIdentifier(context, "zenvovel_sdk_dialog_style", "style"));
        this.context = context;
        this.shareItems = shareItems;
        // The dialog keeps the object returned by copy(), and the tap handler sets the share type
        // on that object.
        this.shareInfo = shareInfo.copy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_share_layout", "layout"));
        setCancelable(true);
        gridView = findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_share_gv", "id"));
        cancelTv = findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_cancel_tv", "id"));
        // The adapter reads the same list the dialog was given, so a grid position is an index
        // into shareItems.
        shareAdapter = new ShareAdapter(context, shareItems);
        gridView.setAdapter(shareAdapter);
        shareAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The type is set before the callback runs, so the callback receives the picked
                // item's type rather than the one the dialog was opened with. When
                // FunctionPluginManager.share opens the dialog, that original type is ALL.
                shareInfo.setShareType(shareItems.get(position).getType());
                shareItems.get(position).executeShare(shareInfo);
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // super.show() must come first, because on the first show it triggers onCreate, which
        // assigns gridView. Posting to gridView before that would hit a null field.
        super.show();
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = getScreenPixelsWidth(context);
            window.setWindowAnimations(ResIdUtil.getIdentifier(context, "popwindow_anim_style", "style"));
        }
        startAnimLayout();
        // the icons of the share platforms appear one after another, once the grid is laid out
        gridView.post(new Runnable() {
            @Override
            public void run() {
                startAnim();
            }
        });
    }

    private int getScreenPixelsWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private void startAnimLayout() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0, 1);
        valueAnimator.setDuration(animDuration);
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

            }
        });
        valueAnimator.start();
    }

    /**
     * Hides every attached cell before starting any animator, so a cell still waiting out its
     * delay does not flash at rest. Each animator runs from 1 to 0, with translationY at 600 times
     * the value and alpha at one minus the value. Cell i starts after i times 100 ms, so with four
     * cells the last starts at 300 ms and settles by 800 ms. The overshoot pushes the value below
     * 0, so each cell rises slightly past its resting place before settling.
     */
    private void startAnim() {
        long startDelay = 0;
        int count = gridView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = gridView.getChildAt(i);
            child.setTranslationY(600);
            child.setAlpha(0);
        }
        for (int i = 0; i < count; i++) {
            final View child = gridView.getChildAt(i);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
            valueAnimator.setDuration(animDuration);
            valueAnimator.setInterpolator(new OvershootInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    child.setTranslationY(600 * value);
                    child.setAlpha(1 - value);
                }
            });
            valueAnimator.setStartDelay(startDelay);
            valueAnimator.start();
            startDelay += 100;
        }
    }

}
