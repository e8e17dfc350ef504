package com.garravia.mobile.main.fragment.activitys.entity;

import java.util.List;

/**
 * One activity from Detail/activity, with one page of its comments.
 */
public class ActivityDetailEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * is_money and is_pay are JSON numbers (1 = paid activity / paid by the viewer) and is_part a
     * JSON boolean (the viewer has joined).
     */
    public static class DataBean {

        private String id;
        private String title;
        private int is_money;
        private String amount;
        private String status;
        private boolean is_part;
        private int is_pay;
        private String type;
        private String address;
        private String star_time;
        private String end_time;
        private String imgs;
        private String remark;
        private String group;
        private String number;
        private String sponsor;
        private PartSumsBean part_sums;
        private List<PartInfoBean> part_info;
        private CommtSumsBean commt_sums;
        private List<CommListBean> comm_list;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_money() {
            return is_money;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public boolean getIs_part() {
            return is_part;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public String getType() {
            return type;
        }

        public String getAddress() {
            return address;
        }

        public String getStar_time() {
            return star_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getImgs() {
            return imgs;
        }

        public String getRemark() {
            return remark;
        }

        public String getGroup() {
            return group;
        }

        public String getNumber() {
            return number;
        }

        public String getSponsor() {
            return sponsor;
        }

        public PartSumsBean getPart_sums() {
            return part_sums;
        }

        public List<PartInfoBean> getPart_info() {
            return part_info;
        }

        public CommtSumsBean getCommt_sums() {
            return commt_sums;
        }

        public List<CommListBean> getComm_list() {
            return comm_list;
        }

        public static class PartSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }

        /**
         * One participant. The screen reads only icon, but the whole list goes to
         * MoreJoinerActivity as JSON (GsonUtils.toJson), which reads uid, uname and icon: so all
         * three are kept.
         */
        public static class PartInfoBean {

            private String uid;
            private String uname;
            private String icon;

            public String getIcon() {
                return icon;
            }
        }

        public static class CommtSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }

        public static class CommListBean {

            private String uid;
            private String uname;
            private String icon;
            private String content;
            private String time;

            public String getUid() {
                return uid;
            }

            public String getUname() {
                return uname;
            }

            public String getIcon() {
                return icon;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
