/*
 * Carries a game_tutorial_completed event, adding a tutorial id and a sub-id to whatever RoleEvent
 * already holds; both ids stay null until their setters run.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * Tutorial completed event.
 */
public class TutorialCompletedEvent extends RoleEvent {
    private String g_comp_id;//教程id
    private String g_comp_s_id;//教程子id

    public TutorialCompletedEvent() {
        super("game_tutorial_completed", "game_tutorial_completed");
    }

    public void setG_comp_id(String g_comp_id) {
        this.g_comp_id = g_comp_id;
    }

    public void setG_comp_s_id(String g_comp_s_id) {
        this.g_comp_s_id = g_comp_s_id;
    }
}
