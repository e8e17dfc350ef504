/*
 * Maps the answer for a single news item: a code and message, plus one data object with the text,
 * send time, paid-content fields and vote counts, all as strings.
 */
package com.garravia.mobile.main.fragment.information.bean;

/**
 * One news item from Detail/news_detail. user_like and user_dislike are "1" when the viewer has
 * voted.
 */
public class InformationDetailBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A single object, not a list, unlike the list beans; null when the answer has no data key.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private String send_time;
        private String is_money;
        private String post_amount;
        /**
         * likes and dislikes are counts held as text, so a caller that changes them on a vote has
         * to parse them first.
         */
        private String likes;
        private String dislikes;
        /**
         * Depends on the viewer, so the same item can give different values to different users.
         * Compare it with "1" as text.
         */
        private String user_like;
        private String user_dislike;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getIs_money() {
            return is_money;
        }

        public String getPost_amount() {
            return post_amount;
        }

        public String getLikes() {
            return likes;
        }

        public String getDislikes() {
            return dislikes;
        }

        public String getUser_like() {
            return user_like;
        }

        public String getUser_dislike() {
            return user_dislike;
        }
    }
}
