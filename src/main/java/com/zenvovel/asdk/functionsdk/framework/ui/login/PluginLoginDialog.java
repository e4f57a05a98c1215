/*
 * Shows login items in a grid inside a bottom-anchored dialog that spans the screen width. The
 * theme, layout, view ids and animation are all looked up by resource name at runtime, so renaming
 * any of those resources breaks this dialog. One list backs both the adapter and the click
 * handler, so grid positions line up with list indices.
 */
package com.zenvovel.asdk.functionsdk.framework.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvovel.asdk.plugins.core.util.ResIdUtil;

import java.util.List;

/**
 * Bottom-anchored grid of plugin login choices, the counterpart of ShareDialog.
 * Tapping one runs that item with its own type and closes the dialog; the cancel text just closes it.
 */
public class PluginLoginDialog extends Dialog {
    /**
     * The constructor's context; resource lookups and the screen width both come from it.
     */
    private Context context;
    private GridView gridView;
    /**
     * Shared by the adapter and the click listener; it must not change while the dialog is open.
     */
    private List<PluginLoginItem> pluginLoginItems;
    private TextView cancelTv;

    public PluginLoginDialog(Context context, List<PluginLoginItem> pluginLoginItems) {
        // The dialog theme is resolved by name, so it is not checked at compile time.
        super(context, ResIdUtil.getIdentifier(context, "zenvovel_sdk_dialog_style", "style"));
        this.context = context;
        this.pluginLoginItems = pluginLoginItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or those calls find
        // nothing.
        setContentView(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_login_layout", "layout"));
        setCancelable(true);
        gridView = findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_login_gv", "id"));
        cancelTv = findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_cancel_tv", "id"));
        // The adapter gets the same list, so position n in the grid is item n in the list.
        gridView.setAdapter(new PluginLoginAdapter(context, pluginLoginItems));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The selected item's login runs before the dialog is dismissed.
                pluginLoginItems.get(position).executeLogin();
                dismiss();
            }
        });
        // Cancelling only dismisses the dialog; no login is started.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The window is laid out only after super.show(), so its attributes are changed
        // afterwards.
        super.show();
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Takes the full screen width in pixels, for example 1080 on a screen 1080 pixels
            // wide.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            // The animation style is also found by name.
            window.setWindowAnimations(ResIdUtil.getIdentifier(context, "popwindow_anim_style", "style"));
        }
    }
}
