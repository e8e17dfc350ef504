/*
 * Maps the system notice list: a code and rows of title, content and send time, all as strings.
 */
package com.garravia.mobile.main.msgbox.entity;

import java.util.List;

/**
 * System notices from PushMsg/sys_msg.
 */
public class SysMsgEntity {

    private String code;
    /**
     * Null when the answer has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private String send_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSend_time() {
            return send_time;
        }
    }
}
