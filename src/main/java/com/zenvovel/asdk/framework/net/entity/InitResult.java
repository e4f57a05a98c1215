/*
 * Holds the init reply: server time, the init token, an int debug flag, the terms text with an int
 * flag for showing it, and a boolean switch.
 */
package com.zenvovel.asdk.framework.net.entity;

public class InitResult {

    // 服务器时间
    private int time;

    // 初始token
    private String init_token;

    // 调试模式
    private int debug;

    // 用户协议
    private String terms;

    // 是否显示用户协议
    private int show_terms;

    // af开关
    private boolean af_switch;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getInit_token() {
        return init_token;
    }

    public void setInit_token(String init_token) {
        this.init_token = init_token;
    }

    public int getDebug() {
        return debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public int getShow_terms() {
        return show_terms;
    }

    public void setShow_terms(int show_terms) {
        this.show_terms = show_terms;
    }

    /**
     * Boolean getters take the is prefix, so af_switch is read through isAf_switch.
     */
    public boolean isAf_switch() {
        return af_switch;
    }

    public void setAf_switch(boolean af_switch) {
        this.af_switch = af_switch;
    }

    /**
     * Prints every field, init_token included.
     */
    @Override
    public String toString() {
        return "InitResult{" +
                "time=" + time +
                ", init_token='" + init_token + '\'' +
                ", debug=" + debug +
                ", terms='" + terms + '\'' +
                ", show_terms=" + show_terms +
                ", af_switch=" + af_switch +
                '}';
    }
}
