// Stand-in for the Aliyun player base demo module's OnTipsViewBackClickListener. The app uses it only
// as a field type.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public interface OnTipsViewBackClickListener {
}
