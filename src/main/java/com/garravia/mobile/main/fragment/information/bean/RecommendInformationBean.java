/*
 * Maps the recommended feed: a code and message, then a mixed list in which the type string
 * decides how each row is opened and which fields matter. Most values are strings, but is_pay is a
 * primitive boolean. A row without that key therefore reads the same as one that is not paid.
 */
package com.garravia.mobile.main.fragment.information.bean;

import java.util.List;

/**
 * Recommended items from Index/recommend. type: "1" news, "2" video, "3" activity, "4" live;
 * object_id is the id to open.
 */
public class RecommendInformationBean {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the answer has no data key, so check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * is_pay is a JSON boolean: the viewer has paid for the item. activity is set for type "3"
     * only.
     */
    public static class DataBean {

        private String type;
        private String object_id;
        private String title;
        private String thumb_img;
        private String is_cost;
        /**
         * Primitive, so an absent key leaves it false.
         */
        private boolean is_pay;
        private String amount;
        private String roomid;
        private String live_status;
        /**
         * Guard on type or on null before reading it; rows of other types leave it empty.
         */
        private ActivityBean activity;

        public String getType() {
            return type;
        }

        public String getObject_id() {
            return object_id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb_img() {
            return thumb_img;
        }

        public String getIs_cost() {
            return is_cost;
        }

        public boolean isIs_pay() {
            return is_pay;
        }

        public String getAmount() {
            return amount;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getLive_status() {
            return live_status;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        /**
         * Extra counts and the start field for activity rows, all as text.
         */
        public static class ActivityBean {

            private String views;
            private String comment_counts;
            /**
             * The field keeps the JSON key star_time as it stands; renaming the field would stop
             * it being filled.
             */
            private String star_time;

            public String getViews() {
                return views;
            }

            public String getComment_counts() {
                return comment_counts;
            }

            public String getStar_time() {
                return star_time;
            }
        }
    }
}
