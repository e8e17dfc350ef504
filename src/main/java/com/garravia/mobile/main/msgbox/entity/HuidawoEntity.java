package com.garravia.mobile.main.msgbox.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Message box rows of PushMsg/replyTome and PushMsg/commTome: content with new answers or comments.
 */
public class HuidawoEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * newX is the JSON key "new" (a Java keyword): the number of unread answers or comments.
     */
    public static class DataBean {

        private String id;
        private String title;
        @SerializedName("new")
        private String newX;
        private String send_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNewX() {
            return newX;
        }

        public String getSend_time() {
            return send_time;
        }
    }
}
