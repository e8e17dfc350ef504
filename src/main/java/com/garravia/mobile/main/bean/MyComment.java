/*
 * Holds news items the user commented on, each with its title, views, a count object and the list
 * of the user's comment texts.
 */
package com.garravia.mobile.main.bean;

import java.util.List;

/**
 * News the user commented on, with those comments (User/my_comment).
 */
public class MyComment {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String views;
        private String tag_major;
        /**
         * The comment count is nested, so it is read as getComment_sums().getCounts() and is a
         * string.
         */
        private CommentSumsBean comment_sums;
        /**
         * Only the content of each of the user's comments is kept, one CommListBean per comment.
         */
        private List<CommListBean> comm_list;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getViews() {
            return views;
        }

        public String getTag_major() {
            return tag_major;
        }

        public CommentSumsBean getComment_sums() {
            return comment_sums;
        }

        public List<CommListBean> getComm_list() {
            return comm_list;
        }

        public static class CommentSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }

        public static class CommListBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
