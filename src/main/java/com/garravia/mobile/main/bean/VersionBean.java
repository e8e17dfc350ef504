package com.garravia.mobile.main.bean;

/**
 * Newest app version from System/versionRefresh. update true means the update is forced.
 */
public class VersionBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String versionCode;
        private String versionName;
        private String description;
        private String downloadUrl;
        private boolean update;

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public boolean isUpdate() {
            return update;
        }
    }
}
