package com.garravia.mobile.main.activity.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Law firm search page from User/getLaw.
 */
public class LawFirm {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One firm. id is read as a number (the profile editors keep it as an int), so it must be
     * numeric. Parcelable because the chosen firm travels back from SearchLawFirmActivity as the
     * "lawfirm" extra.
     */
    public static class DataBean implements Parcelable {

        private int id;
        private String law_name;

        public int getId() {
            return id;
        }

        public String getLaw_name() {
            return law_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order (id, law_name) is the contract with DataBean(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.law_name);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.law_name = in.readString();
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
