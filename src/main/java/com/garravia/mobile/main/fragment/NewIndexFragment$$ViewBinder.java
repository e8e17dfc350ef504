/*
 * Connects the fragment's view fields to views in an inflated layout and releases them again. bind
 * looks up each view by resource id in the source through the finder, casts it to the field's type
 * and assigns it. For the menu and m1 views it also installs a click listener that forwards to the
 * target's onClick. unbind sets the same nine fields back to null, so the fragment must not use
 * them after unbind.
 */
package com.garravia.mobile.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class NewIndexFragment$$ViewBinder<T extends com.garravia.mobile.main.fragment.NewIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not hand back null for an id missing from the layout; the description
    // string is what Butter Knife reports in its error in that case.
    view = finder.findRequiredView(source, R.id.badge_img2, "field 'badgeImg2'");
    target.badgeImg2 = finder.castView(view, R.id.badge_img2, "field 'badgeImg2'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap on the menu reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = finder.castView(view, R.id.msg, "field 'msg'");
    view = finder.findRequiredView(source, R.id.badge_img, "field 'badgeImg'");
    target.badgeImg = finder.castView(view, R.id.badge_img, "field 'badgeImg'");
    view = finder.findRequiredView(source, R.id.m1, "field 'm1' and method 'onClick'");
    target.m1 = finder.castView(view, R.id.m1, "field 'm1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the destroyed view hierarchy be collected while the fragment
    // instance itself lives on.
    target.badgeImg2 = null;
    target.menu = null;
    target.msg = null;
    target.badgeImg = null;
    target.m1 = null;
    target.nav = null;
    target.swipeRefreshLayout = null;
    target.lv = null;
    target.titleTxt = null;
  }
}
