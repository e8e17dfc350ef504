/*
 * Holds the parsed response for one video: a code string and a single data object, not a list. The
 * data object carries the video's own fields, an optional speaker account and a list of comments.
 * Every nested bean exposes getters only.
 */
package com.garravia.mobile.main.fragment.activitys.entity;

import java.util.List;

/**
 * One video from Detail/video, with one page of its comments. is_favorite "1" means favourite, "2"
 * not; speaker "0" means no speaker account (speaker_user is then null).
 */
public class VideoDetailEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String remark;
        private String views;
        private String is_money;
        /**
         * A string here, unlike Posts, whose is_favorite is an int, so checks on it must use
         * string equality.
         */
        private String is_favorite;
        private String video_path;
        /**
         * Check this before reading speaker_user; a "0" speaker leaves that bean null, and reading
         * its fields without the check throws a NullPointerException.
         */
        private String speaker;
        private String speaker_info;
        private SpeakerUserBean speaker_user;
        /**
         * A single string, not a list like TagsEntity's data; nothing here splits or parses it.
         */
        private String tags;
        /**
         * The field has no initialiser, so it stays null if the response omits it; callers should
         * check before iterating.
         */
        private List<CommListBean> comm_list;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getViews() {
            return views;
        }

        public String getIs_money() {
            return is_money;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public String getVideo_path() {
            return video_path;
        }

        public String getSpeaker() {
            return speaker;
        }

        public String getSpeaker_info() {
            return speaker_info;
        }

        public SpeakerUserBean getSpeaker_user() {
            return speaker_user;
        }

        public String getTags() {
            return tags;
        }

        public List<CommListBean> getComm_list() {
            return comm_list;
        }

        /**
         * The speaker's account card, present only when speaker is not "0"; every value, id
         * included, is kept as a string.
         */
        public static class SpeakerUserBean {

            private String id;
            private String uname;
            private String icon;
            private String position;
            private String company;

            public String getId() {
                return id;
            }

            public String getUname() {
                return uname;
            }

            public String getIcon() {
                return icon;
            }

            public String getPosition() {
                return position;
            }

            public String getCompany() {
                return company;
            }
        }

        /**
         * One comment; ctime is kept as the raw string from the response, with no formatting or
         * parsing here.
         */
        public static class CommListBean {

            private String uname;
            private String icon;
            private String content;
            private String ctime;

            public String getUname() {
                return uname;
            }

            public String getIcon() {
                return icon;
            }

            public String getContent() {
                return content;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }
}
