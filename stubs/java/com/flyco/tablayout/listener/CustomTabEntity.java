// Stand-in for FlycoTabLayout's CustomTabEntity: title and icons of one CommonTabLayout tab
// (an icon id of 0 means no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
