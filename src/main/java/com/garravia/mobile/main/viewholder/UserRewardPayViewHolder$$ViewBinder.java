/*
 * Binds and releases the view fields of a UserRewardPayViewHolder against an inflated layout.
 * ButterKnife finds this class by the holder's class name plus the $$ViewBinder suffix and calls
 * bind from ButterKnife.bind. For each field, bind looks up the view by resource id in source
 * through the finder, casts it to the field's declared type and assigns it on the target. unbind
 * clears exactly the same fields, so any field added to one method must be added to the other.
 */
package com.garravia.mobile.main.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class UserRewardPayViewHolder$$ViewBinder<T extends UserRewardPayViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails the whole bind with an
   * error that names the field. The quoted text passed with each id exists only for that message.
   * A wrong widget type fails in castView in the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The five fixed amount checkboxes come first, then the free-entry amount field, then the
    // three payment type groups and the submit area. The order only matters for which missing view
    // is reported first.
    view = finder.findRequiredView(source, R.id.reward_5_cbx, "field 'reward5Cbx'");
    target.reward5Cbx = (CheckBox) finder.castView(view, R.id.reward_5_cbx, "field 'reward5Cbx'");
    view = finder.findRequiredView(source, R.id.reward_10_cbx, "field 'reward10Cbx'");
    target.reward10Cbx = (CheckBox) finder.castView(view, R.id.reward_10_cbx, "field 'reward10Cbx'");
    view = finder.findRequiredView(source, R.id.reward_20_cbx, "field 'reward20Cbx'");
    target.reward20Cbx = (CheckBox) finder.castView(view, R.id.reward_20_cbx, "field 'reward20Cbx'");
    view = finder.findRequiredView(source, R.id.reward_50_cbx, "field 'reward50Cbx'");
    target.reward50Cbx = (CheckBox) finder.castView(view, R.id.reward_50_cbx, "field 'reward50Cbx'");
    view = finder.findRequiredView(source, R.id.reward_100_cbx, "field 'reward100Cbx'");
    target.reward100Cbx = (CheckBox) finder.castView(view, R.id.reward_100_cbx, "field 'reward100Cbx'");
    view = finder.findRequiredView(source, R.id.reward_edt, "field 'rewardEdt'");
    target.rewardEdt = (EditText) finder.castView(view, R.id.reward_edt, "field 'rewardEdt'");
    view = finder.findRequiredView(source, R.id.type_yue_cbx, "field 'typeYueCbx'");
    target.typeYueCbx = (CheckBox) finder.castView(view, R.id.type_yue_cbx, "field 'typeYueCbx'");
    view = finder.findRequiredView(source, R.id.yue_lyt, "field 'yueLyt'");
    target.yueLyt = (LinearLayout) finder.castView(view, R.id.yue_lyt, "field 'yueLyt'");
    view = finder.findRequiredView(source, R.id.yue_txt, "field 'yueTxt'");
    target.yueTxt = (TextView) finder.castView(view, R.id.yue_txt, "field 'yueTxt'");
    view = finder.findRequiredView(source, R.id.type_wechat_cbx, "field 'typeWechatCbx'");
    target.typeWechatCbx = (CheckBox) finder.castView(view, R.id.type_wechat_cbx, "field 'typeWechatCbx'");
    view = finder.findRequiredView(source, R.id.wechat_lyt, "field 'wechatLyt'");
    target.wechatLyt = (LinearLayout) finder.castView(view, R.id.wechat_lyt, "field 'wechatLyt'");
    view = finder.findRequiredView(source, R.id.type_zhifu_cbx, "field 'typeZhifuCbx'");
    target.typeZhifuCbx = (CheckBox) finder.castView(view, R.id.type_zhifu_cbx, "field 'typeZhifuCbx'");
    view = finder.findRequiredView(source, R.id.zhifu_lyt, "field 'zhifuLyt'");
    target.zhifuLyt = (LinearLayout) finder.castView(view, R.id.zhifu_lyt, "field 'zhifuLyt'");
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submitLayout'");
    target.submitLayout = (RelativeLayout) finder.castView(view, R.id.submit_layout, "field 'submitLayout'");
  }

  /**
   * Setting the fields to null drops the holder's references to the views, and nothing here
   * detaches listeners.
   */
  @Override public void unbind(T target) {
    target.reward5Cbx = null;
    target.reward10Cbx = null;
    target.reward20Cbx = null;
    target.reward50Cbx = null;
    target.reward100Cbx = null;
    target.rewardEdt = null;
    target.typeYueCbx = null;
    target.yueLyt = null;
    target.yueTxt = null;
    target.typeWechatCbx = null;
    target.wechatLyt = null;
    target.typeZhifuCbx = null;
    target.zhifuLyt = null;
    target.submitLayout = null;
  }
}
