/*
 * Holder that pairs an integer event code with an untyped payload, both fixed by the constructor.
 */
package com.garravia.mobile.main.activity.login.event;

public class EventSubscribe {

    private int code;
    private Object data;


    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public EventSubscribe(int code, Object data) {
        this.code = code;
        this.data = data;
    }


}
