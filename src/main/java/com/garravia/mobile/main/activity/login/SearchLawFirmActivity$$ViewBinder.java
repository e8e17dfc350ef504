/*
 * Looks up nine views of SearchLawFirmActivity in the given source by resource id, casts each one
 * and stores it in the activity's package-level fields. The back and btn_validation views also get
 * debounced click listeners that forward to the activity's onClick. unbind clears the same nine
 * fields, so bind must run before any of them is read and unbind after their last use.
 */
package com.garravia.mobile.main.activity.login;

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
 * Generated code from Butter Knife. Do not modify!
 */
public class SearchLawFirmActivity$$ViewBinder<T extends SearchLawFirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is absent, so every id here
    // must exist in the layout the activity inflates, or binding stops.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a repeat click that comes before it resets, so a quick double
    // tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.layout_default, "field 'layoutDefault'");
    target.layoutDefault = finder.castView(view, R.id.layout_default, "field 'layoutDefault'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_default, "field 'ivDefault'");
    target.ivDefault = finder.castView(view, R.id.iv_default, "field 'ivDefault'");
    view = finder.findRequiredView(source, R.id.layout_et, "field 'layoutEt'");
    target.layoutEt = finder.castView(view, R.id.layout_et, "field 'layoutEt'");
    view = finder.findRequiredView(source, R.id.lv_search_law_firm, "field 'lvSearchLawFirm'");
    target.lvSearchLawFirm = finder.castView(view, R.id.lv_search_law_firm, "field 'lvSearchLawFirm'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulling every field means the activity's network callbacks can see swipeRefreshLayout as null
   * after destroy, which is why they null-check it.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.layoutDefault = null;
    target.etSearch = null;
    target.btnValidation = null;
    target.ivDefault = null;
    target.layoutEt = null;
    target.lvSearchLawFirm = null;
    target.swipeRefreshLayout = null;
  }
}
