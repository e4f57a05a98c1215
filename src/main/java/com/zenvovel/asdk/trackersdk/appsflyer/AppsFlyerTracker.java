/*
 * Forwards the tracker framework's callbacks to the AppsFlyer SDK. setParam stores the dev key.
 * onApplicationOnCreate passes that key to the SDK's init together with a listener that only logs
 * attribution results, then starts tracking. So setParam must run first. Each event callback turns
 * the event into an AppsFlyer event name and value map, sends it with trackEvent using appContext,
 * logs it and then calls the superclass method.
 */
package com.zenvovel.asdk.trackersdk.appsflyer;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.zenvovel.asdk.plugins.core.util.LogUtils;
import com.zenvovel.asdk.trackersdk.framework.api.DefaultTracker;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkPaySuccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerTracker extends DefaultTracker {

    private String afDevKey;
    private Context appContext;

    @Override
    public void setParam(JSONObject jsonObject) {
        if (jsonObject == null) {
            LogUtils.e("setParam,param is null");
            return;
        }
        // optString returns an empty string instead of throwing when the key is missing.
        afDevKey = jsonObject.optString("afDevKey");
        LogUtils.d("setParam");
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        LogUtils.d("onApplicationOnCreate");
        super.onApplicationOnCreate(application);
        // Every later trackEvent call uses this context, so events sent before this method runs
        // get a null context.
        appContext = application.getApplicationContext();

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    LogUtils.d("attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                LogUtils.d("error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    LogUtils.d("attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtils.d("error onAttributionFailure : " + errorMessage);
            }
        };

        //AppsFlyer初始化
        AppsFlyerLib.getInstance().init(afDevKey, conversionListener, appContext);
        AppsFlyerLib.getInstance().startTracking(application);
        LogUtils.d("inited");
    }

    @Override
    public void onEvent(EventData eventData) {
        if (eventData == null) {
            LogUtils.e("eventData is null,return");
            return;
        }

        Map<String, Object> eventValues = new HashMap<String, Object>();
        // The params are copied into a fresh map. Null or empty params send an empty map rather
        // than null.
        if (eventData.getEventParams() != null && eventData.getEventParams().size() > 0) {
            eventValues.putAll(eventData.getEventParams());
        }
        AppsFlyerLib.getInstance().trackEvent(appContext, eventData.getEventType(), eventValues);
        LogUtils.d(eventData.getEventType()+printMap(eventValues));
        super.onEvent(eventData);
    }

    @Override
    public void onAFEvent(String key, Map<String, Object> eventValues) {
        AppsFlyerLib.getInstance().trackEvent(appContext, key, eventValues);
        LogUtils.d("af_complete_registration" + printMap(eventValues));
        super.onAFEvent(key, eventValues);
    }

    @Override
    public void onEnterGame(EventData eventData) {
        // Sends af_login with no values. eventData is only passed on to super.
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_login", null);
        LogUtils.d("af_login");
        super.onEnterGame(eventData);
    }

    @Override
    public void onGameRegistration(EventData eventData) {
        // Registration through the game is marked with af_registration_method = game_register.
        String afRegType = "af_registration_method";
        String afRegGameVal = "game_register";
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put(afRegType, afRegGameVal);
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_complete_registration", eventValues);
        LogUtils.d("af_complete_registration" + printMap(eventValues));
        super.onGameRegistration(eventData);
    }

    @Override
    public void onPaySuccessForSdk(List<SdkPaySuccess> list) {

        // Each purchase is sent in its own try block, so an exception on one item does not stop
        // the rest.
        for (SdkPaySuccess sdkPaySuccess : list) {
            try {
                // Amounts are divided by 100. For example, 599 becomes 5.99, and 50 becomes 0.5,
                // which the check below raises to 1. An amount of 0 stays 0.
                double revenue = sdkPaySuccess.getAmount() / 100.0;
                double price = sdkPaySuccess.getProduct_price() / 100.0;

                if (revenue < 1 && sdkPaySuccess.getAmount() > 0) {
                    revenue = 1;
                }
                if (price < 1 && sdkPaySuccess.getProduct_price() > 0) {
                    price = 1;
                }
                Map<String, Object> eventValues = new HashMap<>();
                eventValues.put("af_revenue", revenue);
                eventValues.put("af_price", price);
                eventValues.put("af_currency", sdkPaySuccess.getCurrency_code());
                eventValues.put("af_quantity", sdkPaySuccess.getNumber());
                eventValues.put("af_content_id", sdkPaySuccess.getProduct_id());
                eventValues.put("af_content", sdkPaySuccess.getProduct_name());

                AppsFlyerLib.getInstance().trackEvent(appContext, "af_purchase", eventValues);
                LogUtils.d("af_purchase" + " success " + printMap(eventValues));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The superclass is called once after all items, with the whole list.
        super.onPaySuccessForSdk(list);
    }

    @Override
    public void onLevelUp(EventData eventData) {
        Map<String, Object> eventValues = new HashMap<String, Object>();
        // af_level is added only when role info is present. Otherwise the event is sent with an
        // empty map.
        if (eventData.getRoleInfo() != null) {
            eventValues.put("af_level", eventData.getRoleInfo().getRoleLevel());
        }
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_level_achieved", eventValues);
        LogUtils.d("af_level_achieved" + printMap(eventValues));
        super.onLevelUp(eventData);
    }

    @Override
    public void onTutorialCompleted(EventData eventData) {
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_success", true);
        // If there is no "completedId" key, get returns null and af_tutorial_id is sent as null.
        if (eventData.getEventParams()!=null){
            eventValues.put("af_tutorial_id", eventData.getEventParams().get("completedId"));
        }
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_tutorial_completion", eventValues);
        LogUtils.d("af_tutorial_completion" + printMap(eventValues));
        super.onTutorialCompleted(eventData);
    }

    @Override
    public void onAchievementUnlock(EventData eventData) {
        Map<String, Object> eventValues = new HashMap<String, Object>();
        if (eventData.getEventParams()!=null){
            // The unlock id is sent as af_description. A missing key puts null.
            eventValues.put("af_description", eventData.getEventParams().get("unlockId"));
        }
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_achievement_unlocked", eventValues);
        LogUtils.d("af_achievement_unlocked" + printMap(eventValues));
        super.onAchievementUnlock(eventData);
    }

    /**
     * Builds "{key:value,...}" for logging. deleteCharAt removes the trailing comma, so
     * {af_success=true} prints as "{af_success:true}". Entries appear in HashMap iteration order,
     * and a null or empty map gives "".
     */
    private String printMap(Map<String, Object> eventValues) {
        if (eventValues != null && eventValues.size() > 0) {
            StringBuffer sb = new StringBuffer("{");
            for (String key : eventValues.keySet()) {
                sb.append(key).append(":").append(eventValues.get(key)).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.append("}");
            return sb.toString();

        } else {
            return "";
        }
    }

}
