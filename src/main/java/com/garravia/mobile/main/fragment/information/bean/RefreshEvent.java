package com.garravia.mobile.main.fragment.information.bean;

/**
 * EventBus event asking the information tabs to reload; type tells which list (the publishers
 * post 1, 2, 3 or 5).
 */
public class RefreshEvent {
    private String msg;
    private int type;

    public RefreshEvent(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
