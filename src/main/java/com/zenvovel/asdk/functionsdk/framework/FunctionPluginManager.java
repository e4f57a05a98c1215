/*
 * Loads function plugins from a JSON array and forwards each host lifecycle callback to all of
 * them. It also holds the share and login menus that are built from registered items. init (or
 * setParams) must run first, because it fills channelMap and creates the two item lists. Before
 * that, the add methods and the lifecycle methods throw a NullPointerException, while share and
 * login only log and return. For type ALL, share and login open a picker dialog; for any other
 * type they run the first item whose type matches. The current download function handles
 * recommendation lists.
 */
package com.zenvovel.asdk.functionsdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvovel.asdk.functionsdk.framework.api.DefaultFunction;
import com.zenvovel.asdk.functionsdk.framework.api.IFunction;
import com.zenvovel.asdk.functionsdk.framework.common.PluginLoginType;
import com.zenvovel.asdk.functionsdk.framework.common.ShareType;
import com.zenvovel.asdk.functionsdk.framework.entity.ShareInfo;
import com.zenvovel.asdk.functionsdk.framework.listener.LoginListener;
import com.zenvovel.asdk.functionsdk.framework.listener.ShareListener;
import com.zenvovel.asdk.functionsdk.framework.ui.login.PluginLoginDialog;
import com.zenvovel.asdk.functionsdk.framework.ui.login.PluginLoginItem;
import com.zenvovel.asdk.functionsdk.framework.ui.share.ShareDialog;
import com.zenvovel.asdk.functionsdk.framework.ui.share.ShareItem;
import com.zenvovel.asdk.plugins.core.api.IPluginManager;
import com.zenvovel.asdk.plugins.core.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionPluginManager implements IPluginManager {
    /**
     * Loaded functions, keyed by the class name from their JSON entry. This is null until init
     * runs, and each init call replaces it with a new map.
     */
    private Map<String, IFunction> channelMap;
    private List<ShareItem> shareItems;
    private List<PluginLoginItem> pluginLoginItems;
    /**
     * Set only through setCurDownloadFunction and never by init. showRecommendationList does
     * nothing while this is null.
     */
    private IFunction curDownloadFunction;
    /**
     * Each share or login call with type ALL replaces these with a new dialog, so only the latest
     * dialog is referenced.
     */
    private ShareDialog shareDialog;
    private PluginLoginDialog pluginLoginDialog;
    /**
     * Stored only so other code can read them back through the getters; nothing in this class
     * invokes the listeners.
     */
    private ShareListener shareListener;
    private LoginListener loginListener;


    /**
     * The instance is created when the holder class is first initialized, on the first call. JVM
     * class initialization runs that step once, even with concurrent callers.
     */
    public static FunctionPluginManager getInstance() {
        return FunctionPluginManagerHolder.instance;
    }

    private FunctionPluginManager() {

    }

    /**
     * Each call discards the functions and the registered share and login items from any earlier
     * call, because the map and both lists are created anew. A null array leaves the map empty but
     * still creates the lists.
     */
    public void init(JSONArray array) {
        channelMap = new HashMap<>();
        if (array != null && array.length() >= 0) {
            for (int i = 0; i < array.length(); i++) {
                DefaultFunction function = null;
                String className = null;
                // A bad entry is printed and skipped while the rest still load. A bad entry is a
                // missing key, an unknown class, a class that is not a DefaultFunction, or a
                // constructor or setParam that throws.
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    className = jsonObject.getString("className");
                    if (!TextUtils.isEmpty(className)) {
                        // newInstance needs an accessible no-argument constructor. Without one it
                        // throws, and the catch below skips the entry.
                        function = (DefaultFunction) Class.forName(className).newInstance();
                        function.setParam(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    function = null;
                }
                // Entries are keyed by class name, so a repeated name keeps only the last instance.
                if (function != null && !TextUtils.isEmpty(className)) {
                    channelMap.put(className, function);
                }
            }
        }
        shareItems = new ArrayList<>();
        pluginLoginItems = new ArrayList<>();
        LogUtils.d("init");
    }

    @Override
    public void setParams(JSONArray array) {
        init(array);
    }

    /**
     * Items keep their registration order. If two items share a type, only the earlier one runs
     * when login is called with that type.
     */
    public void addPluginLoginItem(PluginLoginItem pluginLoginItem) {
        this.pluginLoginItems.add(pluginLoginItem);
    }

    public void login(Activity activity, int type) {
        if (pluginLoginItems == null || pluginLoginItems.size() <= 0) {
            LogUtils.e("pluginLoginItems is empty,return");
            return;
        }
        // Type ALL shows every registered item in a dialog. Any other type runs the first matching
        // item, and a type with no match does nothing.
        if (type == PluginLoginType.ALL) {
            pluginLoginDialog = new PluginLoginDialog(activity, pluginLoginItems);
            pluginLoginDialog.show();
            return;
        }
        for (PluginLoginItem pluginLoginItem : pluginLoginItems) {
            if (type == pluginLoginItem.getType()) {
                pluginLoginItem.executeLogin();
                return;
            }
        }
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public LoginListener getLoginListener() {
        return this.loginListener;
    }


    public void addShareItem(ShareItem item) {
        this.shareItems.add(item);
    }

    public void share(Activity activity, ShareInfo shareInfo) {
        if (shareItems == null || shareItems.size() <= 0) {
            LogUtils.e("shareItems is empty,return");
            return;
        }
        LogUtils.d("shareItems.size:" + shareItems.size());
        // For ALL, the dialog receives the full list and the ShareInfo. For a specific type, the
        // caller's own shareInfo goes to the first matching item. For example, with items of types
        // 1 and 3 registered, share type 2 returns without sharing.
        if (shareInfo.getShareType() == ShareType.ALL) {
            shareDialog = new ShareDialog(activity, shareItems, shareInfo);
            shareDialog.show();
            return;
        }
        for (ShareItem shareItem : shareItems) {
            if (shareInfo.getShareType() == shareItem.getType()) {
                shareItem.executeShare(shareInfo);
                return;
            }
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShareListener getShareListener() {
        return this.shareListener;
    }

    public void setCurDownloadFunction(IFunction downloadFunction) {
        this.curDownloadFunction = downloadFunction;
    }

    /**
     * Delegates to whichever function was last passed to setCurDownloadFunction. With none set, it
     * logs an error and returns.
     */
    public void showRecommendationList(Context context) {
        if (curDownloadFunction == null) {
            LogUtils.e("curDownloadFunction is null,return");
            return;
        }
        curDownloadFunction.showRecommendationList(context);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // Every lifecycle method below forwards to each loaded function in HashMap iteration
        // order, which is not the order of the JSON array. An exception from one function ends the
        // loop, so the functions after it miss that call.
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context context) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onAttachBaseContext(context);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IFunction iFunction : channelMap.values()) {
            iFunction.onRestart(activity);
        }
    }

    /**
     * Holds the single instance. This nested class is not loaded until getInstance first touches
     * it.
     */
    private static final class FunctionPluginManagerHolder {
        private static final FunctionPluginManager instance = new FunctionPluginManager();
    }

}
