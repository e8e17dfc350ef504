/*
 * Injects the activity's videoContainer and back-button layouts from the view tree on bind, and
 * clears both fields on unbind.
 */
package com.garravia.mobile.player.le.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class LeTvPlayActivity$$ViewBinder<T extends LeTvPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.videoContainer, "field 'videoContainer'");
    target.videoContainer = (RelativeLayout) finder.castView(view, R.id.videoContainer, "field 'videoContainer'");
    view = finder.findRequiredView(source, R.id.back_view, "field 'mBack'");
    target.mBack = (RelativeLayout) finder.castView(view, R.id.back_view, "field 'mBack'");
  }

  @Override
  public void unbind(T target) {
    target.videoContainer = null;
    target.mBack = null;
  }
}
