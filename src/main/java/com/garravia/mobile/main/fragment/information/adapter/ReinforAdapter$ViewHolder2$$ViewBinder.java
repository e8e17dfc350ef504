/*
 * Fills a ViewHolder2 from a type-2 (video) row: each of the three views is found by ID, cast to
 * its field's type and stored, and unbind nulls the same three fields.
 */
package com.garravia.mobile.main.fragment.information.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class ReinforAdapter$ViewHolder2$$ViewBinder<T extends ReinforAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thum_img, "field 'thumImg'");
    target.thumImg = finder.castView(view, R.id.thum_img, "field 'thumImg'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.video_type_txt, "field 'videoTypeTxt'");
    target.videoTypeTxt = finder.castView(view, R.id.video_type_txt, "field 'videoTypeTxt'");
  }

  /**
   * Clears exactly the fields bind set, so any field added to ViewHolder2 needs a line in both
   * methods.
   */
  @Override
  public void unbind(T target) {
    target.thumImg = null;
    target.titleTxt = null;
    target.videoTypeTxt = null;
  }
}
