package com.zenvovel.asdk.framework.net.entity;

import java.util.ArrayList;

/**
 * Anti-addiction notice from the server: title, message, buttons.
 */
public class Health {

    // 标题
    private String title;

    // 提示内容
    private String msg;

    // 按钮（一个：只显示右边；两个：按 index 排列）
    private ArrayList<BtnData> buttons;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BtnData> getButtons() {
        return buttons;
    }
}
