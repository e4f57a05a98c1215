/*
 * Contract for a loaded function: lifecycle hooks from ISdkPlugin plus recommendation, login and
 * share entry points.
 */
package com.zenvovel.asdk.functionsdk.framework.api;

import android.content.Context;

import com.zenvovel.asdk.functionsdk.framework.entity.ShareInfo;
import com.zenvovel.asdk.plugins.core.api.ISdkPlugin;

public interface IFunction extends ISdkPlugin {
    void showRecommendationList(Context context);

    void login();

    void share(ShareInfo shareInfo);
}
