/*
 * Holds the user's activities, each with text fields and two nested count objects, all kept as
 * strings without setters.
 */
package com.garravia.mobile.main.bean;

import java.util.List;

/**
 * Activities the user published or joined (User/my_activity). A bean, not an Activity.
 */
public class MyActivity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        /**
         * One string even if several images are meant; this class does not split it.
         */
        private String imgs;
        private String address;
        private String views;
        private String number;
        private String status;
        private String send_time;
        /**
         * Start time, spelled star_time as in the response, next to send_time and end_time.
         */
        private String star_time;
        private String end_time;
        /**
         * The comment count sits inside an object, so reading it takes
         * getCommt_sums().getCounts(); the object may be absent.
         */
        private CommtSumsBean commt_sums;
        /**
         * Participant count, again nested and a string, separate from the number field above.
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

        public String getAddress() {
            return address;
        }

        public String getViews() {
            return views;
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

        public String getStar_time() {
            return star_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public CommtSumsBean getCommt_sums() {
            return commt_sums;
        }

        public PartSumsBean getPart_sums() {
            return part_sums;
        }

        public static class CommtSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }

        public static class PartSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }
    }
}
