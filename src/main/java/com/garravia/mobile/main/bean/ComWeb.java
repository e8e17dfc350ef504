/*
 * Holds the msg text and a list of titled links, one DataBean per link.
 */
package com.garravia.mobile.main.bean;

import java.util.List;

/**
 * Law web link list from Content/web_list.
 */
public class ComWeb {

    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The link target, paired with the title that is shown for it.
         */
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
