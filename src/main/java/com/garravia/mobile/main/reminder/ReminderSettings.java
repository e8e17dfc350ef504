/*
 * Caps unread counts for display at 99.
 */
package com.garravia.mobile.main.reminder;

/**
 * 设置项
 */
public class ReminderSettings {

    public final static int MAX_UNREAD_SHOW_NUMBER = 99;

    /**
     * Returns the smaller of the count and 99: 150 unread gives 99, while 7 gives 7.
     */
    public static int unreadMessageShowRule(int unreadNumber) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unreadNumber);
    }
}
