package com.garravia.mobile.main.model;

/**
 * Distinct row-type codes starting at 1; keep new values unique.
 */
public interface SettingType {
    int TYPE_DEFAULE = 1;

    int TYPE_TOGGLE = 2;

    int TYPE_HEAD = 3;

    int TYPE_SEPERATOR = 4;

    int TYPE_LINE = 5;
}
