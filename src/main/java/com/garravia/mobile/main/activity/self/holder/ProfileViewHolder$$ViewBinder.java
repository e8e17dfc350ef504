/*
 * Looks up 21 views by id in the source and stores each in the matching public field of a
 * ProfileViewHolder. unbind sets the same 21 fields back to null.
 */
package com.garravia.mobile.main.activity.self.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.garravia.mobile.R;
import com.garravia.mobile.main.widget.RoundAngleImageView;

public class ProfileViewHolder$$ViewBinder<T extends ProfileViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view passed to ProfileViewHolder's constructor. Every lookup is required, so the
   * layout must contain all 21 ids, or binding stops at the first missing one with an error naming
   * the field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // castView gives the view the field's declared type, so the view with the icon id must be a
    // RoundAngleImageView; a view of the wrong class fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.type_txt, "field 'typeTxt'");
    target.typeTxt = finder.castView(view, R.id.type_txt, "field 'typeTxt'");
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.law_txt, "field 'lawTxt'");
    target.lawTxt = finder.castView(view, R.id.law_txt, "field 'lawTxt'");
    view = finder.findRequiredView(source, R.id.city_txt, "field 'cityTxt'");
    target.cityTxt = finder.castView(view, R.id.city_txt, "field 'cityTxt'");
    view = finder.findRequiredView(source, R.id.phone_pt_txt, "field 'phonePtTxt'");
    target.phonePtTxt = finder.castView(view, R.id.phone_pt_txt, "field 'phonePtTxt'");
    view = finder.findRequiredView(source, R.id.job_time_txt, "field 'jobTimeTxt'");
    target.jobTimeTxt = finder.castView(view, R.id.job_time_txt, "field 'jobTimeTxt'");
    view = finder.findRequiredView(source, R.id.line_txt, "field 'lineTxt'");
    target.lineTxt = finder.castView(view, R.id.line_txt, "field 'lineTxt'");
    // The views with the live_btn, ta_an_btn and add_btn ids must be Buttons, because those three
    // fields are declared as Button rather than TextView.
    view = finder.findRequiredView(source, R.id.live_btn, "field 'liveBtn'");
    target.liveBtn = finder.castView(view, R.id.live_btn, "field 'liveBtn'");
    view = finder.findRequiredView(source, R.id.ta_an_btn, "field 'taAnBtn'");
    target.taAnBtn = finder.castView(view, R.id.ta_an_btn, "field 'taAnBtn'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    // From here on, the lookups fill the holder's second group of fields in the order they are
    // declared.
    view = finder.findRequiredView(source, R.id.live_time_txt, "field 'liveTimeTxt'");
    target.liveTimeTxt = finder.castView(view, R.id.live_time_txt, "field 'liveTimeTxt'");
    // The three major ids map to major1Txt, major2Txt and major3Txt. The field names drop the
    // underscore that sits between the word and the digit in the ids.
    view = finder.findRequiredView(source, R.id.major_1_txt, "field 'major1Txt'");
    target.major1Txt = finder.castView(view, R.id.major_1_txt, "field 'major1Txt'");
    view = finder.findRequiredView(source, R.id.major_2_txt, "field 'major2Txt'");
    target.major2Txt = finder.castView(view, R.id.major_2_txt, "field 'major2Txt'");
    view = finder.findRequiredView(source, R.id.major_3_txt, "field 'major3Txt'");
    target.major3Txt = finder.castView(view, R.id.major_3_txt, "field 'major3Txt'");
    // szdd_txt and zyhd_txt follow the same naming as the rest: the field is the id in camel case,
    // without the underscore.
    view = finder.findRequiredView(source, R.id.szdd_txt, "field 'szddTxt'");
    target.szddTxt = finder.castView(view, R.id.szdd_txt, "field 'szddTxt'");
    view = finder.findRequiredView(source, R.id.hour_money_txt, "field 'hourMoneyTxt'");
    target.hourMoneyTxt = finder.castView(view, R.id.hour_money_txt, "field 'hourMoneyTxt'");
    view = finder.findRequiredView(source, R.id.join_num_txt, "field 'joinNumTxt'");
    target.joinNumTxt = finder.castView(view, R.id.join_num_txt, "field 'joinNumTxt'");
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt'");
    target.phoneTxt = finder.castView(view, R.id.phone_txt, "field 'phoneTxt'");
    view = finder.findRequiredView(source, R.id.zyhd_txt, "field 'zyhdTxt'");
    target.zyhdTxt = finder.castView(view, R.id.zyhd_txt, "field 'zyhdTxt'");
  }

  /**
   * Sets every field bound above back to null in the same order, so each field must be bound again
   * before it can be used.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.nameTxt = null;
    target.typeTxt = null;
    target.moneyTxt = null;
    target.lawTxt = null;
    target.cityTxt = null;
    target.phonePtTxt = null;
    target.jobTimeTxt = null;
    target.lineTxt = null;
    target.liveBtn = null;
    target.taAnBtn = null;
    target.addBtn = null;
    target.liveTimeTxt = null;
    target.major1Txt = null;
    target.major2Txt = null;
    target.major3Txt = null;
    target.szddTxt = null;
    target.hourMoneyTxt = null;
    target.joinNumTxt = null;
    target.phoneTxt = null;
    target.zyhdTxt = null;
  }
}
