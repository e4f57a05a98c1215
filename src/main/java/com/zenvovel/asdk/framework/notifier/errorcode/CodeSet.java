/*
 * Holds negative integer error codes, grouped by SDK operation, with each group starting at its
 * own multiple of -50: init at -50, login at -100, logout at -150, pay at -200, exit at -250 and
 * HearBeat at -300. Inside a group the codes count down from that start, for example Init runs -50
 * to -54. Only some codes have a matching MSG_ text constant.
 */
package com.zenvovel.asdk.framework.notifier.errorcode;

public class CodeSet {
    /**
     * The constants are compile-time constants, so they are read as CodeSet.Init.NAME without any
     * CodeSet instance, even though Init is an inner class.
     */
    public class Init {
        //initChannel 为空
        public static final int CHANNEL_ERROR = -50;

        //ZenvovelInitResult 为空
        public static final int ZENVOVEL_ERROR = -51;

        /**
         * Pairs with MSG_PARSE_ERROR just below. CHANNEL_ERROR and ZENVOVEL_ERROR in this group
         * have no message constant.
         */
        public static final int ZENVOVEL_PARSE_ERROR = -52;
        public static final String MSG_PARSE_ERROR = "初始化返回数据解析失败";

        //initResult 为空
        public static final int INITRESULT_NULL_ERROR = -53;
        public static final String MSG_INITRESULT_NULL = "initResult为空";

        //init_token 为空
        public static final int INIT_TOKEN_EMPTY= -54;
        public static final String MSG_INIT_TOKEN_EMPTY = "Init_token 为空";

    }

    /**
     * Login band starts at -100; the null-result and parse codes each have a message constant.
     */
    public class Login {
        //loginChannel 为空
        public static final int CHANNEL_ERROR = -100;

        //ZenvovelLoginResult 为空
        public static final int ZENVOVEL_ERROR = -101;

        //loginResult 为空
        public static final int LOGINRESULT_NULL_ERROR = -102;
        public static final String MSG_LOGINRESULT_NULL = "loginResult为空";

        public static final int ZENVOVEL_PARSE_ERROR = -103;
        public static final String MSG_PARSE_ERROR = "登录返回数据解析失败";

    }

    /**
     * Logout band starts at -150; none of its codes has a message constant.
     */
    public class Logout {
        //userLogout渠道
        public static final int CHANNEL_ERROR = -150;

        //ZenvovelUserLogout
        public static final int ZENVOVEL_ERROR = -151;

        public static final int ZENVOVEL_PARSE_ERROR = -152;
    }

    /**
     * Pay band starts at -200; only the parse code has a message.
     */
    public class Pay {
        //payChannel渠道
        public static final int CHANNEL_ERROR = -200;

        //ZenvovelPay 为空
        public static final int ZENVOVEL_ERROR = -201;

        public static final int ZENVOVEL_PARSE_ERROR = -202;
        public static final String MSG_PARSE_ERROR = "预下单返回数据解析失败";
    }


    /**
     * Exit band starts at -250 and has no message constants.
     */
    public class Exit {
        //channelExit渠道
        public static final int CHANNEL_ERROR = -250;

        //ZenvovelExit
        public static final int ZENVOVEL_ERROR = -251;
    }

    /**
     * Heartbeat parse failure, alone in the -300 band, with its message.
     */
    public class HearBeat {
        public static final int ZENVOVEL_PARSE_ERROR = -300;
        public static final String MSG_PARSE_ERROR = "心跳解析失败";
    }
}
