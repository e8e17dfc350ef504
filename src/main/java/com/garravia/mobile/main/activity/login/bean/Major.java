package com.garravia.mobile.main.activity.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Legal specialties from Index/getMajor. The raw answer is also cached in Hawk under "Major" and
 * parsed again wherever a comma separated list of major ids has to be shown as names.
 */
public class Major {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One specialty. id is text ("3"), so compare it with equals. Parcelable because the chosen
     * specialties travel back from SelectMajorActivity as the "majorList" extra.
     */
    public static class DataBean implements Parcelable {

        private String major_name;
        private String id;

        public String getMajor_name() {
            return major_name;
        }

        public String getId() {
            return id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order (major_name, id) is the contract with DataBean(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.major_name);
            dest.writeString(this.id);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.major_name = in.readString();
            this.id = in.readString();
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
