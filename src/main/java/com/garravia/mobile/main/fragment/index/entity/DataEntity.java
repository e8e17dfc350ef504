/*
 * Holds one page of help requests or world posts as the server returns it: a code, then a list of
 * rows. Each row carries its author, its comment total and its majors as nested objects. The
 * classes expose only getters, so every private field is filled while the JSON is parsed, and each
 * field name has to stay equal to its JSON key. All scalar values are kept as strings, including
 * counts, flags and money, so callers compare or parse them as text.
 */
package com.garravia.mobile.main.fragment.index.entity;

import java.util.List;

/**
 * List page of help requests or world posts (Index/helps_list, Content/condition_list,
 * Search/condition_list).
 */
public class DataEntity {

    private String code;
    /**
     * Null when the answer has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * author_info is null for official content. tag_major is a comma separated list of major ids.
     */
    public static class DataBean {

        private String id;
        private String my_id;
        private String title;
        private String content;
        private String is_nym;
        private String tag_major;
        private String send_time;
        private String views;
        private String is_reward;
        private String reward_money;
        /**
         * Check this for null before reading any author field.
         */
        private AuthorInfoBean author_info;
        private CommentSumsBean comment_sums;
        private List<MajorBean> major;

        public String getId() {
            return id;
        }

        public String getMy_id() {
            return my_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIs_nym() {
            return is_nym;
        }

        public String getTag_major() {
            return tag_major;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getViews() {
            return views;
        }

        public String getIs_reward() {
            return is_reward;
        }

        public String getReward_money() {
            return reward_money;
        }

        public AuthorInfoBean getAuthor_info() {
            return author_info;
        }

        public CommentSumsBean getComment_sums() {
            return comment_sums;
        }

        public List<MajorBean> getMajor() {
            return major;
        }

        /**
         * Author profile shown with a row. Every field is text, and the codes in type and status
         * are not interpreted here.
         */
        public static class AuthorInfoBean {

            private String id;
            private String uname;
            private String icon;
            private String type;
            private String status;
            private String law_name;
            private String company;
            private String school;
            private String mobile;

            public String getId() {
                return id;
            }

            public String getUname() {
                return uname;
            }

            public String getIcon() {
                return icon;
            }

            public String getType() {
                return type;
            }

            public String getStatus() {
                return status;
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

            public String getMobile() {
                return mobile;
            }
        }

        /**
         * The comment total is wrapped in an object rather than given as a plain field, so reading
         * it takes getComment_sums().getCounts(). comment_sums has to be checked for null first.
         */
        public static class CommentSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }

        /**
         * One major of the row. Only its display name is mapped, and any other keys in the JSON
         * object are dropped during parsing.
         */
        public static class MajorBean {

            private String major_name;

            public String getMajor_name() {
                return major_name;
            }
        }
    }
}
