/*
 * Function plugin whose onApplicationOnCreate registers share and login items with the
 * FunctionPluginManager singleton and makes itself the current download function. Choosing one of
 * those items later calls back into share or login here. Both report straight to whichever
 * listener the caller has set on the manager at that moment, and only log if none is set. The
 * other hooks only log through PluginExample.say.
 */
package example.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zenvovel.asdk.functionsdk.framework.FunctionPluginManager;
import com.zenvovel.asdk.functionsdk.framework.api.DefaultFunction;
import com.zenvovel.asdk.functionsdk.framework.common.PluginLoginType;
import com.zenvovel.asdk.functionsdk.framework.common.ShareType;
import com.zenvovel.asdk.functionsdk.framework.entity.LoginResponse;
import com.zenvovel.asdk.functionsdk.framework.entity.ShareInfo;
import com.zenvovel.asdk.functionsdk.framework.ui.login.PluginLoginItem;
import com.zenvovel.asdk.functionsdk.framework.ui.share.ShareItem;

import org.json.JSONObject;

import static example.plugins.PluginExample.say;

/**
 * Example: a caller's function plugin, named in a functionParams entry. On application create it
 * registers two share targets and two login choices and offers the recommendation list.
 */
public class ExampleFunction extends DefaultFunction {

    @Override
    public void setParam(JSONObject param) {
        say("function: setParam " + param);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        say("function: onApplicationOnCreate, adds share and login items");
        FunctionPluginManager m = FunctionPluginManager.getInstance();
        // Both share items differ only in type, label and icon and route to the same share method,
        // which reads the chosen target back from ShareInfo.getShareType. The icons are Android
        // framework drawables, so no app resources are needed.
        m.addShareItem(new ShareItem(ShareType.WECHAT_SESSION, "WeChat", android.R.drawable.ic_menu_share, this::share));
        m.addShareItem(new ShareItem(ShareType.QQ_SESSION, "QQ", android.R.drawable.ic_menu_send, this::share));
        // login receives an int type and passes it unchanged to the login listener, so the
        // listener learns which login item was chosen.
        m.addPluginLoginItem(new PluginLoginItem(PluginLoginType.WECHAT, "WeChat", android.R.drawable.ic_menu_myplaces, this::login));
        m.addPluginLoginItem(new PluginLoginItem(PluginLoginType.QQ, "QQ", android.R.drawable.ic_menu_info_details, this::login));
        m.setCurDownloadFunction(this);
    }

    @Override
    public void onResume(Activity activity) {
        say("function: onResume");
    }

    @Override
    public void share(ShareInfo info) {
        say("function: share type " + info.getShareType() + " \"" + info.getTitle() + "\" " + info.getUrl());
        // The listener is read from the manager at call time, so one set after registration is
        // still reached; with none set, share only logs.
        if (FunctionPluginManager.getInstance().getShareListener() != null) {
            FunctionPluginManager.getInstance().getShareListener().onSuccess(info.getShareType());
        }
    }

    private void login(int type) {
        say("function: login type " + type);
        if (FunctionPluginManager.getInstance().getLoginListener() != null) {
            // Success is reported with an empty LoginResponse.
            FunctionPluginManager.getInstance().getLoginListener().onSuccess(type, new LoginResponse());
        }
    }

    @Override
    public void showRecommendationList(Context context) {
        say("function: showRecommendationList");
    }
}
