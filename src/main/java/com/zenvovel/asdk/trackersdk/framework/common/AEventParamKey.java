package com.zenvovel.asdk.trackersdk.framework.common;

import java.util.Arrays;
import java.util.List;

/**
 * Param keys each event reads into its own fields; they are left out of the user-defined params.
 */
public class AEventParamKey {
    public static final List<String> COMPLETED_LIST = Arrays.asList("completedId", "completedSubId");
    public static final List<String> UNLOCK_LIST = Arrays.asList("unlockType", "unlockId");
    public static final List<String> PAY_LIST = Arrays.asList("product_id", "product_name", "product_price",
            "product_num", "currency_amount", "currency_type", "cp_order_id", "sdk_order_id", "channel_order_id",
            "pay_channel");
    public static final List<String> CHANGE_LIST = Arrays.asList("costs", "gains", "opType", "opDefined");
}
