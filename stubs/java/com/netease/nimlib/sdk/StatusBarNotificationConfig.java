// Stand-in for the NIM SDK's StatusBarNotificationConfig: how a new IM message is shown in the
// status bar (used by the local IM store when it posts a message notification).
package com.netease.nimlib.sdk;

import android.app.Activity;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    /** Activity opened by a tap on the notification; it gets the message as an extra. */
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
    /** True: one notification for all sessions; false: one per session. */
    public boolean notificationFolded = true;
    public int notificationColor;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean showBadge = true;
}
