package com.garravia.mobile.main.bean;

/**
 * One report reason row of main.widget.ReportDialog: the title and whether it is the chosen one.
 * The same model as the IM module's report dialog uses, so it adds nothing of its own.
 */
public class ReportInfo extends com.netease.nim.uikit.common.bean.ReportInfo {
}
