/*
 * Wires a ViewHolder1 to the views of one inflated type-1 row. ButterKnife.bind, called from the
 * ViewHolder1 constructor, runs bind with that row as source. bind looks up each view by resource
 * ID, casts it to the field's declared type and stores it in the holder, and unbind later clears
 * every field it set. All fifteen views are required, so the row layout must contain each ID even
 * though the adapter only fills ava and title.
 */
package com.garravia.mobile.main.fragment.information.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class ReinforAdapter$ViewHolder1$$ViewBinder<T extends ReinforAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, since each value is only needed until castView assigns
    // it.
    View view;
    // findRequiredView throws when the source has no view with this ID, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.ava, "field 'ava'");
    // castView converts the found View to the field's type, here CircleImageView, so a layout
    // widget of another class fails at this step.
    target.ava = finder.castView(view, R.id.ava, "field 'ava'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.law_name, "field 'lawName'");
    target.lawName = finder.castView(view, R.id.law_name, "field 'lawName'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.posters_img, "field 'postersImg'");
    target.postersImg = finder.castView(view, R.id.posters_img, "field 'postersImg'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tag_1, "field 'tag1'");
    target.tag1 = finder.castView(view, R.id.tag_1, "field 'tag1'");
    view = finder.findRequiredView(source, R.id.tag_2, "field 'tag2'");
    target.tag2 = finder.castView(view, R.id.tag_2, "field 'tag2'");
    view = finder.findRequiredView(source, R.id.tag_3, "field 'tag3'");
    target.tag3 = finder.castView(view, R.id.tag_3, "field 'tag3'");
    view = finder.findRequiredView(source, R.id.view_num, "field 'viewNum'");
    target.viewNum = finder.castView(view, R.id.view_num, "field 'viewNum'");
    view = finder.findRequiredView(source, R.id.comment_sums, "field 'commentSums'");
    target.commentSums = finder.castView(view, R.id.comment_sums, "field 'commentSums'");
    view = finder.findRequiredView(source, R.id.red_envelope_info_txt, "field 'redEnvelopeInfoTxt'");
    target.redEnvelopeInfoTxt = finder.castView(view, R.id.red_envelope_info_txt, "field 'redEnvelopeInfoTxt'");
    view = finder.findRequiredView(source, R.id.red_envelope_info_img, "field 'redEnvelopeInfoImg'");
    target.redEnvelopeInfoImg = finder.castView(view, R.id.red_envelope_info_img, "field 'redEnvelopeInfoImg'");
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = finder.castView(view, R.id.vip, "field 'vip'");
  }

  /**
   * Nulls the same fifteen fields that bind filled, so the holder no longer references the row's
   * views; it needs no finder or source.
   */
  @Override
  public void unbind(T target) {
    target.ava = null;
    target.author = null;
    target.type = null;
    target.lawName = null;
    target.time = null;
    target.postersImg = null;
    target.title = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.viewNum = null;
    target.commentSums = null;
    target.redEnvelopeInfoTxt = null;
    target.redEnvelopeInfoImg = null;
    target.vip = null;
  }
}
