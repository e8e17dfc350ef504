/*
 * Fills the seven view fields of a RedInfoActivity.RedHeadViewHolder from a header view, giving
 * the holder typed access to the avatar, name, title, amount, status and summary views. Each
 * lookup in bind is required, so a header layout that lacks any of these ids fails during bind
 * rather than leaving a null field for later. castView converts each view it finds to the declared
 * type of its field. No click handlers are set on any of these views.
 */
package com.garravia.mobile.red.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class RedInfoActivity$RedHeadViewHolder$$ViewBinder<T extends com.garravia.mobile.red.activity.RedInfoActivity.RedHeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.red_title_txt, "field 'redTitleTxt'");
    target.redTitleTxt = finder.castView(view, R.id.red_title_txt, "field 'redTitleTxt'");
    view = finder.findRequiredView(source, R.id.red_money_txt, "field 'redMoneyTxt'");
    target.redMoneyTxt = finder.castView(view, R.id.red_money_txt, "field 'redMoneyTxt'");
    view = finder.findRequiredView(source, R.id.final_txt, "field 'finalTxt'");
    target.finalTxt = finder.castView(view, R.id.final_txt, "field 'finalTxt'");
    view = finder.findRequiredView(source, R.id.red_info_lyt, "field 'redInfoLyt'");
    target.redInfoLyt = finder.castView(view, R.id.red_info_lyt, "field 'redInfoLyt'");
    view = finder.findRequiredView(source, R.id.red_info_txt, "field 'redInfoTxt'");
    target.redInfoTxt = finder.castView(view, R.id.red_info_txt, "field 'redInfoTxt'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.headImage = null;
    target.nameTxt = null;
    target.redTitleTxt = null;
    target.redMoneyTxt = null;
    target.finalTxt = null;
    target.redInfoLyt = null;
    target.redInfoTxt = null;
  }
}
