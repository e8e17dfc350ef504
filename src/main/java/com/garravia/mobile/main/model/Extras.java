package com.garravia.mobile.main.model;

/**
 * Intent extra keys; readers must use these same string values.
 */
public interface Extras {
    String EXTRA_FROM = "from";
    String EXTRA_DATA = "data";
    String EXTRA_ACCOUNT = "account";
    String EXTRA_FROM_NOTIFICATION = "from_notification";
    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
}
