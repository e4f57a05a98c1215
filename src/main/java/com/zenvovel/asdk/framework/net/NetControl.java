/*
 * Wraps each framework API call. It serialises a request entity to JSON, posts it through
 * OkHttpUtil's RSA-auth async post to the URL from UrlHelper, and maps the JSON reply onto a
 * result entity for a typed callback. Server and network failures pass their code and message on
 * unchanged, while parse failures become the CodeSet parse error for that area. init returns the
 * token that LoginHelper stores before it calls login; the other calls each stand alone.
 */
package com.zenvovel.asdk.framework.net;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.framework.net.callback.CertificationCallback;
import com.zenvovel.asdk.framework.net.callback.HeartbeatCallback;
import com.zenvovel.asdk.framework.net.callback.InitCallback;
import com.zenvovel.asdk.framework.net.callback.LoginCallback;
import com.zenvovel.asdk.framework.net.callback.OrderQueryCallback;
import com.zenvovel.asdk.framework.net.callback.PreOrderCallback;
import com.zenvovel.asdk.framework.net.entity.BaseLoginInfo;
import com.zenvovel.asdk.framework.net.entity.Certification;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.net.entity.Heartbeat;
import com.zenvovel.asdk.framework.net.entity.HeartbeatResult;
import com.zenvovel.asdk.framework.net.entity.InitInfo;
import com.zenvovel.asdk.framework.net.entity.InitResult;
import com.zenvovel.asdk.framework.net.entity.LoginResult;
import com.zenvovel.asdk.framework.net.entity.LogoutInfo;
import com.zenvovel.asdk.framework.net.entity.OrderQueryInfo;
import com.zenvovel.asdk.framework.net.entity.OrderQueryResult;
import com.zenvovel.asdk.framework.net.entity.PreOrder;
import com.zenvovel.asdk.framework.net.entity.PreOrderResult;
import com.zenvovel.asdk.framework.notifier.errorcode.CodeSet;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetControl {
    /**
     * Shared instance used for every request body and for the init and heartbeat replies; the
     * other parsers create a fresh Gson for each reply.
     */
    public static Gson gson = new Gson();

    /**
     * Default Gson settings leave out null fields, so any entity field left unset is simply absent
     * from the request body.
     */
    private static String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * 请求 API init，成功后会返回一个 token，使用这个 token 请求 login 才能成功
     */
    public static void init(final InitCallback initCallback) {

        // 创建 initInfo对象
        InitInfo initInfo = new InitInfo();

        // 调用初始化请求
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.init(), toJson(initInfo), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            // The whole reply object is mapped onto InitResult; a field missing from the reply
            // keeps its default, which LoginHelper then checks for an empty token.
            @Override
            public void onSuccess(JSONObject response) {
                try {     //请求成功，对请求返回的字符串进行解析
                    InitResult initResult = gson.fromJson(response.toString(), InitResult.class);
                    LogUtils.d("request api init success ");
                    // 初始化成功
                    initCallback.onSuccess(initResult);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception while parsing is reported as the init parse error instead of
                    // reaching the HTTP layer.
                    initCallback.onFail(CodeSet.Init.ZENVOVEL_PARSE_ERROR, CodeSet.Init.MSG_PARSE_ERROR);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The HTTP layer's code and message are logged and then passed on as they are.
                LogUtils.d("init->server->fail,code:" + code + ",msg:" + msg);
                // 网络请求失败
                initCallback.onFail(code, msg);
            }
        });
    }

    /**
     * 登录接口，接口中的请求数据由 userInfo 对象直接转换成 JSON 获得
     *
     * @param userInfo 参数
     * @param callBack 登录回调
     */
    public static void login(BaseLoginInfo userInfo, final LoginCallback callBack) {
        // 按接口将userInfo中的请求参数转换为json,发送登陆请求
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.login(), toJson(userInfo), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override    // 请求成功后，发送回调
            public void onSuccess(JSONObject response) {
                try { // 将返回的字符串转换为LoginResult类对象,再进行回调
                    // A reply that cannot be mapped to LoginResult becomes failure -103.
                    // LoginHelper uses -102 for a null result.
                    LoginResult loginResult = new Gson().fromJson(response.toString(), LoginResult.class);
                    // The parsed result is not checked here; LoginHelper handles a null result and
                    // reads its fields.
                    LogUtils.d("request login success");
                    callBack.onSuccess(loginResult);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception while parsing becomes the login parse error from CodeSet.
                    callBack.onFail(CodeSet.Login.ZENVOVEL_PARSE_ERROR, CodeSet.Login.MSG_PARSE_ERROR);
                }
            }

            @Override    // 请求失败后,发送回调
            public void onFailure(int code, String msg) {
                // Logged at error level, unlike the init failure, and then passed on unchanged.
                LogUtils.e("login->server->fail,code:" + code + ",msg:" + msg);
                callBack.onFail(code, msg);
            }
        });
    }

    /**
     * 实名认证接口
     *
     * @param info     数据模型
     * @param callBack 实名回调
     */
    public static void certification(Certification info, final CertificationCallback callBack) {
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.certification(), toJson(info), AppConfig.getInstance()
                .getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.d("request certification success");
                try {
                    LogUtils.d("certification:" + response);
                    // getJSONObject throws JSONException when "health" is missing or is not an
                    // object; that case is caught below.
                    JSONObject healthObject = response.getJSONObject("health");
                    Health health = new Gson().fromJson(healthObject.toString(), Health.class);
                    callBack.onSuccess(health);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without a usable health object is still reported as success, but
                    // with null, so callers must handle a null Health.
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("certification->server->fail,code:" + code + ",msg:" + msg);
                // Request failures reach the certification callback with the HTTP layer's code and
                // message.
                callBack.onFail(code, msg);
            }
        });
    }

    /**
     * 心跳接口
     */
    public static void heartbeat(Heartbeat heartbeat, final HeartbeatCallback heartbeatCallback) {
        //发送请求
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.heartbeat(), toJson(heartbeat), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                //返回成功
                try {
                    // The whole reply is mapped onto HeartbeatResult and logged before it is
                    // handed to the callback.
                    HeartbeatResult heartbeatResult = gson.fromJson(response.toString(), HeartbeatResult.class);
                    LogUtils.d("request heartbeat success");
                    LogUtils.d("heartbeatResult:" + heartbeatResult);
                    heartbeatCallback.onSuccess(heartbeatResult);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Parse exceptions use the heartbeat group of CodeSet codes, keeping them
                    // apart from the init and login parse errors.
                    heartbeatCallback.onFail(CodeSet.HearBeat.ZENVOVEL_PARSE_ERROR, CodeSet.HearBeat.MSG_PARSE_ERROR);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                //返回失败
                LogUtils.e("heartbeat->server->fail,code:" + code + ",msg:" + msg);
                // Heartbeat request failures are passed on with the HTTP layer's code and message.
                heartbeatCallback.onFail(code, msg);

            }
        });
    }


    /**
     * 退出接口（仅上报，不做任何业务逻辑）
     */
    public static void logout() {
        //创建LogoutInfo对象
        LogoutInfo logoutInfo = new LogoutInfo();
        //发送请求
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.logout(), toJson(logoutInfo), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            // Logout is only reported to the server; both outcomes are just logged, and the caller
            // has no callback to learn the result.
            @Override
            public void onSuccess(JSONObject response) {
                // 不做任何事情
                LogUtils.d("logout->server->suc");
            }

            @Override
            public void onFailure(int code, String msg) {
                // 不做任何事情
                LogUtils.d("logout->server->fail,code:" + code + "msg:" + msg);
            }
        });
    }

    /**
     * Posts the order entity and maps the reply onto PreOrderResult for the callback.
     */
    public static void preOrder(PreOrder preOrder, final PreOrderCallback preOrderCallBack) {
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.preOrder(), toJson(preOrder), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    LogUtils.d("request pre order success");
                    // A parse error becomes failure -202, in the pay range of CodeSet.
                    PreOrderResult preOrderResult = new Gson().fromJson(response.toString(), PreOrderResult.class);
                    preOrderCallBack.onSuccess(preOrderResult);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception while parsing becomes the pay parse error from CodeSet.
                    preOrderCallBack.onFail(CodeSet.Pay.ZENVOVEL_PARSE_ERROR, CodeSet.Pay.MSG_PARSE_ERROR);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //返回失败
                LogUtils.d("preOrder->server->fail,code:" + code + ",msg:" + msg);
                // Pre-order request failures are passed on unchanged after logging.
                preOrderCallBack.onFail(code, msg);
            }
        });
    }

    /**
     * Asks the server for orders and hands back the parsed "order_list" array as a list.
     */
    public static void orderQuery(OrderQueryInfo orderQueryInfo, final OrderQueryCallback orderQueryCallback) {
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.checkOrder(), toJson(orderQueryInfo), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    LogUtils.d("orderQuery  success");
                    // A null reply and a missing array both give an empty list, so the callback
                    // receives an empty list rather than null.
                    if (response == null) {
                        orderQueryCallback.onSuccess(new ArrayList<OrderQueryResult>());
                        LogUtils.w("orderQuery response data is null");
                        return;
                    }
                    // optJSONArray returns null instead of throwing when the key is absent or its
                    // value is not an array.
                    JSONArray jsonArray = response.optJSONArray("order_list");
                    if (jsonArray == null) {
                        orderQueryCallback.onSuccess(new ArrayList<OrderQueryResult>());
                        LogUtils.w("orderQuery response data is null");
                        return;
                    }

                    // The anonymous TypeToken subclass keeps the List element type, which erasure
                    // would otherwise drop, so Gson builds OrderQueryResult items.
                    List<OrderQueryResult> result = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<OrderQueryResult>>() {
                    }.getType());
                    orderQueryCallback.onSuccess(result);
                } catch (Exception ex) {
                    // Parse errors here are logged, and the callback is not called.
                    LogUtils.e("orderQuery response ", ex);
                }
            }

            // Request failures are only logged; the order callback is not told.
            @Override
            public void onFailure(int code, String msg) {
                //返回失败
                LogUtils.d("orderQuery server->fail,code:" + code + ",msg:" + msg);
            }
        });
    }
}
