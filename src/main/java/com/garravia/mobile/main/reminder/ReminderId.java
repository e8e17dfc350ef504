/*
 * Integer reminder IDs: -1 marks invalid, 0 session, 1 contact.
 */
package com.garravia.mobile.main.reminder;

/**
 * 标记ID
 */
public class ReminderId {

    // 消息
    public final static int INVALID = -1;
    public final static int SESSION = 0;
    // 通讯录
    public final static int CONTACT = 1;
}
