/*
 * Sends JSON POST and plain GET requests through one shared OkHttp client and turns each reply
 * into an HttpListener callback. createCall builds the request with the common headers and, for
 * encryptType 1, AES-encrypts the body; the post methods run it either asynchronously with enqueue
 * or blocking with execute, and both paths end in parseResponse. parseResponse undoes the same
 * encryption type (1 AES, 2 RSA auth with a signature check) and then reads the server envelope of
 * code, msg and data. For type 2 the listener must be the RsaAuthHttpListener that
 * postJsonAsyncRsaAuth filled with the auth key and public key before sending.
 */
package com.zenvovel.asdk.core.net;

import android.text.TextUtils;
import android.util.Base64;

import com.zenvovel.asdk.core.encrypt.aes.TrackerAesHelper;
import com.zenvovel.asdk.core.encrypt.rsa.AuthCodeUtil;
import com.zenvovel.asdk.core.encrypt.rsa.RSAUtils;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthBuilder;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.core.log.LogUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpUtil {


    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_USER_AGENT = "User-Agent";

    /**
     * Connect, read and write each wait at most 8000 ms.
     */
    private static final int CONNECT_TIMEOUT = 8 * 1000; //连接超时8秒
    private static final int READ_TIMEOUT = 8 * 1000; //读操作超时8秒
    private static final int WRITE_TIMEOUT = 8 * 1000; //写操作超时8秒


    public static final String MEDIA_TYPE = "application/json;charset=utf-8";
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    /**
     * One client serves every call, so all requests share its connection pool and dispatcher
     * threads.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    private static Call createCall(String url, String method, String data, Map<String, String> headers, int encryptType) {
        LogUtils.d(url);
        // Only type 1 is encrypted here; type 2 bodies arrive already encoded by RsaAuthBuilder,
        // and any other type goes out as given.
        if (encryptType == 1) {
            LogUtils.d(data);
            data = TrackerAesHelper.getInstance().encrypt(data); //加密
        }
        RequestBody requestBody = null;
        // A null body leaves requestBody null, which the method switch below handles.
        if (data != null) {
            requestBody = RequestBody.create(MediaType.parse(MEDIA_TYPE), data);
        }
        Request.Builder requestBuilder = new Request.Builder().url(url);

        //添加header
        requestBuilder.addHeader(HEADER_ACCEPT, NetHelper.getInstance().getAccept());
        // Clears any User-Agent on the builder so the one sent is NetHelper's.
        requestBuilder.removeHeader(HEADER_USER_AGENT); //先删除, 再添加

        requestBuilder.addHeader(HEADER_USER_AGENT, NetHelper.getInstance().getUserAgent());
        // Asks the server to close the connection after each response, so connections are not
        // reused between calls.
        requestBuilder.addHeader("Connection", "close");
        if (headers != null && headers.size() > 0){
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                // Entries with an empty key or value are dropped; addHeader appends, so a name
                // already set above is sent twice.
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                    requestBuilder.addHeader(k, v);
                }
            }
        }

        Request request;
        switch (method) {
            case METHOD_GET: {
                request = requestBuilder.build();
                break;
            }
            case METHOD_POST: {
                // A POST without a body falls back to a bodiless build, which OkHttp sends as GET;
                // unknown method names do the same.
                if (requestBody == null) {
                    request = requestBuilder.build();
                    break;
                }
                request = requestBuilder.post(requestBody).build();
                break;
            }
            default: {
                request = requestBuilder.build();
            }
        }
        return okHttpClient.newCall(request);
    }

    public static void get(String url, Callback responseCallback) {
        Call call = createCall(url, METHOD_GET, null, null, 1);
        // The raw OkHttp callback gets the response directly, so it is neither decrypted nor run
        // through parseResponse.
        call.enqueue(responseCallback);
    }

    public static void postJsonAsyncAes(String url, String json, HttpListener listener) {
        postJsonAsync(url, json, listener, 1);
    }

    public static void postJsonAsyncRsaAuth(String url, String json, RsaAuthParam authParam, RsaAuthHttpListener listener) {
        LogUtils.d(json);
        RsaAuthBuilder builder = new RsaAuthBuilder(json, authParam);
        // The keys go onto the listener before sending because parseResponse needs the same auth
        // key and public key to decode and verify the reply.
        listener.setAuthkey(builder.getAuthKey());
        listener.setRsaPublicKey(builder.getRsaPublicKey());
        postJsonAsync(url, builder.getEncodeData(), listener, 2);
    }

    public static void postJsonAsync(String url, String json, HttpListener listener, int encryptType) {
        Call call = createCall(url, METHOD_POST, json, null, encryptType);
        // enqueue returns at once; both callbacks run on OkHttp's dispatcher thread, not on the
        // caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection or a timeout map to CODE_FAIL.
                listener.onFailure(HttpListener.CODE_FAIL, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                parseResponse(response, listener, encryptType);
            }
        });
    }

    public static void postJsonSyncAes(String url, String json, HttpListener listener) {
        postJsonSync(url, json, null, listener, 1);
    }

    public static void postJsonSyncAes(String url, String json, Map<String, String> headers, HttpListener listener) {
        postJsonSync(url, json, headers, listener, 1);
    }

    /**
     * Blocks the calling thread until the reply is parsed; an IOException here is reported as
     * CODE_PARSE_FAIL, unlike the async path's CODE_FAIL.
     */
    public static void postJsonSync(String url, String json, Map<String, String> headers, HttpListener listener, int encryptType) {
        try {
            Call call = createCall(url, METHOD_POST, json, headers, encryptType);
            parseResponse(call.execute(), listener, encryptType);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(HttpListener.CODE_PARSE_FAIL, "网络连接失败");
        }
    }

    private static void parseResponse(Response response, HttpListener listener, int encryptType) {
        // Non-2xx HTTP: the body is only logged, and the listener gets the HTTP status and reason
        // phrase, for example 500 and its message.
        if (!response.isSuccessful()) {
            try {
                LogUtils.d(response.body().string());
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onFailure(response.code(), response.message());
            return;
        }
        try {
            String result = response.body().string();
            switch (encryptType) {
                case 1:
                    result = TrackerAesHelper.getInstance().decrypt(result);
                    break;
                case 2:
                    //验签数据解密
                    result = AuthCodeUtil.authcodeDecode(new String(Base64.decode(result, Base64.NO_WRAP)), ((RsaAuthHttpListener) listener).getAuthkey());
                    JSONObject jsonObject = new JSONObject(result);
                    //签名
                    String sign = jsonObject.optString("sign");
                    //响应参数
                    result = jsonObject.optString("response_data");
                    //验证签名
                    boolean check = RSAUtils.verify(result.getBytes(), ((RsaAuthHttpListener) listener).getRsaPublicKey(), sign);
                    if (!check) {
                        listener.onFailure(HttpListener.CODE_SIGN_FAIL, "数据签名失败");
                        return;
                    }
                    break;
            }
            // Catches a null coming back from decrypt.
            if (result == null) {
                listener.onFailure(HttpListener.CODE_PARSE_FAIL, "数据解析失败");
                return;
            }
            JSONObject obj = new JSONObject(result);
            JSONObject data = obj.optJSONObject("data");
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            // A missing code reads as 0 through optInt and so counts as success, and data may then
            // be null. Example: {"code":1,"msg":"x","data":{"error_code":1002,"error_msg":"y"}}
            // reports 1002 and "y"; without a data object it reports 1 and "x".
            if (code != HttpListener.CODE_SUCCESS) {
                LogUtils.d("code:" + code + ",msg:" + msg);
                int errorCode = data == null ? code : data.optInt("error_code");
                String errorMsg = data == null ? msg : data.optString("error_msg");
                LogUtils.d("errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                listener.onFailure(errorCode, errorMsg);
            } else {
                LogUtils.d("data parse success:" + data);
                listener.onSuccess(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(HttpListener.CODE_PARSE_FAIL, "数据解析失败");
        }
    }

    /**
     * Negative codes are produced locally; onFailure also receives positive HTTP status codes and
     * server error codes.
     */
    public interface HttpListener {

        int CODE_SUCCESS = 0;
        int CODE_FAIL = -1;
        int CODE_PARSE_FAIL = -2;
        int CODE_SIGN_FAIL = -3;

        void onSuccess(JSONObject data);

        void onFailure(int errorCode, String errorMsg);
    }

}
