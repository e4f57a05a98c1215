/*
 * An in-memory singleton holding the current login session and the channel init state. save copies
 * the session fields from a LoginResult, and clear resets them. The init state set by setInitSuc
 * and setInitFail is separate, and clear leaves it as it is. OrderQueryManager reads st_token on
 * each poll.
 */
package com.zenvovel.asdk.framework.utility;

import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.net.entity.LoginResult;

import java.util.Map;

/**
 * 用户信息缓存
 */

public class UserCacheHelper {

    /**
     * 用户是否登录
     **/
    private boolean isLogin;

    /**
     * sdk返回的用户id
     **/
    private String uid;

    /**
     * sdk返回的用户名
     **/
    private String username;

    /**
     * sdk用户凭证
     **/
    private String st_token;

    /**
     * sdk用户凭证过期时间
     **/
    private int st_token_expires_in;

    /**
     * 颁发给cp的token
     **/
    private String cp_token;

    /**
     * cp token过期时间
     **/
    private int cp_token_expires_in;

    /**
     * Copied from the login result, and reset to 0 by clear.
     */
    private int heartbeat_interval;

    private String real_name_terms;

    /**
     * 是否是测试用户
     **/
    private boolean is_tester;

    /**
     * 登录结果中的附加数据
     **/
    private Map<String, Object> extra;

    /**
     * 渠道初始化成功
     **/
    private boolean isInited = false;

    /**
     * 渠道初始化成功返回的token
     **/
    private String initToken;

    private UserCacheHelper() {
        // Set explicitly even though false is already the default.
        isLogin = false;
    }

    private static class UserCacheHelperHolder {
        private static final UserCacheHelper instance = new UserCacheHelper();
    }

    public static UserCacheHelper getInstance() {
        return UserCacheHelper.UserCacheHelperHolder.instance;
    }

    /**
     * 保存登录结果
     *
     * @param loginResult 登录结果
     */
    public void save(LoginResult loginResult) {
        // A null login result changes nothing, including isLogin, so any earlier session stays in
        // place.
        if (loginResult != null) {
            isLogin = true;
            uid = loginResult.getUid();
            username = loginResult.getUsername();
            st_token = loginResult.getSt_token();
            st_token_expires_in = loginResult.getSt_token_expires_in();
            cp_token = loginResult.getCp_token();
            cp_token_expires_in = loginResult.getCp_token_expires_in();
            heartbeat_interval = loginResult.getHeartbeat_interval();
            real_name_terms = loginResult.getReal_name_terms();
            is_tester = loginResult.isIs_tester();
            extra = loginResult.getExtra();
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // The init state and init token are left untouched here.
        isLogin = false;
        uid = null;
        username = null;
        st_token = null;
        st_token_expires_in = 0;
        cp_token = null;
        cp_token_expires_in = 0;
        heartbeat_interval = 0;
        real_name_terms = null;
        is_tester = false;
        extra = null;
    }

    /**
     * 获取cp用户信息
     *
     * @return 用户信息
     */
    public UserInfo getUserInfo() {
        // Builds a new object on each call. After clear, uid and cp token are null and the expiry
        // is 0, while the app id still comes from AppConfig.
        UserInfo userInfo = new UserInfo();
        userInfo.setAppId(AppConfig.getInstance().getAppId());
        userInfo.setuId(uid);
        userInfo.setCpToken(cp_token);
        userInfo.setCpTokenExpiresIn(cp_token_expires_in);
        return userInfo;
    }

    /**
     * 用户是否已经登录
     *
     * @return true:已经登录，false:未登录
     */
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * 获取 sdk返回的用户id
     */
    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }


    public String getSt_token() {
        return st_token;
    }


    public int getSt_token_expires_in() {
        return st_token_expires_in;
    }

    public String getCp_token() {
        return cp_token;
    }


    public int getCp_token_expires_in() {
        return cp_token_expires_in;
    }


    public boolean isIs_tester() {
        return is_tester;
    }

    public String getReal_name_terms() {
        return real_name_terms;
    }


    public int getHeartbeat_interval() {
        return heartbeat_interval;
    }

    /**
     * 是否初始化成功
     */
    public boolean isInited() {
        return isInited;
    }

    public void setInitSuc(String initToken) {
        // Any token, including null, marks init as succeeded.
        this.initToken = initToken;
        isInited = true;
    }

    public void setInitFail() {
        // Also clears the token, so getInitToken returns null after a failure.
        isInited = false;
        initToken = null;
    }

    public String getInitToken() {
        return initToken;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}
