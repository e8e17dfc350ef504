/*
 * Looks up the fragment's views in a source by resource id, casts each into a typed field on the
 * target, and wires the menu and m1 views to the target's onClick through a debouncing listener.
 * bind needs the source's views to exist already, since every lookup is required and fails on a
 * missing id; unbind then clears the same seven fields so the target stops holding those views.
 */
package com.garravia.mobile.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.garravia.mobile.R;

public class InformationFragment$$ViewBinder<T extends com.garravia.mobile.main.fragment.InformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local so one instance gets both the field cast and the click listener;
    // the description string names it in the error if the id is absent.
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.msg = finder.castView(finder.findRequiredView(source, R.id.msg, "field 'msg'"), R.id.msg, "field 'msg'");
    target.badgeImg = finder.castView(finder.findRequiredView(source, R.id.badge_img, "field 'badgeImg'"), R.id.badge_img, "field 'badgeImg'");
    view = finder.findRequiredView(source, R.id.m1, "field 'm1' and method 'onClick'");
    target.m1 = finder.castView(view, R.id.m1, "field 'm1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tabs = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners stay set on the views.
    target.menu = null;
    target.title = null;
    target.msg = null;
    target.badgeImg = null;
    target.m1 = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
