/*
 * Maps the help requests that invited the user. The rows sit one level deeper than in the other
 * message box answers: data is an object, and its answer key holds the list. Each row is a
 * narrower, separate copy of the help-request row in DataEntity. It has no my_id, tag_major or
 * is_reward, and its author has no id or mobile, so changes to one class do not carry over to the
 * other. All scalar values are strings filled from the JSON keys of the same name.
 */
package com.garravia.mobile.main.msgbox.entity;

import java.util.List;

/**
 * Help requests that invited the user (PushMsg/helpTome). The list sits under data.answer.
 */
public class QiuzhuwoEntity {

    /**
     * An object, not a list. Reading the rows takes getData().getAnswer(), and either step can be
     * null.
     */
    private AnswerListBean data;

    public AnswerListBean getData() {
        return data;
    }

    /**
     * Only wraps the list, so the JSON must nest it under the answer key for the rows to be read.
     */
    public static class AnswerListBean {

        private List<DataBean> answer;

        public List<DataBean> getAnswer() {
            return answer;
        }
    }

    /**
     * Declared directly in QiuzhuwoEntity rather than inside AnswerListBean, although only
     * AnswerListBean's list refers to it.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String content;
        private String is_nym;
        private String send_time;
        private String views;
        private String reward_money;
        /**
         * This author object carries no id or mobile, so a row cannot identify its author beyond
         * name and profile text.
         */
        private AuthorInfoBean author_info;
        private CommentSumsBean comment_sums;
        private List<MajorBean> major;

        public String getId() {
            return id;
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

        public String getSend_time() {
            return send_time;
        }

        public String getViews() {
            return views;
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
         * Like the author in DataEntity, minus id and mobile; type and status stay uninterpreted
         * text.
         */
        public static class AuthorInfoBean {

            private String uname;
            private String icon;
            private String type;
            private String status;
            private String law_name;
            private String company;
            private String school;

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
        }

        /**
         * The comment total is wrapped in an object, so check comment_sums for null before
         * getCounts().
         */
        public static class CommentSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }

        public static class MajorBean {

            private String major_name;

            public String getMajor_name() {
                return major_name;
            }
        }
    }
}
