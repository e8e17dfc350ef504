/*
 * Holds one parsed post as a single data object. The object carries the post's text, images,
 * reward and view fields, and the viewer's role and certification. It also holds an optional
 * author card and a wrapper with the comment total. Every bean exposes getters only.
 */
package com.garravia.mobile.main.fragment.help.bean;

import java.util.List;

/**
 * A help request or world post from Detail/posts_back. author_info is null for official content;
 * user_type and user_status are the viewer's role and certification.
 */
public class Posts {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * is_favorite is a JSON number: 1 when the viewer has it among the favourites.
     */
    public static class DataBean {

        private String author;
        private String title;
        private String content;
        /**
         * imgs is one string while img_path is a list; they are separate fields of the response
         * and neither is derived from the other here.
         */
        private String imgs;
        private List<String> img_path;
        /**
         * An int, so a missing value reads 0, the same as not favourite; VideoDetailEntity keeps
         * its is_favorite as a string instead.
         */
        private int is_favorite;
        private String is_nym;
        private String is_reward;
        /**
         * A string, not parsed to a number here, so callers that convert it must handle empty or
         * malformed text.
         */
        private String reward_money;
        private String send_time;
        private String views;
        private String tag_major;
        private String user_type;
        private String user_status;
        /**
         * Null-check before reading the author card, or official posts throw a
         * NullPointerException.
         */
        private AuthorInfoBean author_info;
        /**
         * The comment total sits one level down, so reading it needs a null check on comment_sums
         * first.
         */
        private CommentSumsBean comment_sums;

        public String getAuthor() {
            return author;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImgs() {
            return imgs;
        }

        public List<String> getImg_path() {
            return img_path;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public String getIs_nym() {
            return is_nym;
        }

        public String getIs_reward() {
            return is_reward;
        }

        public String getReward_money() {
            return reward_money;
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

        public String getUser_type() {
            return user_type;
        }

        public String getUser_status() {
            return user_status;
        }

        public AuthorInfoBean getAuthor_info() {
            return author_info;
        }

        public CommentSumsBean getComment_sums() {
            return comment_sums;
        }

        /**
         * The author's card; every value, id and credit included, is kept as a string.
         */
        public static class AuthorInfoBean {

            private String id;
            private String uname;
            private String icon;
            private String status;
            private String credit;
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

            public String getStatus() {
                return status;
            }

            public String getCredit() {
                return credit;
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
         * Wraps the comment total as a string in counts.
         */
        public static class CommentSumsBean {

            private String counts;

            public String getCounts() {
                return counts;
            }
        }
    }
}
