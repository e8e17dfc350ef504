/*
 * Maps one page of a category's news list: a code and message, then rows with title, cover image,
 * paid fields, counts, an author and a comment total. SearchInformationBean extends this class
 * without adding anything, so renaming or removing a field here also changes how news search
 * results are read. Every field is filled from the JSON key of the same name, and all scalar
 * values are strings.
 */
package com.garravia.mobile.main.fragment.information.bean;

import java.util.List;

/**
 * News list page of one category (Index/news_list).
 */
public class InformationTypeListBean {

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
     * author_info is null for official news (is_admin "1").
     */
    public static class DataBean {

        private String id;
        private String title;
        private String title_img;
        /**
         * A text flag. Read it before touching author_info, since the official rows it marks come
         * without an author object.
         */
        private String is_admin;
        /**
         * is_money and post_amount describe the paid state as text, the same as in
         * InformationDetailBean.
         */
        private String is_money;
        private String post_amount;
        private String send_time;
        private String views;
        private String tag_major;
        /**
         * Check this for null before reading any author field.
         */
        private AuthorInfoBean author_info;
        private CommentSumsBean comment_sums;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_img() {
            return title_img;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public String getIs_money() {
            return is_money;
        }

        public String getPost_amount() {
            return post_amount;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getViews() {
            return views;
        }

        public String getTag_major() {
            return tag_major;
        }

        public AuthorInfoBean getAuthor_info() {
            return author_info;
        }

        public CommentSumsBean getComment_sums() {
            return comment_sums;
        }

        /**
         * Has the same keys as the author in DataEntity but is a separate class, so a key added to
         * one is not picked up by the other.
         */
        public static class AuthorInfoBean {

            private String id;
            private String uname;
            private String icon;
            private String mobile;
            private String status;
            private String type;
            private String law_name;
            private String company;
            private String school;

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

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getLaw_name() {
                return law_name;
            }

            public String getCompany() {
                return company;
            }

            public String getSchool() {
                return school;
            }
        }

        /**
         * The comment total is wrapped in an object, so both comment_sums and counts have to be
         * non-null before the number is shown.
         */
        public static class CommentSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }
    }
}
