package com.garravia.mobile.main.fragment.activitys.entity;

import java.util.List;

/**
 * Activity list page from Detail/activity_list.
 */
public class ActEntity {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status: "0" deleted, "1" signing up, "2" ended, "3" deadline passed, "4" full. type "1"
     * offline, "2" online. Times are Unix seconds as text.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String imgs;
        private String address;
        private String views;
        private String number;
        private String status;
        private String price;
        private String star_time;
        private String end_time;
        private String deadline;
        private String type;
        private CommtSumsBean commt_sums;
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

        public String getPrice() {
            return price;
        }

        public String getStar_time() {
            return star_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getType() {
            return type;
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
