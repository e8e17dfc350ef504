/*
 * Holds one parsed page of the video list: a code string and a list of entries. Each entry has its
 * id, title, cover image, is_money flag and amount as strings, and is_pay as a real boolean.
 */
package com.garravia.mobile.main.fragment.activitys.entity;

import java.util.List;

/**
 * Video list page from Detail/video_list_v4. is_pay is a JSON boolean: the viewer has paid for the
 * video.
 */
public class VideoListEntity {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String title_img;
        private String is_money;
        /**
         * A primitive, so it reads false when the response omits it, the same as unpaid.
         */
        private boolean is_pay;
        private String amount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_img() {
            return title_img;
        }

        public String getIs_money() {
            return is_money;
        }

        public boolean isIs_pay() {
            return is_pay;
        }

        public String getAmount() {
            return amount;
        }
    }
}
