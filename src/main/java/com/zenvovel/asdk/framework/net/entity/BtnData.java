package com.zenvovel.asdk.framework.net.entity;

/**
 * One button of a Health notice.
 */
public class BtnData {

    // 按钮文字
    private String name;

    // 点击动作：real_name_must, real_name_not_must, skip_real_name, confirm, logout, exit_game
    private String action;

    // 位置：0 左，1 右
    private int index;

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public int getIndex() {
        return index;
    }
}
