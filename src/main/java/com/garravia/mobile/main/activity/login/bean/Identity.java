package com.garravia.mobile.main.activity.login.bean;

/**
 * What the profile editors fill in and ProfileClient.myProfile sends, field by field, to
 * User/myProfile. A request model only: it is never parsed from JSON. Unset String fields are
 * null and left out of the request. No editor fills gender, bj_img, remark,
 * age, diploma, education, professional or prize, so those keys are
 * never sent.
 */
public class Identity {

    /** The user's IM account (the phone number). */
    private String accid;
    /** Role: 1 lawyer, 2 in-house counsel, 3 scholar, 4 visitor, 5 ordinary user. */
    private int role;
    private String uName;
    private String icon;
    private String gender;
    /** "province,city[,town]". */
    private String city;
    /** Comma separated major ids. */
    private String major;
    private String email;
    private String bj_img;
    private String remark;
    private String age;
    private String diploma;
    /** Firm id; -1 means none chosen. */
    private int law = -1;
    /** Years of practice; -1 means unset, so the field is left out of the request. */
    private int years = -1;
    private String id_number;
    private String price;
    private String education;
    private String professional;
    private String prize;
    /** Fee per case (sent as case_price). */
    private String anjian;
    /** Fee per minute of a video call (sent as direct_price). */
    private String zhilian;
    /** Fee per hour (sent as price). */
    private String xiaoshi;
    private String job;
    /** Firm, company or school, depending on the role. */
    private String company;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBj_img() {
        return bj_img;
    }

    public String getRemark() {
        return remark;
    }

    public String getAge() {
        return age;
    }

    public String getDiploma() {
        return diploma;
    }

    public int getLaw() {
        return law;
    }

    public void setLaw(int law) {
        this.law = law;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEducation() {
        return education;
    }

    public String getProfessional() {
        return professional;
    }

    public String getPrize() {
        return prize;
    }

    public String getAnjian() {
        return anjian;
    }

    public void setAnjian(String anjian) {
        this.anjian = anjian;
    }

    public String getZhilian() {
        return zhilian;
    }

    public void setZhilian(String zhilian) {
        this.zhilian = zhilian;
    }

    public String getXiaoshi() {
        return xiaoshi;
    }

    public void setXiaoshi(String xiaoshi) {
        this.xiaoshi = xiaoshi;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
