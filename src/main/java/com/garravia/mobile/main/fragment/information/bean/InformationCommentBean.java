/*
 * Maps one page of news comments: a code and message, then a list of comments, each with its text,
 * time, anonymity flag and commenter. Fields are filled from the JSON keys of the same name, and
 * all values are strings.
 */
package com.garravia.mobile.main.fragment.information.bean;

import java.util.List;

/**
 * News comment page from Detail/comment_posts_v4.
 */
public class InformationCommentBean {

    private String code;
    private String msg;
    /**
     * Null when the answer has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String time;
        private String is_nym;
        /**
         * Null when the answer gives no commenter object; check it before reading the profile.
         */
        private UserInfoBean user_info;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getIs_nym() {
            return is_nym;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * The commenter's profile. type is a text code that is not interpreted here.
         */
        public static class UserInfoBean {

            private String id;
            private String uname;
            private String icon;
            private String mobile;
            private String type;

            public String getId() {
                return id;
            }

            public String getUname() {
                return uname;
            }

            public String getIcon() {
                return icon;
            }

            public String getMobile() {
                return mobile;
            }

            public String getType() {
                return type;
            }
        }
    }
}
