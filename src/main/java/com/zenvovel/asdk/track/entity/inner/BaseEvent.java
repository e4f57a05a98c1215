/*
 * Builds the fields that every tracked event shares. The caller gives only the type and the name.
 * The constructor fills in the install id, network type and operator from AppMsgHelper, the app,
 * sub-app and channel ids from ZenvovelTracker, a timestamp and a generated event id. event_source
 * stays null until setEvent_source is called.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.IdGenerator;

public class BaseEvent {
    public static final String EVENT_SOURCE_SDK= "sdk";
    public static final String EVENT_SOURCE_GAME= "game";

    private String event_source;//事件来源：游戏/SDK，参考 EVENT_SOURCE_GAME / EVENT_SOURCE_SDK
    private String event_type;//事件类型
    private String event_name;//事件名称
    private String install_id;//安装id

    private Integer network_type;//网络类型
    private String network_operator;//移动运营商

    private Integer app_id;
    private Integer sub_app_id;
    private Integer channel_id;
    private Long event_time;  //事件发生时间（客户端时间，单位秒）
    private String event_id;  //事件ID

    public BaseEvent(String eventType, String eventName) {
        this.event_type = eventType;
        this.event_name = eventName;

        // Every value is read from the singletons once, when the event is built, so the event
        // keeps the state as it was at that moment.
        install_id = AppMsgHelper.getInstance().getInstallId();
        network_type = AppMsgHelper.getInstance().getNetworkType();
        network_operator = AppMsgHelper.getInstance().getNetworkOperator();

        app_id = ZenvovelTracker.getInstance().getAppId();
        sub_app_id = ZenvovelTracker.getInstance().getSubAppId();
        channel_id = ZenvovelTracker.getInstance().getChannelId();
        // Integer division drops the milliseconds, so 12999 ms becomes 12.
        event_time = System.currentTimeMillis() / 1000;
        event_id = IdGenerator.nextEventId();

    }

    public void setEvent_source(String event_source) {
        this.event_source = event_source;
    }
}
