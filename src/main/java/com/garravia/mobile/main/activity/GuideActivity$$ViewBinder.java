/*
 * Looks up the pager view with id vp and stores it in the activity's viewPager field; unbind sets
 * that field back to null.
 */
package com.garravia.mobile.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class GuideActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
