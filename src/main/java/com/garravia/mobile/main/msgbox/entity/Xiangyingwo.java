/*
 * Maps the sign-up notices for the user's activities. Unlike most of these beans there is no code
 * field, only a data list. Each row carries the activity's title, images, type, number, status and
 * send time, plus a sign-up total, all as strings.
 */
package com.garravia.mobile.main.msgbox.entity;

import java.util.List;

/**
 * Sign-ups on the user's activities (PushMsg/responseTome). status "0" means the activity was
 * deleted.
 */
public class Xiangyingwo {

    /**
     * Null when the answer has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String imgs;
        private String type;
        private String number;
        /**
         * Compare as text against the value named in the class note before opening the activity.
         */
        private String status;
        private String send_time;
        /**
         * The sign-up total is wrapped in an object, so check part_sums for null before
         * getCounts().
         */
        private PartSumsBean part_sums;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgs() {
            return imgs;
        }

        public String getType() {
            return type;
        }

        public String getNumber() {
            return number;
        }

        public String getStatus() {
            return status;
        }

        public String getSend_time() {
            return send_time;
        }

        public PartSumsBean getPart_sums() {
            return part_sums;
        }

        public static class PartSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }
    }
}
