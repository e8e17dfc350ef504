package com.garravia.mobile.main.bean;

import java.util.List;

/**
 * Help requests of the user (User/my_question). The list sits under data.answer.
 */
public class MyProblem {

    private AnswerListBean data;

    public AnswerListBean getData() {
        return data;
    }

    public static class AnswerListBean {

        private List<DataBean> answer;

        public List<DataBean> getAnswer() {
            return answer;
        }
    }

    public static class DataBean {

        private String id;
        private String title;
        private String content;
        private String send_time;
        private String views;
        private String imgs;
        private String tag_major;
        private String is_reward;
        private String reward_money;
        private CommentSumsBean comment_sums;

        public String getId() {
            return id;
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

        public String getTag_major() {
            return tag_major;
        }

        public String getIs_reward() {
            return is_reward;
        }

        public String getReward_money() {
            return reward_money;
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
