/*
 * A game-sourced event that carries the role and user fields; the other game events extend it and
 * add their own fields. mergeRole fills these fields from a RoleInfo.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.entity.game.RoleInfo;

/**
 * Game role event (registration, entrance, level up, custom); the other game events reuse its role fields.
 */
public class RoleEvent extends BaseEvent {
    private String uid;
    private String user_id;
    private String username;
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private Integer role_level;
    private Integer role_vip_level;
    private Long role_power;
    private Long balance1;
    private Long balance2;
    private Long balance3;
    private Long balance4;

    public RoleEvent(String eventType, String eventName) {
        super(eventType, eventName);
        // Every subclass inherits the game source unless it changes it later.
        setEvent_source(EVENT_SOURCE_GAME);
    }

    /**
     * Copies all fourteen role and balance fields; the custom params are not copied.
     */
    public void mergeRole(RoleInfo roleInfo) {
        // A null role leaves all the fields untouched rather than clearing them.
        if (roleInfo == null) {
            return;
        }
        uid = roleInfo.getUid();
        user_id = roleInfo.getUserId();
        username = roleInfo.getUsername();
        role_id = roleInfo.getRoleId();
        role_name = roleInfo.getRoleName();
        server_id = roleInfo.getServerId();
        server_name = roleInfo.getServerName();
        role_level = roleInfo.getRoleLevel();
        role_vip_level = roleInfo.getRoleVipLevel();
        role_power = roleInfo.getRolePower();
        balance1 = roleInfo.getBalance1();
        balance2 = roleInfo.getBalance2();
        balance3 = roleInfo.getBalance3();
        balance4 = roleInfo.getBalance4();
    }
}
