// Stand-in for the NIM UIKit's ReportInfo: one report reason row of the committed ReportDialog.
package com.netease.nim.uikit.common.bean;

public class ReportInfo {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
