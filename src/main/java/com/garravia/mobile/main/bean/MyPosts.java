package com.garravia.mobile.main.bean;

import java.util.List;

/**
 * World posts of the user (User/my_posts).
 */
public class MyPosts {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String views;
        private String send_time;
        private String tag_major;
        private String imgs;
        private CommentSumsBean comment_sums;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getViews() {
            return views;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getTag_major() {
            return tag_major;
        }

        public String getImgs() {
            return imgs;
        }

        public CommentSumsBean getComment_sums() {
            return comment_sums;
        }

        public static class CommentSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }
    }
}
