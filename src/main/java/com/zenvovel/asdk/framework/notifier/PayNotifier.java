package com.zenvovel.asdk.framework.notifier;

/**
 * Pay 支付回调接口
 */
public interface PayNotifier {

    /**
     * 支付成功回调
     */
    void onSuccess(String cpOrderId, String sdkOrderId, String channelOrderId);

    /**
     * 支付失败回调
     *
     * @param cpOrderId
     * @param code      错误码
     * @param msg       错误信息
     */
    void onFailed(String cpOrderId, int code, String msg);

    /**
     * 支付取消回调
     *
     * @param cpOrderId 支付订单号
     */
    void onCancel(String cpOrderId);
}
