package com.zenvovel.asdk.framework.api.adpter;

import android.app.Activity;

import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.net.entity.PreOrderResult;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;

/**
 * Channel payment hook. pay runs after the server has created the order, and that server result is
 * passed in as preOrderResult.
 */
public interface IPayAdapter {

    /**
     * 支付接口，根据实际支付渠道的API完成接口实现，
     * {@code orderInfo} 订单信息
     * {@code roleInfo} 游戏角色信息
     * {@code preOrderResult} 请求服务器生成订单接口 返回的数据
     */
    void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult);

    /**
     * 自定义支付参数 - 打包机参数
     */
    String getPayParams();

}
