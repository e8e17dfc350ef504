/*
 * Connects HelpFragment's view fields to views in the inflated layout and routes clicks on menu,
 * m2 and m1 to the fragment's onClick. bind looks up each id in source, casts the view to the
 * field's type and assigns it. unbind clears the same ten fields, after which any use of them sees
 * null.
 */
package com.garravia.mobile.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.garravia.mobile.R;
import com.garravia.mobile.main.widget.AuthViewPager;
import com.garravia.mobile.main.widget.OpenScrollView;
import com.garravia.mobile.main.widget.SimpleImageBanner;

public class HelpFragment$$ViewBinder<T extends com.garravia.mobile.main.fragment.HelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout passed as source, so every id
    // bound here must exist there.
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = finder.<RelativeLayout>castView(view, R.id.menu, "field 'menu'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nav = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
    target.banner = finder.<SimpleImageBanner>castView(finder.<View>findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    // The field tl1 is bound to the view with id tabs, so here the field name and the id name
    // differ.
    target.tl1 = finder.<CommonTabLayout>castView(finder.<View>findRequiredView(source, R.id.tabs, "field 'tl1'"), R.id.tabs, "field 'tl1'");
    target.viewPager = finder.<AuthViewPager>castView(finder.<View>findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.scrollView = finder.<OpenScrollView>castView(finder.<View>findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.m2, "field 'm2' and method 'onClick'");
    target.m2 = finder.<RelativeLayout>castView(view, R.id.m2, "field 'm2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.msg = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.msg, "field 'msg'"), R.id.msg, "field 'msg'");
    // badgeImg comes from the badge_img id, and HelpFragment.msgEvent toggles its visibility.
    target.badgeImg = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.badge_img, "field 'badgeImg'"), R.id.badge_img, "field 'badgeImg'");
    view = finder.findRequiredView(source, R.id.m1, "field 'm1' and method 'onClick'");
    target.m1 = finder.<RelativeLayout>castView(view, R.id.m1, "field 'm1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Called through ButterKnife.unbind in HelpFragment.onDestroyView, so the fields hold no views
    // once the fragment's view is gone.
    target.menu = null;
    target.nav = null;
    target.banner = null;
    target.tl1 = null;
    target.viewPager = null;
    target.scrollView = null;
    target.m2 = null;
    target.msg = null;
    target.badgeImg = null;
    target.m1 = null;
  }
}
