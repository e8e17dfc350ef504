/*
 * Activity that subclasses Umeng's Weibo share callback activity and adds no members.
 */
package com.garravia.mobile;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
