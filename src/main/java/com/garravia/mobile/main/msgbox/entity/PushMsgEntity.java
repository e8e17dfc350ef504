package com.garravia.mobile.main.msgbox.entity;

/**
 * Extra of a push notification: txt.type tells which message box tab to open ("1" to "4").
 */
public class PushMsgEntity {

    private TxtBean txt;

    public TxtBean getTxt() {
        return txt;
    }

    public static class TxtBean {

        private String type;

        public String getType() {
            return type;
        }
    }
}
