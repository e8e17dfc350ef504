/*
 * Connects the twelve views of the call-rating screen to the matching fields of an EvaActivity,
 * and clears them again later. bind looks up each view in source by its resource id, casts it to
 * the field's declared type and stores it on target. unbind sets the same fields back to null.
 * bind must run before EvaActivity reads any of these fields, which its onCreate ensures by
 * calling ButterKnife.bind right after setContentView.
 */
package com.garravia.mobile.main.activity.p2p;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class EvaActivity$$ViewBinder<T extends EvaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is missing from the
   * layout, so every id here must exist in activity_eva. Some field names differ from their ids:
   * i1 fills good, i2 fills bad and evaedit fills edit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'head'");
    target.head = finder.castView(view, R.id.head_view, "field 'head'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'name'");
    target.name = finder.castView(view, R.id.name_txt, "field 'name'");
    view = finder.findRequiredView(source, R.id.live_time_txt, "field 'time'");
    target.time = finder.castView(view, R.id.live_time_txt, "field 'time'");
    view = finder.findRequiredView(source, R.id.live_money_txt, "field 'price'");
    target.price = finder.castView(view, R.id.live_money_txt, "field 'price'");
    view = finder.findRequiredView(source, R.id.i1, "field 'good'");
    target.good = finder.castView(view, R.id.i1, "field 'good'");
    view = finder.findRequiredView(source, R.id.i1txt, "field 'goodtxt'");
    target.goodtxt = finder.castView(view, R.id.i1txt, "field 'goodtxt'");
    view = finder.findRequiredView(source, R.id.i2, "field 'bad'");
    target.bad = finder.castView(view, R.id.i2, "field 'bad'");
    view = finder.findRequiredView(source, R.id.i2txt, "field 'badtxt'");
    target.badtxt = finder.castView(view, R.id.i2txt, "field 'badtxt'");
    view = finder.findRequiredView(source, R.id.evaedit, "field 'edit'");
    target.edit = finder.castView(view, R.id.evaedit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit_btn, "field 'submit'");
  }

  /**
   * Drops every view reference, so any later use of these fields on the target meets null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.head = null;
    target.name = null;
    target.time = null;
    target.price = null;
    target.good = null;
    target.goodtxt = null;
    target.bad = null;
    target.badtxt = null;
    target.edit = null;
    target.submit = null;
  }
}
