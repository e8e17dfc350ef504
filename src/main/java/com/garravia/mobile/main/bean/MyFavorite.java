/*
 * Holds the favourites response: code and msg strings, then a data object whose answer list holds
 * the entries. Each entry carries a type plus the fields of news, help, activity or video items,
 * with nested author, comment count and major objects. Nothing has setters.
 */
package com.garravia.mobile.main.bean;

import java.util.List;

/**
 * Favourites from User/my_favorite. The list sits under data.answer. type: "1" news, "2" help, "3"
 * activity, "4" video.
 */
public class MyFavorite {

    /**
     * A string code, compared as text.
     */
    private String code;
    private String msg;
    /**
     * An object, not a list, so the entries are read as getData().getAnswer(), and either step may
     * be null.
     */
    private AnswerListBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AnswerListBean getData() {
        return data;
    }

    /**
     * Wraps only the answer list.
     */
    public static class AnswerListBean {

        private List<DataBean> answer;

        public List<DataBean> getAnswer() {
            return answer;
        }
    }

    /**
     * Declared directly in MyFavorite, not inside AnswerListBean, though the answer list holds
     * these.
     */
    public static class DataBean {

        private String id;
        /**
         * One of "1", "2", "3" or "4"; fields that do not apply to a type may be absent.
         */
        private String type;
        private String title;
        private String content;
        private String send_time;
        private String views;
        private String imgs;
        private String is_nym;
        private String tag_major;
        /**
         * A string, so it must be parsed before use as a number.
         */
        private String reward_money;
        private AuthorInfoBean author_info;
        /**
         * The comment count is nested, so read it as getComment_sums().getCounts().
         */
        private CommentSumsBean comment_sums;
        /**
         * The majors come as objects holding only major_name, apart from the tag_major string
         * above.
         */
        private List<MajorBean> major;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getViews() {
            return views;
        }

        public String getImgs() {
            return imgs;
        }

        public String getIs_nym() {
            return is_nym;
        }

        public String getTag_major() {
            return tag_major;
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

        public static class AuthorInfoBean {

            private String icon;
            private String uname;
            /**
             * A string kept with the author's icon and uname.
             */
            private String status;

            public String getIcon() {
                return icon;
            }

            public String getUname() {
                return uname;
            }

            public String getStatus() {
                return status;
            }
        }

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
