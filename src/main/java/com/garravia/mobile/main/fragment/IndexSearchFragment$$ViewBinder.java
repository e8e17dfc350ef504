/*
 * Binds the views of the search fragment's layout into the fragment's package-private fields and
 * routes their clicks to the fragment's single onClick method. bind looks up each view by resource
 * id in source, casts it to the field's widget type and stores it. Eight of the views also get a
 * click listener. unbind sets the same 21 fields back to null, so fragment callbacks that run
 * after the view is gone can test a field for null, as the fragment's refresh callback does with
 * lv.
 */
package com.garravia.mobile.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

/**
 * The generic bound lets one binder serve IndexSearchFragment and any subclass of it, because
 * every field it writes is declared on that base class.
 */
public class IndexSearchFragment$$ViewBinder<T extends IndexSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source. The quoted text names the field
    // and method, so a layout that lacks the view is reported by name instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    // castView checks that the found view has the widget type the field expects, and uses the same
    // description if it does not.
    target.menu = finder.<RelativeLayout>castView(view, R.id.menu, "field 'menu'");
    // The debouncing listener drops clicks that arrive right after one it has just handled. A
    // rapid double tap on the menu therefore posts one event, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click target forwards to the same onClick, which tells the views apart by
        // view.getId(). A new clickable id needs a case there as well as a listener here.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchBtn, "field 'searchbtn' and method 'onClick'");
    target.searchbtn = finder.<RelativeLayout>castView(view, R.id.searchBtn, "field 'searchbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener, such as the search text box, the list and the labels, are only
    // stored for the fragment to read and update.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.<EditText>castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onClick'");
    target.searchView = finder.<RelativeLayout>castView(view, R.id.search_view, "field 'searchView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lv and swipeRefreshLayout must be bound before the fragment's initData runs, because that
    // method wraps the layout in a refresh helper and installs adapters and click handling on the
    // list.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.<ListView>castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ct_view, "field 'ctView' and method 'onClick'");
    target.ctView = finder.<LinearLayout>castView(view, R.id.ct_view, "field 'ctView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mj_view, "field 'mjView' and method 'onClick'");
    target.mjView = finder.<LinearLayout>castView(view, R.id.mj_view, "field 'mjView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ct_txt, "field 'ctTxt'");
    target.ctTxt = finder.<TextView>castView(view, R.id.ct_txt, "field 'ctTxt'");
    view = finder.findRequiredView(source, R.id.mj_txt, "field 'mjTxt'");
    target.mjTxt = finder.<TextView>castView(view, R.id.mj_txt, "field 'mjTxt'");
    view = finder.findRequiredView(source, R.id.sums, "field 'sums'");
    target.sums = finder.<TextView>castView(view, R.id.sums, "field 'sums'");
    view = finder.findRequiredView(source, R.id.badge_img2, "field 'badgeImg2'");
    target.badgeImg2 = finder.<ImageView>castView(view, R.id.badge_img2, "field 'badgeImg2'");
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = finder.<ImageView>castView(view, R.id.msg, "field 'msg'");
    view = finder.findRequiredView(source, R.id.badge_img, "field 'badgeImg'");
    target.badgeImg = finder.<ImageView>castView(view, R.id.badge_img, "field 'badgeImg'");
    // The m1 container is clickable, while the badge images bound just above it are only shown or
    // hidden by the fragment.
    view = finder.findRequiredView(source, R.id.m1, "field 'm1' and method 'onClick'");
    target.m1 = finder.<RelativeLayout>castView(view, R.id.m1, "field 'm1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_txt, "field 'idTxt'");
    target.idTxt = finder.<TextView>castView(view, R.id.id_txt, "field 'idTxt'");
    view = finder.findRequiredView(source, R.id.id_view, "field 'idView' and method 'onClick'");
    target.idView = finder.<LinearLayout>castView(view, R.id.id_view, "field 'idView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sf_view, "field 'sfView' and method 'onClick'");
    target.sfView = finder.<LinearLayout>castView(view, R.id.sf_view, "field 'sfView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zbsc_view, "field 'zbscView' and method 'onClick'");
    target.zbscView = finder.<LinearLayout>castView(view, R.id.zbsc_view, "field 'zbscView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_sf_img, "field 'orderSfImg'");
    target.orderSfImg = finder.<ImageView>castView(view, R.id.order_sf_img, "field 'orderSfImg'");
    view = finder.findRequiredView(source, R.id.order_zbsc_img, "field 'orderZbscImg'");
    target.orderZbscImg = finder.<ImageView>castView(view, R.id.order_zbsc_img, "field 'orderZbscImg'");
  }

  /**
   * unbind must clear every field that bind set. A field added to bind but left out here keeps a
   * dead view after the fragment's view is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.menu = null;
    target.searchbtn = null;
    target.etSearch = null;
    target.searchView = null;
    target.lv = null;
    target.swipeRefreshLayout = null;
    target.ctView = null;
    target.mjView = null;
    target.ctTxt = null;
    target.mjTxt = null;
    target.sums = null;
    target.badgeImg2 = null;
    target.msg = null;
    target.badgeImg = null;
    target.m1 = null;
    target.idTxt = null;
    target.idView = null;
    target.sfView = null;
    target.zbscView = null;
    target.orderSfImg = null;
    target.orderZbscImg = null;
  }
}
