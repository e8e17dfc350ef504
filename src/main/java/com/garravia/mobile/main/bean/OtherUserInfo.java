package com.garravia.mobile.main.bean;

import java.util.List;

/**
 * Another user's card from Detail/other_info: the profile plus answer counts, specialties and the
 * user's first answers.
 */
public class OtherUserInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * hide_mobile is the user's phone, which is also the IM account.
     */
    public static class DataBean {

        private String id;
        private String uname;
        private String icon;
        private String mobile;
        private String hide_mobile;
        private String type;
        private String status;
        private String online_status;
        private String company;
        private String province;
        private String city;
        private String town;
        private String work_life;
        private LawInfoBean law_info;
        private String price;
        private String case_price;
        private String direct_price;
        private String direct_time;
        private String wallet;
        private String answerCount;
        private String goodAnswerCount;
        private String badAnswerCount;
        private List<Majors> majors;
        private List<GoodContent> goodContent;

        public String getId() {
            return id;
        }

        public String getUname() {
            return uname;
        }

        public String getIcon() {
            return icon;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHide_mobile() {
            return hide_mobile;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getOnline_status() {
            return online_status;
        }

        public String getCompany() {
            return company;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getTown() {
            return town;
        }

        public String getWork_life() {
            return work_life;
        }

        public LawInfoBean getLaw_info() {
            return law_info;
        }

        public String getPrice() {
            return price;
        }

        public String getCase_price() {
            return case_price;
        }

        public String getDirect_price() {
            return direct_price;
        }

        public String getDirect_time() {
            return direct_time;
        }

        public String getWallet() {
            return wallet;
        }

        public String getAnswerCount() {
            return answerCount;
        }

        public String getGoodAnswerCount() {
            return goodAnswerCount;
        }

        public String getBadAnswerCount() {
            return badAnswerCount;
        }

        public List<Majors> getMajors() {
            return majors;
        }

        public List<GoodContent> getGoodContent() {
            return goodContent;
        }

        public static class LawInfoBean {

            private String law_name;

            public String getLaw_name() {
                return law_name;
            }
        }

        public static class Majors {

            private String major_name;

            public String getMajor_name() {
                return major_name;
            }
        }

        /**
         * One help the user answered, with the user's answers to it.
         */
        public static class GoodContent {

            private String id;
            private String title;
            private List<CommentInfoBean> commentInfo;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public List<CommentInfoBean> getCommentInfo() {
                return commentInfo;
            }

            /**
             * type "0" text, "1" video (content is then the video id and image its cover).
             */
            public static class CommentInfoBean {

                private String time;
                private String type;
                private String content;
                private String image;
                private CommentCountBean commentCount;

                public String getTime() {
                    return time;
                }

                public String getType() {
                    return type;
                }

                public String getContent() {
                    return content;
                }

                public String getImage() {
                    return image;
                }

                public CommentCountBean getCommentCount() {
                    return commentCount;
                }

                public static class CommentCountBean {

                    private String count;

                    public String getCount() {
                        return count;
                    }
                }
            }
        }
    }
}
