package com.garravia.mobile.main.bean;

/**
 * A user record as User/user_info (own profile) and Detail/other_info send it. law_info is null
 * when the user belongs to no firm.
 */
public class UserInfo {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * type is the role ("1" lawyer, "2" in-house counsel, "3" scholar, "4" visitor, "5" ordinary
     * user); status "1" means certified. years is read as a number, so it must be numeric text when
     * sent as a string.
     */
    public static class DataBean {

        private String id;
        private String uname;
        private String icon;
        private String mobile;
        private String gender;
        private String province;
        private String city;
        private String town;
        private String specialty;
        private String type;
        private String status;
        private String online_status;
        private String company;
        private String school;
        private String position;
        private String law;
        private LawInfoBean law_info;
        private String lawyer_num;
        private String work_life;
        private int years;
        private String price;
        private String case_price;
        private String direct_price;
        private String direct_time;
        private String integral;
        private String wallet;
        private String credit;
        private String is_hide;
        private String bj_img;
        private String remark;
        private String birth;
        private String education;
        private String hight_diploma;
        private String professional;
        private String prize;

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

        public String getGender() {
            return gender;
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

        public String getSpecialty() {
            return specialty;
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

        public String getSchool() {
            return school;
        }

        public String getPosition() {
            return position;
        }

        public String getLaw() {
            return law;
        }

        public LawInfoBean getLaw_info() {
            return law_info;
        }

        public String getLawyer_num() {
            return lawyer_num;
        }

        public String getWork_life() {
            return work_life;
        }

        public int getYears() {
            return years;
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

        public String getIntegral() {
            return integral;
        }

        public String getWallet() {
            return wallet;
        }

        public String getCredit() {
            return credit;
        }

        public String getIs_hide() {
            return is_hide;
        }

        public String getBj_img() {
            return bj_img;
        }

        public String getRemark() {
            return remark;
        }

        public String getBirth() {
            return birth;
        }

        public String getEducation() {
            return education;
        }

        public String getHight_diploma() {
            return hight_diploma;
        }

        public String getProfessional() {
            return professional;
        }

        public String getPrize() {
            return prize;
        }

        public static class LawInfoBean {

            private String law_name;

            public String getLaw_name() {
                return law_name;
            }
        }
    }
}
