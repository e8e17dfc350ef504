package com.garravia.mobile.main.bean;

import java.util.List;

/**
 * Help requests the user answered, with those answers (User/my_reply). The list sits under
 * data.answer.
 */
public class MyReply {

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
        private String views;
        private String send_time;
        private String tag_major;
        private CommentSumsBean comment_sums;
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

        public String getSend_time() {
            return send_time;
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

        /**
         * type "0" text, "1" video (content is then the video id and image its cover).
         */
        public static class CommListBean {

            private String content;
            private String type;
            private String video_type;
            private String image;

            public String getContent() {
                return content;
            }

            public String getType() {
                return type;
            }

            public String getVideo_type() {
                return video_type;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
