/*
 * Holds evaluations of a user: author name and icon, time, text and a good or bad type.
 */
package com.garravia.mobile.main.bean;

import java.util.List;

/**
 * Evaluations of a user (Detail/evaluate_view). type "0" good, "1" bad.
 */
public class MyEvaluate {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private AuthorInfoBean author_info;
        private String time;
        private String content;
        /**
         * A string, so test it with equals("0") or equals("1"); any other value is neither good
         * nor bad.
         */
        private String type;

        public AuthorInfoBean getAuthor_info() {
            return author_info;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        /**
         * Only the author's icon and uname are kept.
         */
        public static class AuthorInfoBean {

            private String icon;
            private String uname;

            public String getIcon() {
                return icon;
            }

            public String getUname() {
                return uname;
            }
        }
    }
}
