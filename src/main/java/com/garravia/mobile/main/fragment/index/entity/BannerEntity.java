package com.garravia.mobile.main.fragment.index.entity;

import java.util.List;

/**
 * Home banner from Index/index_banner. c_type: "1" news, "2" help, "3" activity, "4" video, "5" law
 * firm, "6" user card, "7" chat room; cid is the id to open.
 */
public class BannerEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String banner;
        private String c_type;
        private String cid;
        private String roomid;

        public String getBanner() {
            return banner;
        }

        public String getC_type() {
            return c_type;
        }

        public String getCid() {
            return cid;
        }

        public String getRoomid() {
            return roomid;
        }
    }
}
