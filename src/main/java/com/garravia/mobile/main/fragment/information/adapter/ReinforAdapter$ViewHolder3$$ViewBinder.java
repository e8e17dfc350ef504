/*
 * Fills a ViewHolder3 from a type-3 (activity) row by finding five required views by ID, casting
 * each to its field's type and storing it; unbind nulls the same five fields.
 */
package com.garravia.mobile.main.fragment.information.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class ReinforAdapter$ViewHolder3$$ViewBinder<T extends ReinforAdapter.ViewHolder3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Field and ID names differ here: postersImg comes from R.id.icon, and below commentSums comes
    // from R.id.pl_sum, so renaming either ID in the layout must be mirrored in both lines of its
    // pair.
    view = finder.findRequiredView(source, R.id.icon, "field 'postersImg'");
    target.postersImg = finder.castView(view, R.id.icon, "field 'postersImg'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.start_time_txt, "field 'startTimeTxt'");
    target.startTimeTxt = finder.castView(view, R.id.start_time_txt, "field 'startTimeTxt'");
    view = finder.findRequiredView(source, R.id.pl_sum, "field 'commentSums'");
    target.commentSums = finder.castView(view, R.id.pl_sum, "field 'commentSums'");
    view = finder.findRequiredView(source, R.id.view_num, "field 'viewNum'");
    target.viewNum = finder.castView(view, R.id.view_num, "field 'viewNum'");
  }

  @Override
  public void unbind(T target) {
    target.postersImg = null;
    target.title = null;
    target.startTimeTxt = null;
    target.commentSums = null;
    target.viewNum = null;
  }
}
