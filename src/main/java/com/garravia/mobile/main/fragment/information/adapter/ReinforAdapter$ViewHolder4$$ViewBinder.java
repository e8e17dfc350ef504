/*
 * Fills a ViewHolder4 from a type-4 (live) row: the title text, thumbnail image and live status
 * label are found by ID, cast and stored, and unbind nulls all three.
 */
package com.garravia.mobile.main.fragment.information.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class ReinforAdapter$ViewHolder4$$ViewBinder<T extends ReinforAdapter.ViewHolder4> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Lookup order has no effect; each pair of lines only needs its ID and field to match the
    // layout and ViewHolder4.
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.thum_img, "field 'thumImg'");
    target.thumImg = finder.castView(view, R.id.thum_img, "field 'thumImg'");
    view = finder.findRequiredView(source, R.id.live_type_txt, "field 'liveTypeTxt'");
    target.liveTypeTxt = finder.castView(view, R.id.live_type_txt, "field 'liveTypeTxt'");
  }

  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.thumImg = null;
    target.liveTypeTxt = null;
  }
}
