/*
 * An achievement unlock event, sent as type and name game_achievement_unlock along with the role
 * fields inherited from RoleEvent.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * Achievement unlock event.
 */
public class AchievementUnlockEvent extends RoleEvent {
    private String g_unlock_id;//成就id
    private String g_unlock_type;//成就类型

    public AchievementUnlockEvent() {
        // The event type and the event name are the same string.
        super("game_achievement_unlock", "game_achievement_unlock");
    }

    public void setG_unlock_id(String g_unlock_id) {
        this.g_unlock_id = g_unlock_id;
    }

    public void setG_unlock_type(String g_unlock_type) {
        this.g_unlock_type = g_unlock_type;
    }
}
